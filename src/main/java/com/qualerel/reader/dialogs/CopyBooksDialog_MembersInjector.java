/*
 * Dagger members injector that fills CopyBooksDialog.viewModelFactory. injectMembers pulls a
 * factory from the provider and delegates to the static injectViewModelFactory, which writes the
 * field directly.
 */
package com.qualerel.reader.dialogs;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CopyBooksDialog_MembersInjector implements MembersInjector<CopyBooksDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CopyBooksDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CopyBooksDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CopyBooksDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CopyBooksDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CopyBooksDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A direct field write, so viewModelFactory in CopyBooksDialog must stay non-private and
    // visible in this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
