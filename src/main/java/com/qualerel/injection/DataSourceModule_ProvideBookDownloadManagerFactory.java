/*
 * Supplies BookDownloadManager by calling DataSourceModule.provideBookDownloadManager with an
 * OAuth1Helper, a PubfrontApi and a QualerelDatabase. create() and the constructor only store the
 * module and providers. get() resolves each provider and passes the results to the static helper,
 * which turns a null return into a NullPointerException. No caching happens here, so whether
 * callers share one manager depends on how this factory is wrapped.
 */
package com.qualerel.injection;

import com.qualerel.api.PubfrontApi;
import com.qualerel.bookDownload.BookDownloadManager;
import com.qualerel.bookDownload.OAuth1Helper;
import com.qualerel.database.QualerelDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds Providers rather than instances, so OAuth1Helper, PubfrontApi and QualerelDatabase are
 * resolved only when a BookDownloadManager is requested.
 */
public final class DataSourceModule_ProvideBookDownloadManagerFactory implements Factory<BookDownloadManager> {
  /**
   * The same module instance is reused on every get(), so any state it holds carries across calls.
   */
  private final DataSourceModule module;

  private final Provider<OAuth1Helper> oAuth1HelperProvider;

  private final Provider<PubfrontApi> apiProvider;

  private final Provider<QualerelDatabase> databaseProvider;

  public DataSourceModule_ProvideBookDownloadManagerFactory(DataSourceModule module,
      Provider<OAuth1Helper> oAuth1HelperProvider, Provider<PubfrontApi> apiProvider,
      Provider<QualerelDatabase> databaseProvider) {
    this.module = module;
    this.oAuth1HelperProvider = oAuth1HelperProvider;
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BookDownloadManager get() {
    // The providers are resolved left to right, helper, API, then database. A failure in an
    // earlier provider stops the later ones from running.
    return provideBookDownloadManager(module, oAuth1HelperProvider.get(), apiProvider.get(), databaseProvider.get());
  }

  public static DataSourceModule_ProvideBookDownloadManagerFactory create(DataSourceModule module,
      Provider<OAuth1Helper> oAuth1HelperProvider, Provider<PubfrontApi> apiProvider,
      Provider<QualerelDatabase> databaseProvider) {
    return new DataSourceModule_ProvideBookDownloadManagerFactory(module, oAuth1HelperProvider, apiProvider, databaseProvider);
  }

  /**
   * This can be called directly when all three dependencies are already at hand, without going
   * through the providers.
   */
  public static BookDownloadManager provideBookDownloadManager(DataSourceModule instance,
      OAuth1Helper oAuth1Helper, PubfrontApi api, QualerelDatabase database) {
    return Preconditions.checkNotNull(instance.provideBookDownloadManager(oAuth1Helper, api, database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
