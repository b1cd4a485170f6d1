/*
 * Fills a CarPlayerAudioBookActivity's injected fields from four providers stored at construction.
 * injectMembers sets the view-model factory, Android injector, user repository and connectivity
 * live data through BaseActivity's static setters. It then sets the view-model factory again
 * through AudioBookActivity's setter. Each setter call takes its value from a new get on the
 * matching provider.
 */
package com.qualerel.ui.audiobook.carplayer;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.ui.audiobook.AudioBookActivity_MembersInjector;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CarPlayerAudioBookActivity_MembersInjector implements MembersInjector<CarPlayerAudioBookActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  public CarPlayerAudioBookActivity_MembersInjector(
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
   * Static factory taking the same arguments in the same order as the constructor, which it simply
   * calls.
   */
  public static MembersInjector<CarPlayerAudioBookActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    return new CarPlayerAudioBookActivity_MembersInjector(viewModelFactoryProvider, dispatchingAndroidInjectorProvider, userRepositoryProvider, connectivityLiveDataProvider);
  }

  @Override
  public void injectMembers(CarPlayerAudioBookActivity instance) {
    // Injection runs at the BaseActivity level first and then at the AudioBookActivity level.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseActivity_MembersInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
    // viewModelFactoryProvider.get is called a second time here; whether it returns the same
    // instance as above depends on how that provider is scoped.
    AudioBookActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

}
