/*
 * Fills the six dependency fields of a SingleCollectionFragment from Dagger providers. create or
 * the constructor keeps one provider per field. injectMembers then asks each provider for a value
 * at the moment of injection and hands it to a static setter. Each setter writes one field on the
 * fragment, so a caller can set single fields by hand without building the whole injector.
 */
package com.qualerel.reader;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.api.PubfrontApi;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SingleCollectionFragment_MembersInjector implements MembersInjector<SingleCollectionFragment> {

  /**
   * One provider per injected field, kept unchanged for the injector's life; a provider may give
   * the same or a new object on each get(), depending on its binding.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PubfrontApi> apiClientProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<AndroidResourceProvider> resourceProvider;
  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  /**
   * Accepts the providers in the same order as create and as the fields are filled in
   * injectMembers.
   */
  public SingleCollectionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PubfrontApi> apiClientProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AndroidResourceProvider> resourceProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.apiClientProvider = apiClientProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
  }

  public static MembersInjector<SingleCollectionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PubfrontApi> apiClientProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AndroidResourceProvider> resourceProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    return new SingleCollectionFragment_MembersInjector(viewModelFactoryProvider, apiClientProvider, okHttpClientProvider, userRepositoryProvider, resourceProvider, connectivityLiveDataProvider);
  }

  @Override
  public void injectMembers(SingleCollectionFragment instance) {
    // Each get() runs once per injectMembers call, so two fragments share an instance only if the
    // provider's scope returns one.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectResourceProvider(instance, resourceProvider.get());
    injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
  }

  /**
   * Static setters assign the fragment's fields directly, so those fields must stay visible to
   * this package and not be private.
   */
  public static void injectViewModelFactory(SingleCollectionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectApiClient(SingleCollectionFragment instance, PubfrontApi apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectOkHttpClient(SingleCollectionFragment instance,
      OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectUserRepository(SingleCollectionFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectResourceProvider(SingleCollectionFragment instance,
      AndroidResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  public static void injectConnectivityLiveData(SingleCollectionFragment instance,
      ConnectivityLiveData connectivityLiveData) {
    instance.connectivityLiveData = connectivityLiveData;
  }
}
