/*
 * Supplies a ReadingProgressRepository that needs both the local QualerelDatabase and a
 * ReadingProgressDataSource. get() pulls one value from each provider and passes both, with the
 * DataSourceModule, to the static provider method, which delegates to the module and throws on a
 * null result. The static method can also be called directly with ready-made arguments, skipping
 * the providers.
 */
package com.qualerel.injection;

import com.qualerel.database.QualerelDatabase;
import com.qualerel.utils.ReadingProgressDataSource;
import com.qualerel.utils.ReadingProgressRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideReadingProgressRepository$app_pubfrontReleaseFactory implements Factory<ReadingProgressRepository> {
  private final DataSourceModule module;

  /**
   * Holds the source of the database handed to the repository. It is queried once per get() call.
   */
  private final Provider<QualerelDatabase> qualerelDatabaseProvider;

  /**
   * Holds the source of the ReadingProgressDataSource, which its own factory builds from a
   * PubfrontApi.
   */
  private final Provider<ReadingProgressDataSource> readingProgressDataSourceProvider;

  public DataSourceModule_ProvideReadingProgressRepository$app_pubfrontReleaseFactory(
      DataSourceModule module, Provider<QualerelDatabase> qualerelDatabaseProvider,
      Provider<ReadingProgressDataSource> readingProgressDataSourceProvider) {
    this.module = module;
    this.qualerelDatabaseProvider = qualerelDatabaseProvider;
    this.readingProgressDataSourceProvider = readingProgressDataSourceProvider;
  }

  @Override
  public ReadingProgressRepository get() {
    // Java evaluates arguments left to right, so the database provider is queried before the data
    // source provider. Any side effects of building either one happen in that order.
    return provideReadingProgressRepository$app_pubfrontRelease(module, qualerelDatabaseProvider.get(), readingProgressDataSourceProvider.get());
  }

  public static DataSourceModule_ProvideReadingProgressRepository$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<QualerelDatabase> qualerelDatabaseProvider,
      Provider<ReadingProgressDataSource> readingProgressDataSourceProvider) {
    return new DataSourceModule_ProvideReadingProgressRepository$app_pubfrontReleaseFactory(module, qualerelDatabaseProvider, readingProgressDataSourceProvider);
  }

  public static ReadingProgressRepository provideReadingProgressRepository$app_pubfrontRelease(
      DataSourceModule instance, QualerelDatabase qualerelDatabase,
      ReadingProgressDataSource readingProgressDataSource) {
    // Argument order matches the module method: the database first, then the data source. A null
    // result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideReadingProgressRepository$app_pubfrontRelease(qualerelDatabase, readingProgressDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
