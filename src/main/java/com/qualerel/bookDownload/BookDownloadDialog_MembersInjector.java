/*
 * Dagger members injector that sets the viewModelProvider field of a BookDownloadDialog to a
 * ViewModelProvider.Factory taken from the stored Provider.
 */
package com.qualerel.bookDownload;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookDownloadDialog_MembersInjector implements MembersInjector<BookDownloadDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public BookDownloadDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<BookDownloadDialog> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new BookDownloadDialog_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BookDownloadDialog instance) {
    // The provider is queried on every injection, so whether repeated injections receive the same
    // factory depends on how that binding is scoped.
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  /**
   * Being static, this lets callers assign a factory they already hold without going through a
   * Provider.
   */
  public static void injectViewModelProvider(BookDownloadDialog instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
