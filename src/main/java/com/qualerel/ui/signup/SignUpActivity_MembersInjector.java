/*
 * Fills the dependency fields of a SignUpActivity from six Providers captured at construction.
 * injectMembers first sets the four fields the activity shares with its base class, through
 * BaseActivity_MembersInjector. It then sets the activity's own signupManager and config fields
 * through the two static helpers below. Each provider's get() runs once per injectMembers call, so
 * whether two activities share an instance depends on how that provider is bound.
 */
package com.qualerel.ui.signup;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  private final Provider<SignupManager> signupManagerProvider;

  private final Provider<SignupScreenConfig> configProvider;

  public SignUpActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<SignupManager> signupManagerProvider,
      Provider<SignupScreenConfig> configProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
    this.signupManagerProvider = signupManagerProvider;
    this.configProvider = configProvider;
  }

  /**
   * Static equivalent of the constructor. The providers are passed straight through by position,
   * so the argument order must stay the same as the constructor's.
   */
  public static MembersInjector<SignUpActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<SignupManager> signupManagerProvider,
      Provider<SignupScreenConfig> configProvider) {
    return new SignUpActivity_MembersInjector(
        viewModelFactoryProvider,
        dispatchingAndroidInjectorProvider,
        userRepositoryProvider,
        connectivityLiveDataProvider,
        signupManagerProvider,
        configProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    // Base-class fields are set before the activity's own fields, in the same order in which the
    // providers were supplied.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseActivity_MembersInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
    injectSignupManager(instance, signupManagerProvider.get());
    injectConfig(instance, configProvider.get());
  }

  /**
   * Being static, this can be called with a manager that already exists, with no provider
   * involved. It writes the field directly, so the field must be visible from this package.
   */
  public static void injectSignupManager(SignUpActivity instance, SignupManager signupManager) {
    instance.signupManager = signupManager;
  }

  /**
   * Same direct field write for the screen config; a null config is stored as it is.
   */
  public static void injectConfig(SignUpActivity instance, SignupScreenConfig config) {
    instance.config = config;
  }
}
