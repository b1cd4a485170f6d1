/*
 * Provides the LcpFulfillmentManager by giving DataSourceModule four collaborators: the
 * Application, an OAuth1Helper, the PubfrontApi and the QualerelDatabase. The four providers are
 * stored at construction and left untouched until get(). get() resolves them in the order context,
 * OAuth helper, API, database, then passes the results to the static helper. That helper calls the
 * module and converts a null result into a NullPointerException.
 */
package com.qualerel.injection;

import android.app.Application;

import com.qualerel.api.PubfrontApi;
import com.qualerel.bookDownload.LcpFulfillmentManager;
import com.qualerel.bookDownload.OAuth1Helper;
import com.qualerel.database.QualerelDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an LcpFulfillmentManager from the Application, an OAuth1Helper, the PubfrontApi and the
 * QualerelDatabase. No instance is kept, so each get() calls the module again.
 */
public final class DataSourceModule_ProvideLcpFulfillmentManagerFactory implements Factory<LcpFulfillmentManager> {
  private final DataSourceModule module;

  private final Provider<Application> contextProvider;

  private final Provider<OAuth1Helper> oAuth1HelperProvider;

  /**
   * The API and database providers are named apiProvider and databaseProvider here, and the static
   * helper calls its database parameter db. They line up with the module method by position, not
   * by name.
   */
  private final Provider<PubfrontApi> apiProvider;

  private final Provider<QualerelDatabase> databaseProvider;

  public DataSourceModule_ProvideLcpFulfillmentManagerFactory(DataSourceModule module,
      Provider<Application> contextProvider, Provider<OAuth1Helper> oAuth1HelperProvider,
      Provider<PubfrontApi> apiProvider, Provider<QualerelDatabase> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.oAuth1HelperProvider = oAuth1HelperProvider;
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LcpFulfillmentManager get() {
    return provideLcpFulfillmentManager(module, contextProvider.get(), oAuth1HelperProvider.get(), apiProvider.get(), databaseProvider.get());
  }

  public static DataSourceModule_ProvideLcpFulfillmentManagerFactory create(DataSourceModule module,
      Provider<Application> contextProvider, Provider<OAuth1Helper> oAuth1HelperProvider,
      Provider<PubfrontApi> apiProvider, Provider<QualerelDatabase> databaseProvider) {
    return new DataSourceModule_ProvideLcpFulfillmentManagerFactory(module, contextProvider, oAuth1HelperProvider, apiProvider, databaseProvider);
  }

  /**
   * Usable without the factory when all four inputs are already resolved, with the module instance
   * passed explicitly as the first argument.
   */
  public static LcpFulfillmentManager provideLcpFulfillmentManager(DataSourceModule instance,
      Application context, OAuth1Helper oAuth1Helper, PubfrontApi api, QualerelDatabase db) {
    return Preconditions.checkNotNull(instance.provideLcpFulfillmentManager(context, oAuth1Helper, api, db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
