/*
 * Fills the viewModelProvider field of a BookFilteringOptionsFragment with a
 * ViewModelProvider.Factory. create builds the injector around a provider, and injectMembers
 * resolves that provider once per call and delegates to the static setter.
 */
package com.qualerel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookFilteringOptionsFragment_MembersInjector implements MembersInjector<BookFilteringOptionsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public BookFilteringOptionsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<BookFilteringOptionsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new BookFilteringOptionsFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BookFilteringOptionsFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(BookFilteringOptionsFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    // The field is assigned directly, so it must be visible from this package. The static form
    // lets callers inject a factory they already hold without building an injector.
    instance.viewModelProvider = viewModelProvider;
  }
}
