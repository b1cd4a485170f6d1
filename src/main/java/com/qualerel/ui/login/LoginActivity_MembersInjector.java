/*
 * Fills LoginActivity's injected fields for Dagger using seven providers. The first four cover
 * fields declared in BaseActivity and are written through BaseActivity_MembersInjector's static
 * setters. The last three cover LoginActivity's own fields and are written by the setters in this
 * class. injectMembers queries every provider once per call.
 */
package com.qualerel.ui.login;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.api.PubfrontApi;
import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.reader.onboarding.ui.LoginScreenConfig;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  private final Provider<PubfrontApi> apiProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<LoginScreenConfig> configProvider;

  /**
   * The parameters list the base class dependencies first and LoginActivity's own last, which is
   * the same order injectMembers writes them.
   */
  public LoginActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider, Provider<PubfrontApi> apiProvider,
      Provider<LoginManager> loginManagerProvider, Provider<LoginScreenConfig> configProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
    this.apiProvider = apiProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.configProvider = configProvider;
  }

  /**
   * Static equivalent of the constructor that returns the MembersInjector interface rather than
   * this class.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider, Provider<PubfrontApi> apiProvider,
      Provider<LoginManager> loginManagerProvider, Provider<LoginScreenConfig> configProvider) {
    return new LoginActivity_MembersInjector(viewModelFactoryProvider, dispatchingAndroidInjectorProvider, userRepositoryProvider, connectivityLiveDataProvider, apiProvider, loginManagerProvider, configProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Base class fields are set before the subclass fields. Each provider's get() runs once per
    // injection, so a binding without a scope gives this activity its own instance.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseActivity_MembersInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
    injectApi(instance, apiProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectConfig(instance, configProvider.get());
  }

  /**
   * These setters write package-visible fields of LoginActivity, so this class must stay in
   * com.qualerel.ui.login.
   */
  public static void injectApi(LoginActivity instance, PubfrontApi api) {
    instance.api = api;
  }

  /**
   * The LoginManager written here is the one the activity attaches itself to in onStart and
   * detaches from in onStop.
   */
  public static void injectLoginManager(LoginActivity instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  /**
   * Writes the config that onCreate reads to decide whether to hide the credential fields and
   * buttons.
   */
  public static void injectConfig(LoginActivity instance, LoginScreenConfig config) {
    instance.config = config;
  }
}
