/*
 * Fills the five dependency fields of a LibraryFragmentRefactor for Dagger. The constructor, or
 * create, keeps one Provider per dependency. injectMembers then pulls a value from each provider
 * and passes it to a static setter that writes the matching field. The setters can also be called
 * alone to set a single field. Because the fields are written directly, they must be visible from
 * this package.
 */
package com.qualerel.ui.library_fragment;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.api.PubfrontApi;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.NavigationController;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LibraryFragmentRefactor_MembersInjector implements MembersInjector<LibraryFragmentRefactor> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<PubfrontApi> apiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  public LibraryFragmentRefactor_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NavigationController> navigationControllerProvider, Provider<PubfrontApi> apiProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.apiProvider = apiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
  }

  /**
   * Static equivalent of the constructor; it returns the MembersInjector interface, so callers do
   * not depend on this concrete class.
   */
  public static MembersInjector<LibraryFragmentRefactor> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NavigationController> navigationControllerProvider, Provider<PubfrontApi> apiProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    return new LibraryFragmentRefactor_MembersInjector(viewModelFactoryProvider, navigationControllerProvider, apiProvider, okHttpClientProvider, connectivityLiveDataProvider);
  }

  @Override
  public void injectMembers(LibraryFragmentRefactor instance) {
    // Each get() is called at injection time, in this order, so a binding without a scope can give
    // this fragment a different instance than other consumers receive.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigationController(instance, navigationControllerProvider.get());
    injectApi(instance, apiProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
  }

  /**
   * No null check is made; whatever value is passed, null included, is stored as it is.
   */
  public static void injectViewModelFactory(LibraryFragmentRefactor instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigationController(LibraryFragmentRefactor instance,
      NavigationController navigationController) {
    instance.navigationController = navigationController;
  }

  public static void injectApi(LibraryFragmentRefactor instance, PubfrontApi api) {
    instance.api = api;
  }

  public static void injectOkHttpClient(LibraryFragmentRefactor instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectConnectivityLiveData(LibraryFragmentRefactor instance,
      ConnectivityLiveData connectivityLiveData) {
    instance.connectivityLiveData = connectivityLiveData;
  }
}
