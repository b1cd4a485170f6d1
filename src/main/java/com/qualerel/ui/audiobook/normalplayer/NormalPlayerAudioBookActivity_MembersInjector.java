/*
 * Fills the injectable fields of a NormalPlayerAudioBookActivity from six providers. A component
 * calls create, or the constructor, once, and then calls injectMembers for each activity instance.
 * injectMembers writes the fields in a fixed order: the BaseActivity fields first, then the
 * AudioBookActivity field, then this class's own fields. Each value is fetched from its provider
 * at the moment of injection. The static inject methods assign the fields directly, so those
 * fields cannot be private.
 */
package com.qualerel.ui.audiobook.normalplayer;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.api.PubfrontApi;
import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.ui.audiobook.AudioBookActivity_MembersInjector;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds only providers, not values, so one injector can serve many activity instances and each
 * injection gets whatever the providers return at that moment.
 */
public final class NormalPlayerAudioBookActivity_MembersInjector implements MembersInjector<NormalPlayerAudioBookActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<PubfrontApi> apiClientProvider;

  public NormalPlayerAudioBookActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<PubfrontApi> apiClientProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Static entry point that does the same as the constructor and returns the result typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<NormalPlayerAudioBookActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<PubfrontApi> apiClientProvider) {
    return new NormalPlayerAudioBookActivity_MembersInjector(viewModelFactoryProvider, dispatchingAndroidInjectorProvider, userRepositoryProvider, connectivityLiveDataProvider, okHttpClientProvider, apiClientProvider);
  }

  /**
   * The order matters when a subclass field shadows a superclass field: the last write to a given
   * field wins.
   */
  @Override
  public void injectMembers(NormalPlayerAudioBookActivity instance) {
    // These four calls set fields declared in BaseActivity, using that class's own static inject
    // methods.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseActivity_MembersInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
    // The view model factory is fetched three times in this method, once here, once for
    // BaseActivity and once for this class. Whether those calls return one shared instance depends
    // on how the provider is bound.
    AudioBookActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    // Sets this class's own viewModelFactory field, separate from the base-class writes above.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A direct field assignment with no null check; a null from the provider is stored as is.
   */
  public static void injectOkHttpClient(NormalPlayerAudioBookActivity instance,
      OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectApiClient(NormalPlayerAudioBookActivity instance, PubfrontApi apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectViewModelFactory(NormalPlayerAudioBookActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
