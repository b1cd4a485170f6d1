/*
 * Dagger factory that builds a SplashActivityViewModel from a VersionRepository provider. get asks
 * the provider again on each call and makes a new view model every time. newInstance lets callers
 * pass a repository directly, without providers.
 */
package com.qualerel.reader;

import com.qualerel.data.remote.repository.VersionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashActivityViewModel_Factory implements Factory<SplashActivityViewModel> {
  private final Provider<VersionRepository> versionRepositoryProvider;

  public SplashActivityViewModel_Factory(Provider<VersionRepository> versionRepositoryProvider) {
    this.versionRepositoryProvider = versionRepositoryProvider;
  }

  @Override
  public SplashActivityViewModel get() {
    return newInstance(versionRepositoryProvider.get());
  }

  public static SplashActivityViewModel_Factory create(
      Provider<VersionRepository> versionRepositoryProvider) {
    return new SplashActivityViewModel_Factory(versionRepositoryProvider);
  }

  public static SplashActivityViewModel newInstance(VersionRepository versionRepository) {
    return new SplashActivityViewModel(versionRepository);
  }
}
