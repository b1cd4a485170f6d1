/*
 * Injects dependencies into an existing MainActivity. The constructor stores eight providers, and
 * injectMembers resolves them and writes the results into fields. Four values go through
 * BaseActivity_MembersInjector's static setters; the other four go through this class's own static
 * setters, each of which assigns one field directly. The ViewModelProvider.Factory provider serves
 * two fields: viewModelFactory through the base injector and mViewModelFactory here.
 */
package com.qualerel.ui;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.api.PubfrontApi;
import com.qualerel.data.LibrarySyncRequestingLiveData;
import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.NavigationController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Feeds two fields, so injectMembers calls its get() twice. Both fields hold the same object
   * only when the binding returns one instance per scope.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  private final Provider<PubfrontApi> apiClientProvider;

  /**
   * The OkHttpClient and the PubfrontApi come from separate providers and are stored in separate
   * fields. This class does not link one to the other.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider;

  public MainActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<PubfrontApi> apiClientProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
    this.apiClientProvider = apiClientProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.librarySyncRequestingLiveDataProvider = librarySyncRequestingLiveDataProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<PubfrontApi> apiClientProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider) {
    return new MainActivity_MembersInjector(viewModelFactoryProvider, dispatchingAndroidInjectorProvider, userRepositoryProvider, connectivityLiveDataProvider, apiClientProvider, okHttpClientProvider,navigationControllerProvider, librarySyncRequestingLiveDataProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The base injector's setters run first, so the four fields set through them are already in
    // place when this class's own fields are assigned. Each value is resolved just before its
    // setter call.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseActivity_MembersInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    // Second get() on the same provider; the value from the call at the top of this method is not
    // reused.
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectNavigationController(instance, navigationControllerProvider.get());
    injectLibrarySyncRequestingLiveData(instance, librarySyncRequestingLiveDataProvider.get());
  }

  /**
   * Static setters let other code set a single field without the whole injector. Direct assignment
   * requires MainActivity's fields to be accessible from this package.
   */
  public static void injectApiClient(MainActivity instance, PubfrontApi apiClient) {
    instance.apiClient = apiClient;
  }

  /**
   * Writes the factory into mViewModelFactory, which is a separate field from the viewModelFactory
   * set through BaseActivity_MembersInjector.
   */
  public static void injectMViewModelFactory(MainActivity instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectOkHttpClient(MainActivity instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectNavigationController(MainActivity instance,
      NavigationController navigationController) {
    instance.navigationController = navigationController;
  }

  public static void injectLibrarySyncRequestingLiveData(MainActivity instance,
      LibrarySyncRequestingLiveData librarySyncRequestingLiveData) {
    instance.librarySyncRequestingLiveData = librarySyncRequestingLiveData;
  }
}
