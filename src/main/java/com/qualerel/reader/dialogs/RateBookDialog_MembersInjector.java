/*
 * Dagger members injector for RateBookDialog: it pulls a ViewModelProvider.Factory from its
 * Provider and assigns it to the dialog's package-visible viewModelFactory field.
 */
package com.qualerel.reader.dialogs;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateBookDialog_MembersInjector implements MembersInjector<RateBookDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public RateBookDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RateBookDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new RateBookDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RateBookDialog instance) {
    // Asks the provider for a factory on each injection, so every dialog instance gets whatever
    // the provider returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RateBookDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
