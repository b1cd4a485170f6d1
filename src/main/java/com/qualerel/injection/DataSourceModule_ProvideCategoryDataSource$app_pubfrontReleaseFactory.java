/*
 * Supplies a CategoryDataSource by passing a PubfrontApi, fetched from its provider when get()
 * runs, to the matching DataSourceModule method.
 */
package com.qualerel.injection;

import com.qualerel.api.PubfrontApi;
import com.qualerel.api.datasource.CategoryDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCategoryDataSource$app_pubfrontReleaseFactory implements Factory<CategoryDataSource> {
  private final DataSourceModule module;

  private final Provider<PubfrontApi> pubfrontApiProvider;

  public DataSourceModule_ProvideCategoryDataSource$app_pubfrontReleaseFactory(
      DataSourceModule module, Provider<PubfrontApi> pubfrontApiProvider) {
    this.module = module;
    this.pubfrontApiProvider = pubfrontApiProvider;
  }

  @Override
  public CategoryDataSource get() {
    // The API is resolved on every call, so whether data sources share one PubfrontApi depends on
    // the provider passed to create, not on this class.
    return provideCategoryDataSource$app_pubfrontRelease(module, pubfrontApiProvider.get());
  }

  public static DataSourceModule_ProvideCategoryDataSource$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<PubfrontApi> pubfrontApiProvider) {
    return new DataSourceModule_ProvideCategoryDataSource$app_pubfrontReleaseFactory(module, pubfrontApiProvider);
  }

  public static CategoryDataSource provideCategoryDataSource$app_pubfrontRelease(
      DataSourceModule instance, PubfrontApi pubfrontApi) {
    // A null from the module throws NullPointerException with the given message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.provideCategoryDataSource$app_pubfrontRelease(pubfrontApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
