/*
 * Wires a CollectionsRepository into the graph from two inputs, a CollectionsDataSource and the
 * QualerelDatabase. The constructor and create only store the module and the two providers, and
 * nothing is resolved until get(). get() fetches both inputs in that order and passes them, with
 * the module, to the static helper. There the module builds the repository, and a null result is
 * turned into an exception.
 */
package com.qualerel.injection;

import com.qualerel.api.datasource.CollectionsDataSource;
import com.qualerel.database.QualerelDatabase;
import com.qualerel.ui.library_fragment.repository.CollectionsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a CollectionsRepository from a CollectionsDataSource and the QualerelDatabase. Both are
 * pulled from their providers on every get().
 */
public final class DataSourceModule_ProvideCollectionsRepository$app_pubfrontReleaseFactory implements Factory<CollectionsRepository> {
  private final DataSourceModule module;

  /**
   * Field order mirrors the module method's parameter order, and get() passes the data source
   * first and the database second.
   */
  private final Provider<CollectionsDataSource> collectionsDataSourceProvider;

  private final Provider<QualerelDatabase> qualerelDatabaseProvider;

  public DataSourceModule_ProvideCollectionsRepository$app_pubfrontReleaseFactory(
      DataSourceModule module,
      Provider<CollectionsDataSource> collectionsDataSourceProvider,
      Provider<QualerelDatabase> qualerelDatabaseProvider) {
    this.module = module;
    this.collectionsDataSourceProvider = collectionsDataSourceProvider;
    this.qualerelDatabaseProvider = qualerelDatabaseProvider;
  }

  @Override
  public CollectionsRepository get() {
    return provideCollectionsRepository$app_pubfrontRelease(module, collectionsDataSourceProvider.get(), qualerelDatabaseProvider.get());
  }

  public static DataSourceModule_ProvideCollectionsRepository$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<CollectionsDataSource> collectionsDataSourceProvider,
      Provider<QualerelDatabase> qualerelDatabaseProvider) {
    return new DataSourceModule_ProvideCollectionsRepository$app_pubfrontReleaseFactory(module, collectionsDataSourceProvider, qualerelDatabaseProvider);
  }

  /**
   * Static entry point for callers that already hold both inputs. It skips the providers entirely
   * but still enforces the non-null return.
   */
  public static CollectionsRepository provideCollectionsRepository$app_pubfrontRelease(
      DataSourceModule instance, CollectionsDataSource collectionsDataSource,
      QualerelDatabase qualerelDatabase) {
    return Preconditions.checkNotNull(instance.provideCollectionsRepository$app_pubfrontRelease(collectionsDataSource, qualerelDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
