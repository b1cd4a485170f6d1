/*
 * Performs field injection for AudioBookCommentBookmarkActivity. It takes four dependencies from
 * Dagger providers and assigns them through BaseActivity_MembersInjector's static setters. The
 * activity declares no injected fields of its own, so every value set here lands in BaseActivity.
 * Providers are stored at construction but queried only inside injectMembers, so each injection
 * gets whatever instance the provider's scope hands out at that moment.
 */
package com.qualerel.mediaplayer;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AudioBookCommentBookmarkActivity_MembersInjector implements MembersInjector<AudioBookCommentBookmarkActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  /**
   * Only keeps the providers; nothing is resolved until injectMembers runs.
   */
  public AudioBookCommentBookmarkActivity_MembersInjector(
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
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<AudioBookCommentBookmarkActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    return new AudioBookCommentBookmarkActivity_MembersInjector(viewModelFactoryProvider, dispatchingAndroidInjectorProvider, userRepositoryProvider, connectivityLiveDataProvider);
  }

  /**
   * Resolves each provider once per call and assigns, in order, the view-model factory, the
   * dispatching injector, the user repository and the connectivity live data. If a provider
   * throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(AudioBookCommentBookmarkActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseActivity_MembersInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
  }
}
