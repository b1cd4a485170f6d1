/*
 * Supplies VersionRepository to Dagger: get makes a new repository on every call, passing it the
 * api the provider returns at that moment. create wraps a provider in a factory, and newInstance
 * builds a repository directly from an api.
 */
package com.qualerel.data.remote.repository;

import com.qualerel.api.PubfrontApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionRepository_Factory implements Factory<VersionRepository> {
  private final Provider<PubfrontApi> apiProvider;

  public VersionRepository_Factory(Provider<PubfrontApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VersionRepository get() {
    return newInstance(apiProvider.get());
  }

  public static VersionRepository_Factory create(Provider<PubfrontApi> apiProvider) {
    return new VersionRepository_Factory(apiProvider);
  }

  public static VersionRepository newInstance(PubfrontApi api) {
    return new VersionRepository(api);
  }
}
