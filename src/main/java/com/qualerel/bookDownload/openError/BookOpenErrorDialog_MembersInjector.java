/*
 * Puts a ViewModelProvider.Factory into a BookOpenErrorDialog by writing its viewModelProvider
 * field. The injector asks its Provider for the factory on each injectMembers call, and the static
 * setter can assign a factory directly without an injector.
 */
package com.qualerel.bookDownload.openError;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookOpenErrorDialog_MembersInjector implements MembersInjector<BookOpenErrorDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public BookOpenErrorDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<BookOpenErrorDialog> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new BookOpenErrorDialog_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BookOpenErrorDialog instance) {
    // The Provider is queried on every call, so whether dialogs share one factory depends only on
    // the Provider supplied to create.
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(BookOpenErrorDialog instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
