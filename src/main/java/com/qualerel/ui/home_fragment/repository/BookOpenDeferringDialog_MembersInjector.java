/*
 * Gives a BookOpenDeferringDialog its ViewModelProvider.Factory by writing straight into the
 * dialog's viewModelProvider field. injectMembers asks the Provider for a factory on each call.
 * The static injectViewModelProvider lets a caller set the field with a factory it already holds.
 */
package com.qualerel.ui.home_fragment.repository;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookOpenDeferringDialog_MembersInjector implements MembersInjector<BookOpenDeferringDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public BookOpenDeferringDialog_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<BookOpenDeferringDialog> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new BookOpenDeferringDialog_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BookOpenDeferringDialog instance) {
    // The Provider is queried here, at injection time, and not when this injector is built.
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(BookOpenDeferringDialog instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
