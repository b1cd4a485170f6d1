/*
 * Supplies LibraryPresenter instances to Dagger. create returns one shared factory, and get builds
 * a new presenter on every call through the no-argument constructor.
 */
package com.qualerel.ui.library;

import dagger.internal.Factory;

public final class LibraryPresenter_Factory implements Factory<LibraryPresenter> {
  private static final LibraryPresenter_Factory INSTANCE = new LibraryPresenter_Factory();

  @Override
  public LibraryPresenter get() {
    return newInstance();
  }

  public static LibraryPresenter_Factory create() {
    return INSTANCE;
  }

  public static LibraryPresenter newInstance() {
    return new LibraryPresenter();
  }
}
