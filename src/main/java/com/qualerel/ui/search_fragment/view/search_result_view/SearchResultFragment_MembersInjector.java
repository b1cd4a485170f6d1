/*
 * Fills a SearchResultFragment's view-model factory and navigation controller fields from two
 * Dagger Providers. create only stores the providers. injectMembers reads one value from each,
 * factory first, and passes it to a static setter that assigns the fragment's field directly, so
 * those fields need package visibility. The setters can also be used on their own to inject values
 * built elsewhere.
 */
package com.qualerel.ui.search_fragment.view.search_result_view;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.utils.NavigationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultFragment_MembersInjector implements MembersInjector<SearchResultFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  public SearchResultFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NavigationController> navigationControllerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigationControllerProvider = navigationControllerProvider;
  }

  public static MembersInjector<SearchResultFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NavigationController> navigationControllerProvider) {
    return new SearchResultFragment_MembersInjector(viewModelFactoryProvider, navigationControllerProvider);
  }

  @Override
  public void injectMembers(SearchResultFragment instance) {
    // Each injection makes a fresh get() call on both providers. No value is cached in this
    // injector between injections.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigationController(instance, navigationControllerProvider.get());
  }

  public static void injectViewModelFactory(SearchResultFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigationController(SearchResultFragment instance,
      NavigationController navigationController) {
    instance.navigationController = navigationController;
  }
}
