/*
 * Sets a StoreLayoutFragment's viewModelProvider field to a ViewModelProvider.Factory.
 * injectMembers fetches a factory from the stored provider each time it runs and hands it to the
 * static setter.
 */
package com.qualerel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreLayoutFragment_MembersInjector implements MembersInjector<StoreLayoutFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public StoreLayoutFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<StoreLayoutFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new StoreLayoutFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(StoreLayoutFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(StoreLayoutFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    // The field is assigned directly, so it must be reachable from this package. Injecting again
    // overwrites the earlier factory.
    instance.viewModelProvider = viewModelProvider;
  }
}
