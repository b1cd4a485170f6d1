/*
 * Fills a SearchFiltersFragment's view-model factory and resource provider fields from two Dagger
 * Providers. create only wraps the providers. injectMembers then takes one value from each
 * provider, factory first and resource provider second, and hands each to a static setter that
 * writes the fragment's field directly. Because of this, those fields must be visible from this
 * package. The static setters can also be called alone with values obtained some other way.
 */
package com.qualerel.ui.search_fragment.view.search_filters_view;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.utils.resource_provider.AndroidResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFiltersFragment_MembersInjector implements MembersInjector<SearchFiltersFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AndroidResourceProvider> resourceProvider;

  public SearchFiltersFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AndroidResourceProvider> resourceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.resourceProvider = resourceProvider;
  }

  public static MembersInjector<SearchFiltersFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AndroidResourceProvider> resourceProvider) {
    return new SearchFiltersFragment_MembersInjector(viewModelFactoryProvider, resourceProvider);
  }

  @Override
  public void injectMembers(SearchFiltersFragment instance) {
    // get() runs on every injectMembers call. Whether it returns a new object or a shared one
    // depends on how each provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectResourceProvider(instance, resourceProvider.get());
  }

  public static void injectViewModelFactory(SearchFiltersFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectResourceProvider(SearchFiltersFragment instance,
      AndroidResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }
}
