/*
 * Supplies a BookmarkRepository to the object graph by asking DataSourceModule for one, using an
 * Application and a BookmarkDao taken from their providers. get() resolves both providers on each
 * call and hands them to the static helper. That helper calls the module and rejects a null
 * result, so the factory itself never keeps the built repository.
 */
package com.qualerel.injection;

import android.app.Application;

import com.qualerel.data.BookmarkRepository;
import com.qualerel.data.local.dao.BookmarkDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideBookmarkRepository$app_pubfrontReleaseFactory implements Factory<BookmarkRepository> {
  private final DataSourceModule module;

  private final Provider<Application> contextProvider;

  private final Provider<BookmarkDao> bookmarkDaoProvider;

  public DataSourceModule_ProvideBookmarkRepository$app_pubfrontReleaseFactory(
      DataSourceModule module, Provider<Application> contextProvider,
      Provider<BookmarkDao> bookmarkDaoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.bookmarkDaoProvider = bookmarkDaoProvider;
  }

  @Override
  public BookmarkRepository get() {
    // Arguments are evaluated left to right, so the Application is fetched before the BookmarkDao,
    // and a failure in either provider leaves the module uncalled.
    return provideBookmarkRepository$app_pubfrontRelease(module, contextProvider.get(), bookmarkDaoProvider.get());
  }

  public static DataSourceModule_ProvideBookmarkRepository$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<Application> contextProvider,
      Provider<BookmarkDao> bookmarkDaoProvider) {
    return new DataSourceModule_ProvideBookmarkRepository$app_pubfrontReleaseFactory(module, contextProvider, bookmarkDaoProvider);
  }

  public static BookmarkRepository provideBookmarkRepository$app_pubfrontRelease(
      DataSourceModule instance, Application context, BookmarkDao bookmarkDao) {
    return Preconditions.checkNotNull(instance.provideBookmarkRepository$app_pubfrontRelease(context, bookmarkDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
