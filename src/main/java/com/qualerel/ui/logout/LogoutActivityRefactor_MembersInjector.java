/*
 * Sets the dispatchingAndroidInjector field of a LogoutActivityRefactor through Dagger's
 * MembersInjector contract. injectMembers reads the provider, and the static
 * injectDispatchingAndroidInjector then writes the field directly.
 */
package com.qualerel.ui.logout;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LogoutActivityRefactor_MembersInjector implements MembersInjector<LogoutActivityRefactor> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public LogoutActivityRefactor_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<LogoutActivityRefactor> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new LogoutActivityRefactor_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(LogoutActivityRefactor instance) {
    // The provider is read when injection runs, not when this injector is built, so each
    // injectMembers call stores whatever the provider returns at that moment.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(LogoutActivityRefactor instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // The field is assigned directly with no setter, so it has to stay visible from this package.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
