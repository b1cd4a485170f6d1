/*
 * Supplies a ReadingProgressDataSource built from a PubfrontApi. get() asks the held provider for
 * the API and passes it, with the DataSourceModule, to the static provider method, which delegates
 * to the module and rejects a null result. create and the static method let callers build the
 * factory or the value without constructing this class directly.
 */
package com.qualerel.injection;

import com.qualerel.api.PubfrontApi;
import com.qualerel.utils.ReadingProgressDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideReadingProgressDataSource$app_pubfrontReleaseFactory implements Factory<ReadingProgressDataSource> {
  private final DataSourceModule module;

  private final Provider<PubfrontApi> pubfrontApiProvider;

  public DataSourceModule_ProvideReadingProgressDataSource$app_pubfrontReleaseFactory(
      DataSourceModule module, Provider<PubfrontApi> pubfrontApiProvider) {
    this.module = module;
    this.pubfrontApiProvider = pubfrontApiProvider;
  }

  @Override
  public ReadingProgressDataSource get() {
    // The provider is queried on every get(). Whether that gives a fresh or a shared PubfrontApi
    // depends on how that provider is bound, not on this class.
    return provideReadingProgressDataSource$app_pubfrontRelease(module, pubfrontApiProvider.get());
  }

  public static DataSourceModule_ProvideReadingProgressDataSource$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<PubfrontApi> pubfrontApiProvider) {
    return new DataSourceModule_ProvideReadingProgressDataSource$app_pubfrontReleaseFactory(module, pubfrontApiProvider);
  }

  public static ReadingProgressDataSource provideReadingProgressDataSource$app_pubfrontRelease(
      DataSourceModule instance, PubfrontApi pubfrontApi) {
    // A null from the module becomes a NullPointerException with this message instead of a null
    // dependency handed on.
    return Preconditions.checkNotNull(instance.provideReadingProgressDataSource$app_pubfrontRelease(pubfrontApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
