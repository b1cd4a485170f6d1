/*
 * Fills the injected fields of a FAQWebActivity. It stores four providers and, in injectMembers,
 * hands one value from each to the matching BaseActivity_MembersInjector setter. The fields set
 * here are the four that BaseActivity_MembersInjector also fills, and nothing is injected through
 * a FAQWebActivity-specific setter.
 */
package com.qualerel.reader;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FAQWebActivity_MembersInjector implements MembersInjector<FAQWebActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  /**
   * Takes the same four providers as the BaseActivity injector, in the same order.
   */
  public FAQWebActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
  }

  /**
   * Same result as the constructor, returned as a MembersInjector.
   */
  public static MembersInjector<FAQWebActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    return new FAQWebActivity_MembersInjector(
        viewModelFactoryProvider,
        dispatchingAndroidInjectorProvider,
        userRepositoryProvider,
        connectivityLiveDataProvider);
  }

  /**
   * Each get() runs at injection time. A null value is stored as is.
   */
  @Override
  public void injectMembers(FAQWebActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseActivity_MembersInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
  }
}
