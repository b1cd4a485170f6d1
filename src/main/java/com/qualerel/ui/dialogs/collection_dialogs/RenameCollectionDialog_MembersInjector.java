/*
 * Fills the NavigationController and view-model factory fields of a RenameCollectionDialog. The
 * constructor stores one provider for each field. injectMembers fetches a value from each provider
 * and assigns it through a static setter that writes the dialog's field directly.
 */
package com.qualerel.ui.dialogs.collection_dialogs;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.utils.NavigationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RenameCollectionDialog_MembersInjector implements MembersInjector<RenameCollectionDialog> {
  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Here the navigation provider comes first, unlike the Option dialog's injector. Callers must
   * follow this parameter order.
   */
  public RenameCollectionDialog_MembersInjector(
      Provider<NavigationController> navigationControllerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigationControllerProvider = navigationControllerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RenameCollectionDialog> create(
      Provider<NavigationController> navigationControllerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new RenameCollectionDialog_MembersInjector(navigationControllerProvider, viewModelFactoryProvider);
  }

  /**
   * The navigation controller is set before the view-model factory. Neither setter reads the other
   * field, so the order has no effect on the result.
   */
  @Override
  public void injectMembers(RenameCollectionDialog instance) {
    injectNavigationController(instance, navigationControllerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The field is written directly, so it must remain non-private in RenameCollectionDialog under
   * this name.
   */
  public static void injectNavigationController(RenameCollectionDialog instance,
      NavigationController navigationController) {
    instance.navigationController = navigationController;
  }

  public static void injectViewModelFactory(RenameCollectionDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
