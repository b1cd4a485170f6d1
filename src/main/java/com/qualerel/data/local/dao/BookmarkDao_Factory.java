/*
 * Supplies BookmarkDao instances to Dagger. get() builds a new one from the Context provider on
 * every call and caches nothing, create wraps a provider, and newInstance builds a BookmarkDao
 * directly from a Context.
 */
package com.qualerel.data.local.dao;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkDao_Factory implements Factory<BookmarkDao> {
  private final Provider<Context> appContextProvider;

  public BookmarkDao_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BookmarkDao get() {
    return new BookmarkDao(appContextProvider.get());
  }

  public static BookmarkDao_Factory create(Provider<Context> appContextProvider) {
    return new BookmarkDao_Factory(appContextProvider);
  }

  public static BookmarkDao newInstance(Context appContext) {
    return new BookmarkDao(appContext);
  }
}
