/*
 * Supplies a SearchDataSource built from a PubfrontApi and a Gson instance. get() queries both
 * providers and passes the results, with the DataSourceModule, to the static provider method,
 * which calls the module and throws if it returns null. The SearchRepository factory consumes this
 * type through its own provider.
 */
package com.qualerel.injection;

import com.google.gson.Gson;
import com.qualerel.api.PubfrontApi;
import com.qualerel.api.datasource.SearchDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideSearchDataSource$app_pubfrontReleaseFactory implements Factory<SearchDataSource> {
  private final DataSourceModule module;

  private final Provider<PubfrontApi> pubfrontApiProvider;

  /**
   * Supplies the Gson instance given to the data source. It is fetched once per get() call.
   */
  private final Provider<Gson> gsonProvider;

  public DataSourceModule_ProvideSearchDataSource$app_pubfrontReleaseFactory(
      DataSourceModule module, Provider<PubfrontApi> pubfrontApiProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.pubfrontApiProvider = pubfrontApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SearchDataSource get() {
    // The PubfrontApi is fetched before the Gson, because Java evaluates arguments from left to
    // right.
    return provideSearchDataSource$app_pubfrontRelease(module, pubfrontApiProvider.get(), gsonProvider.get());
  }

  public static DataSourceModule_ProvideSearchDataSource$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<PubfrontApi> pubfrontApiProvider,
      Provider<Gson> gsonProvider) {
    return new DataSourceModule_ProvideSearchDataSource$app_pubfrontReleaseFactory(module, pubfrontApiProvider, gsonProvider);
  }

  public static SearchDataSource provideSearchDataSource$app_pubfrontRelease(
      DataSourceModule instance, PubfrontApi pubfrontApi, Gson gson) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideSearchDataSource$app_pubfrontRelease(pubfrontApi, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
