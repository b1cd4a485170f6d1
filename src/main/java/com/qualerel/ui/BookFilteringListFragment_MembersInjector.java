/*
 * Sets the ViewModelProvider.Factory field of a BookFilteringListFragment. injectMembers fetches
 * one factory from the stored provider and passes it to the static setter, which writes it
 * straight into the fragment's field.
 */
package com.qualerel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookFilteringListFragment_MembersInjector implements MembersInjector<BookFilteringListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public BookFilteringListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<BookFilteringListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new BookFilteringListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BookFilteringListFragment instance) {
    // The provider is queried at injection time, not at construction, so the fragment's field is
    // only set once injectMembers runs.
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(BookFilteringListFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
