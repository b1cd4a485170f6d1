/*
 * Builds a SignupManager from a PubfrontApi provider. get() creates a new manager on each call
 * with a freshly requested client; newInstance does the same with a client passed in directly.
 */
package com.qualerel.ui.signup;

import com.qualerel.api.PubfrontApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignupManager_Factory implements Factory<SignupManager> {
  private final Provider<PubfrontApi> apiClientProvider;

  public SignupManager_Factory(Provider<PubfrontApi> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public SignupManager get() {
    return new SignupManager(apiClientProvider.get());
  }

  public static SignupManager_Factory create(Provider<PubfrontApi> apiClientProvider) {
    return new SignupManager_Factory(apiClientProvider);
  }

  public static SignupManager newInstance(PubfrontApi apiClient) {
    return new SignupManager(apiClient);
  }
}
