/*
 * Fills three fields of an OptionCollectionDialog: its view-model factory, the
 * MainActivityViewModel and the NavigationController. Providers are supplied once through the
 * constructor or create. On each injectMembers call, each provider is asked for a value in turn,
 * and a static setter assigns that value straight into the dialog's field.
 */
package com.qualerel.ui.dialogs.collection_dialogs;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.ui.MainActivityViewModel;
import com.qualerel.utils.NavigationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OptionCollectionDialog_MembersInjector implements MembersInjector<OptionCollectionDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<MainActivityViewModel> mainActivityViewModelProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  /**
   * The three providers must be passed in this order. All three parameters have different types,
   * so a swap is caught by the compiler.
   */
  public OptionCollectionDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MainActivityViewModel> mainActivityViewModelProvider,
      Provider<NavigationController> navigationControllerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mainActivityViewModelProvider = mainActivityViewModelProvider;
    this.navigationControllerProvider = navigationControllerProvider;
  }

  public static MembersInjector<OptionCollectionDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MainActivityViewModel> mainActivityViewModelProvider,
      Provider<NavigationController> navigationControllerProvider) {
    return new OptionCollectionDialog_MembersInjector(viewModelFactoryProvider, mainActivityViewModelProvider, navigationControllerProvider);
  }

  /**
   * Calling this again re-reads every provider and overwrites all three fields. Whether the values
   * are new instances depends on how the providers are bound.
   */
  @Override
  public void injectMembers(OptionCollectionDialog instance) {
    // The fields are set in declaration order. Nothing here depends on that order, since each
    // setter touches only its own field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMainActivityViewModel(instance, mainActivityViewModelProvider.get());
    injectNavigationController(instance, navigationControllerProvider.get());
  }

  /**
   * Like the other two setters, this writes a non-private field of the dialog directly. These
   * static setters also let callers inject a single field by hand without a provider.
   */
  public static void injectViewModelFactory(OptionCollectionDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMainActivityViewModel(OptionCollectionDialog instance,
      MainActivityViewModel mainActivityViewModel) {
    instance.mainActivityViewModel = mainActivityViewModel;
  }

  public static void injectNavigationController(OptionCollectionDialog instance,
      NavigationController navigationController) {
    instance.navigationController = navigationController;
  }
}
