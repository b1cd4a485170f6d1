/*
 * Supplies a UserDataSource built from a PubfrontApi. get() fetches the API from the held provider
 * and passes it, with the DataSourceModule, to the static provider method, which delegates to the
 * module and throws on a null result. The UserRepository factory takes this type as one of its
 * inputs.
 */
package com.qualerel.injection;

import com.qualerel.api.PubfrontApi;
import com.qualerel.api.datasource.UserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideUserDataSource$app_pubfrontReleaseFactory implements Factory<UserDataSource> {
  private final DataSourceModule module;

  private final Provider<PubfrontApi> pubfrontApiProvider;

  public DataSourceModule_ProvideUserDataSource$app_pubfrontReleaseFactory(DataSourceModule module,
      Provider<PubfrontApi> pubfrontApiProvider) {
    this.module = module;
    this.pubfrontApiProvider = pubfrontApiProvider;
  }

  @Override
  public UserDataSource get() {
    // The API provider is queried once for each call of get().
    return provideUserDataSource$app_pubfrontRelease(module, pubfrontApiProvider.get());
  }

  public static DataSourceModule_ProvideUserDataSource$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<PubfrontApi> pubfrontApiProvider) {
    return new DataSourceModule_ProvideUserDataSource$app_pubfrontReleaseFactory(module, pubfrontApiProvider);
  }

  public static UserDataSource provideUserDataSource$app_pubfrontRelease(DataSourceModule instance,
      PubfrontApi pubfrontApi) {
    // If the module returns null, this throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideUserDataSource$app_pubfrontRelease(pubfrontApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
