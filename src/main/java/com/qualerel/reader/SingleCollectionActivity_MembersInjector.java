/*
 * Fills a SingleCollectionActivity's injectable fields through Dagger's MembersInjector interface.
 * It keeps one Provider for each of four dependencies. On injectMembers it takes a value from each
 * provider and passes it to the matching static setter on BaseActivity_MembersInjector.
 */
package com.qualerel.reader;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SingleCollectionActivity_MembersInjector implements MembersInjector<SingleCollectionActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  public SingleCollectionActivity_MembersInjector(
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
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<SingleCollectionActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    return new SingleCollectionActivity_MembersInjector(viewModelFactoryProvider, dispatchingAndroidInjectorProvider, userRepositoryProvider, connectivityLiveDataProvider);
  }

  /**
   * get is called on each provider at every injection, so whether values are shared is up to the
   * providers. The activity's onCreate reads viewModelFactory, so injection must come before it.
   */
  @Override
  public void injectMembers(SingleCollectionActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseActivity_MembersInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
  }
}
