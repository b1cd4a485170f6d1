/*
 * Fills the viewModelFactory and navigationController fields of a SettingsFragment that already
 * exists. injectMembers reads both stored providers and hands each value to a static setter, which
 * writes the field directly. Until this runs, the fields keep whatever the fragment already had,
 * so code that uses them must run after injection.
 */
package com.qualerel.ui.more_fragment.view;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.utils.NavigationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  public SettingsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NavigationController> navigationControllerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigationControllerProvider = navigationControllerProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NavigationController> navigationControllerProvider) {
    return new SettingsFragment_MembersInjector(viewModelFactoryProvider, navigationControllerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Both providers are read on every injectMembers call, so injecting the same fragment twice
    // replaces both fields with fresh lookups.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigationController(instance, navigationControllerProvider.get());
  }

  public static void injectViewModelFactory(SettingsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigationController(SettingsFragment instance,
      NavigationController navigationController) {
    // This is a plain field write, so navigationController must stay non-private and reachable
    // from this package.
    instance.navigationController = navigationController;
  }
}
