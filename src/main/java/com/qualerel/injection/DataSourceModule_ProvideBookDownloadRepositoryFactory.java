/*
 * Supplies BookDownloadRepository from DataSourceModule. It combines a BookDownloadManager, an
 * LcpFulfillmentManager, the QualerelDatabase and an AppCoroutineScope. Two of those inputs,
 * BookDownloadManager and AppCoroutineScope, are types the other DataSourceModule factories here
 * also produce. The constructor only stores providers, and each get() resolves all four and calls
 * the module method through the static helper. The helper rejects a null result.
 */
package com.qualerel.injection;

import com.qualerel.bookDownload.BookDownloadManager;
import com.qualerel.bookDownload.BookDownloadRepository;
import com.qualerel.bookDownload.LcpFulfillmentManager;
import com.qualerel.database.QualerelDatabase;
import com.qualerel.utils.AppCoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideBookDownloadRepositoryFactory implements Factory<BookDownloadRepository> {
  private final DataSourceModule module;

  /**
   * Resolved only inside get(), so building this factory never creates a BookDownloadManager.
   */
  private final Provider<BookDownloadManager> bookDownloadManagerProvider;

  private final Provider<LcpFulfillmentManager> lcpFulfillmentManagerProvider;

  private final Provider<QualerelDatabase> databaseProvider;

  /**
   * Whatever scope object this yields is passed unchanged to the module method. Its lifetime is
   * decided by that provider, not here.
   */
  private final Provider<AppCoroutineScope> appCoroutineScopeProvider;

  public DataSourceModule_ProvideBookDownloadRepositoryFactory(DataSourceModule module,
      Provider<BookDownloadManager> bookDownloadManagerProvider,
      Provider<LcpFulfillmentManager> lcpFulfillmentManagerProvider,
      Provider<QualerelDatabase> databaseProvider, Provider<AppCoroutineScope> appCoroutineScopeProvider) {
    this.module = module;
    this.bookDownloadManagerProvider = bookDownloadManagerProvider;
    this.lcpFulfillmentManagerProvider = lcpFulfillmentManagerProvider;
    this.databaseProvider = databaseProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
  }

  @Override
  public BookDownloadRepository get() {
    // The four providers are resolved in argument order: manager, fulfillment manager, database,
    // scope. If one throws, the ones after it are not called and no repository is built.
    return provideBookDownloadRepository(module, bookDownloadManagerProvider.get(), lcpFulfillmentManagerProvider.get(), databaseProvider.get(), appCoroutineScopeProvider.get());
  }

  public static DataSourceModule_ProvideBookDownloadRepositoryFactory create(DataSourceModule module,
      Provider<BookDownloadManager> bookDownloadManagerProvider,
      Provider<LcpFulfillmentManager> lcpFulfillmentManagerProvider,
      Provider<QualerelDatabase> databaseProvider, Provider<AppCoroutineScope> appCoroutineScopeProvider) {
    return new DataSourceModule_ProvideBookDownloadRepositoryFactory(module, bookDownloadManagerProvider, lcpFulfillmentManagerProvider, databaseProvider, appCoroutineScopeProvider);
  }

  public static BookDownloadRepository provideBookDownloadRepository(DataSourceModule instance,
      BookDownloadManager bookDownloadManager,
      LcpFulfillmentManager lcpFulfillmentManager, QualerelDatabase database,
      AppCoroutineScope appCoroutineScope) {
    // A null from the module method throws a NullPointerException here rather than reaching
    // injection sites.
    return Preconditions.checkNotNull(instance.provideBookDownloadRepository(bookDownloadManager, lcpFulfillmentManager, database, appCoroutineScope),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
