/*
 * Creates SignupScreenConfig instances from a Context provider. Each get() builds a new config and
 * reads the resource values again, so whether a single instance is shared depends on how this
 * factory is bound. newInstance builds one from a given context.
 */
package com.qualerel.ui.signup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignupScreenConfig_Factory implements Factory<SignupScreenConfig> {
  private final Provider<Context> appContextProvider;

  public SignupScreenConfig_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SignupScreenConfig get() {
    return new SignupScreenConfig(appContextProvider.get());
  }

  public static SignupScreenConfig_Factory create(Provider<Context> appContextProvider) {
    return new SignupScreenConfig_Factory(appContextProvider);
  }

  public static SignupScreenConfig newInstance(Context appContext) {
    return new SignupScreenConfig(appContext);
  }
}
