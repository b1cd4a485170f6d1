/*
 * Dagger members injector for LicensesActivity. It keeps one Provider per dependency, and
 * injectMembers fetches each value and assigns it through BaseActivity_MembersInjector. Only the
 * four BaseActivity members are set here, with nothing declared by LicensesActivity itself. The
 * static create method builds the same injector as the constructor.
 */
package com.qualerel.reader;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LicensesActivity_MembersInjector implements MembersInjector<LicensesActivity> {
  /**
   * Providers are stored unresolved, so each injection calls get() again; whether that returns a
   * new object depends on the binding's scope.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  public LicensesActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
  }

  public static MembersInjector<LicensesActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    return new LicensesActivity_MembersInjector(
        viewModelFactoryProvider,
        dispatchingAndroidInjectorProvider,
        userRepositoryProvider,
        connectivityLiveDataProvider);
  }

  @Override
  public void injectMembers(LicensesActivity instance) {
    // Values are fetched at injection time in the order listed; a provider that throws stops the
    // injections that follow it.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(
        instance, dispatchingAndroidInjectorProvider.get());
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseActivity_MembersInjector.injectConnectivityLiveData(
        instance, connectivityLiveDataProvider.get());
  }
}
