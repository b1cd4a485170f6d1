/*
 * Supplies the dialog's viewModelFactory: injectMembers takes one factory from the Provider on
 * each call and hands it to the static helper, which writes the dialog's package-private field
 * directly.
 */
package com.qualerel.reader.dialogs;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreMenuDialog_MembersInjector implements MembersInjector<MoreMenuDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MoreMenuDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MoreMenuDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MoreMenuDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MoreMenuDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      MoreMenuDialog instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
