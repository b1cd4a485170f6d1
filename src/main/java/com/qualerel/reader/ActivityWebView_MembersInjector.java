/*
 * Dagger members injector for ActivityWebView. It keeps four providers, and on each injectMembers
 * call it takes one value from each and passes it to the matching static setter of
 * BaseActivity_MembersInjector. The activity gets its view model factory, dispatching injector,
 * user repository and connectivity live data in the same way a BaseActivity would.
 */
package com.qualerel.reader;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ActivityWebView_MembersInjector implements MembersInjector<ActivityWebView> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  public ActivityWebView_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider, Provider<UserRepository> userRepositoryProvider, Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
  }

  /**
   * Static factory equivalent to the constructor; the provider arguments must come in the same
   * order.
   */
  public static MembersInjector<ActivityWebView> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    return new ActivityWebView_MembersInjector(viewModelFactoryProvider, dispatchingAndroidInjectorProvider, userRepositoryProvider, connectivityLiveDataProvider);
  }

  /**
   * Values are resolved only here, at injection time, in the order factory, dispatching injector,
   * repository, connectivity data.
   */
  @Override
  public void injectMembers(ActivityWebView instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseActivity_MembersInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
  }
}
