/*
 * Builds LoginManager objects for Dagger: get takes a PubfrontApi from the stored provider and
 * passes it to newInstance, which calls the LoginManager constructor.
 */
package com.qualerel.ui.login;

import com.qualerel.api.PubfrontApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginManager_Factory implements Factory<LoginManager> {
  private final Provider<PubfrontApi> apiProvider;

  public LoginManager_Factory(Provider<PubfrontApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public LoginManager get() {
    // Every call returns a new LoginManager and asks the provider again for the api.
    return newInstance(apiProvider.get());
  }

  public static LoginManager_Factory create(Provider<PubfrontApi> apiProvider) {
    return new LoginManager_Factory(apiProvider);
  }

  public static LoginManager newInstance(PubfrontApi api) {
    return new LoginManager(api);
  }
}
