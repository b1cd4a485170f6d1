/*
 * Fills six fields of a NewHomeFragment: a ViewModelProvider.Factory, the NavigationController, a
 * LegacySyncHelper, the PubfrontApi client, an OkHttpClient and a ConnectivityLiveData. The
 * constructor stores one provider for each. injectMembers asks each provider for a value and
 * assigns it through a matching static setter, so each fragment field gets whatever its provider
 * returns at injection time.
 */
package com.qualerel.ui.home_fragment;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.api.PubfrontApi;
import com.qualerel.legacy.LegacySyncHelper;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.NavigationController;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NewHomeFragment_MembersInjector implements MembersInjector<NewHomeFragment> {
  /**
   * Despite its name, this holds a provider of ViewModelProvider.Factory, not of a view model. The
   * fragment field it fills is likewise named viewModelProvider.
   */
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<LegacySyncHelper> legacySyncHelperProvider;

  private final Provider<PubfrontApi> apiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  /**
   * All six parameters have distinct types, so passing them in a different order fails to compile
   * rather than crossing wires.
   */
  public NewHomeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<LegacySyncHelper> legacySyncHelperProvider, Provider<PubfrontApi> apiProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    this.viewModelProvider = viewModelProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.legacySyncHelperProvider = legacySyncHelperProvider;
    this.apiProvider = apiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
  }

  public static MembersInjector<NewHomeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<LegacySyncHelper> legacySyncHelperProvider, Provider<PubfrontApi> apiProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    return new NewHomeFragment_MembersInjector(viewModelProvider, navigationControllerProvider, legacySyncHelperProvider, apiProvider, okHttpClientProvider, connectivityLiveDataProvider);
  }

  /**
   * The six providers are read once per call, in field order. Re-injecting the same fragment
   * replaces every field with freshly fetched values.
   */
  @Override
  public void injectMembers(NewHomeFragment instance) {
    // Each setter writes only its own field, so the order of these six calls does not change the
    // outcome.
    injectViewModelProvider(instance, viewModelProvider.get());
    injectNavigationController(instance, navigationControllerProvider.get());
    injectLegacySyncHelper(instance, legacySyncHelperProvider.get());
    injectApi(instance, apiProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
  }

  public static void injectViewModelProvider(NewHomeFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectNavigationController(NewHomeFragment instance,
      NavigationController navigationController) {
    instance.navigationController = navigationController;
  }

  public static void injectLegacySyncHelper(NewHomeFragment instance,
      LegacySyncHelper legacySyncHelper) {
    instance.legacySyncHelper = legacySyncHelper;
  }

  /**
   * The field on the fragment is named api, so the setter takes that name rather than the type
   * name.
   */
  public static void injectApi(NewHomeFragment instance, PubfrontApi api) {
    instance.api = api;
  }

  /**
   * The fragment receives whichever OkHttpClient the graph binds. This injector neither configures
   * the client nor shares it.
   */
  public static void injectOkHttpClient(NewHomeFragment instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  /**
   * As with the other five setters, this assigns a non-private fragment field directly, so
   * renaming or hiding that field breaks this class.
   */
  public static void injectConnectivityLiveData(NewHomeFragment instance,
      ConnectivityLiveData connectivityLiveData) {
    instance.connectivityLiveData = connectivityLiveData;
  }
}
