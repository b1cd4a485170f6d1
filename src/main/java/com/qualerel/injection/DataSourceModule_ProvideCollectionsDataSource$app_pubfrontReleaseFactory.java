/*
 * Supplies a CollectionsDataSource by handing the PubfrontApi from its provider to
 * DataSourceModule. get() delegates to the static helper, which adds the non-null check on the
 * module's return value.
 */
package com.qualerel.injection;

import com.qualerel.api.PubfrontApi;
import com.qualerel.api.datasource.CollectionsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCollectionsDataSource$app_pubfrontReleaseFactory implements Factory<CollectionsDataSource> {
  private final DataSourceModule module;

  private final Provider<PubfrontApi> pubfrontApiProvider;

  public DataSourceModule_ProvideCollectionsDataSource$app_pubfrontReleaseFactory(
      DataSourceModule module, Provider<PubfrontApi> pubfrontApiProvider) {
    this.module = module;
    this.pubfrontApiProvider = pubfrontApiProvider;
  }

  @Override
  public CollectionsDataSource get() {
    // No value is cached here, so two get() calls run the module method twice, and any reuse must
    // come from whoever holds this factory.
    return provideCollectionsDataSource$app_pubfrontRelease(module, pubfrontApiProvider.get());
  }

  public static DataSourceModule_ProvideCollectionsDataSource$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<PubfrontApi> pubfrontApiProvider) {
    return new DataSourceModule_ProvideCollectionsDataSource$app_pubfrontReleaseFactory(module, pubfrontApiProvider);
  }

  public static CollectionsDataSource provideCollectionsDataSource$app_pubfrontRelease(
      DataSourceModule instance, PubfrontApi pubfrontApi) {
    // Throws NullPointerException carrying the message if the module method yields null.
    return Preconditions.checkNotNull(instance.provideCollectionsDataSource$app_pubfrontRelease(pubfrontApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
