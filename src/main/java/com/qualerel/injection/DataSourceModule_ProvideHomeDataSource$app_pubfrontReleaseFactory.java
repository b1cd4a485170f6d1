/*
 * Supplies the BooksDataSource that DataSourceModule builds from a PubfrontApi and a Gson
 * instance. Although the class name mentions Home, the produced type is BooksDataSource.
 */
package com.qualerel.injection;

import com.google.gson.Gson;
import com.qualerel.api.PubfrontApi;
import com.qualerel.api.datasource.BooksDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideHomeDataSource$app_pubfrontReleaseFactory implements Factory<BooksDataSource> {
  private final DataSourceModule module;

  private final Provider<PubfrontApi> pubfrontApiProvider;

  private final Provider<Gson> gsonProvider;

  public DataSourceModule_ProvideHomeDataSource$app_pubfrontReleaseFactory(
      DataSourceModule module, Provider<PubfrontApi> pubfrontApiProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.pubfrontApiProvider = pubfrontApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BooksDataSource get() {
    // Both providers are resolved per call, the API first and then Gson, and the results go
    // straight into the module method with no caching in between.
    return provideHomeDataSource$app_pubfrontRelease(module, pubfrontApiProvider.get(), gsonProvider.get());
  }

  public static DataSourceModule_ProvideHomeDataSource$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<PubfrontApi> pubfrontApiProvider,
      Provider<Gson> gsonProvider) {
    return new DataSourceModule_ProvideHomeDataSource$app_pubfrontReleaseFactory(module, pubfrontApiProvider, gsonProvider);
  }

  /**
   * Exposed statically so the module call and its null check can run with ready-made arguments,
   * and a null return throws NullPointerException.
   */
  public static BooksDataSource provideHomeDataSource$app_pubfrontRelease(DataSourceModule instance,
      PubfrontApi pubfrontApi, Gson gson) {
    return Preconditions.checkNotNull(instance.provideHomeDataSource$app_pubfrontRelease(pubfrontApi, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
