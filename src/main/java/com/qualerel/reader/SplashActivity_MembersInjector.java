/*
 * Injects a SplashActivity by first filling the four BaseActivity fields through that class's
 * static setters, then its own api client, view-model factory and deep-link helper. Base fields
 * come first, so subclass setters run on an object whose inherited fields are already set. The
 * same view-model factory provider feeds both the inherited viewModelFactory and
 * mViewModelFactory.
 */
package com.qualerel.reader;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.api.PubfrontApi;
import com.qualerel.helper.DeepLinkHelper;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  private final Provider<PubfrontApi> apiClientProvider;

  private final Provider<DeepLinkHelper> deepLinkHelperProvider;

  public SplashActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<PubfrontApi> apiClientProvider,
      Provider<DeepLinkHelper> deepLinkHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
    this.apiClientProvider = apiClientProvider;
    this.deepLinkHelperProvider = deepLinkHelperProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<PubfrontApi> apiClientProvider,
      Provider<DeepLinkHelper> deepLinkHelperProvider) {
    return new SplashActivity_MembersInjector(viewModelFactoryProvider, dispatchingAndroidInjectorProvider, userRepositoryProvider, connectivityLiveDataProvider, apiClientProvider, deepLinkHelperProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Reuses the base class's setters so inherited fields are filled the same way as for any other
    // BaseActivity.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseActivity_MembersInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    // A second get() on the same provider; the two factory fields hold one object only if the
    // provider's scope returns the same instance.
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDeepLinkHelper(instance, deepLinkHelperProvider.get());
  }

  /**
   * These setters assign package-visible fields of the activity, which therefore must not be
   * private.
   */
  public static void injectApiClient(SplashActivity instance, PubfrontApi apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectMViewModelFactory(SplashActivity instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectDeepLinkHelper(SplashActivity instance,
      DeepLinkHelper deepLinkHelper) {
    instance.deepLinkHelper = deepLinkHelper;
  }
}
