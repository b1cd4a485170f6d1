/*
 * Fills the view-model factory field of a CreateCollectionDialog. injectMembers pulls one
 * ViewModelProvider.Factory from the stored provider and passes it to the static setter, which
 * writes the field directly.
 */
package com.qualerel.ui.dialogs.collection_dialogs;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateCollectionDialog_MembersInjector implements MembersInjector<CreateCollectionDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CreateCollectionDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CreateCollectionDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CreateCollectionDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CreateCollectionDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The field is assigned directly rather than through a setter, so it must stay non-private in
   * CreateCollectionDialog and keep this name.
   */
  public static void injectViewModelFactory(CreateCollectionDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
