/*
 * Fills the two injected fields of a LogoutInProgressActivity: the Android injector dispatcher and
 * the ViewModelProvider.Factory. The constructor and create only store the two providers.
 * injectMembers reads each provider and passes the value to a static setter that assigns the field
 * directly. Callers that already hold the objects can call those setters without any provider.
 */
package com.qualerel.ui.logout;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LogoutInProgressActivity_MembersInjector implements MembersInjector<LogoutInProgressActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LogoutInProgressActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LogoutInProgressActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LogoutInProgressActivity_MembersInjector(dispatchingAndroidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LogoutInProgressActivity instance) {
    // The injector is set first and the view model factory second. Neither setter reads the other
    // field, so this order carries no dependency between them.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectDispatchingAndroidInjector(LogoutInProgressActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectViewModelFactory(LogoutInProgressActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The value is stored as given, with no null check, and replaces any earlier value.
    instance.viewModelFactory = viewModelFactory;
  }
}
