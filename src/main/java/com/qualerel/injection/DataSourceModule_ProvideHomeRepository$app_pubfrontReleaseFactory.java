/*
 * Supplies the BooksRepository by combining four inputs: a BooksDataSource, a
 * BookProgressRepository, a BookDownloadRepository and the QualerelDatabase. The constructor and
 * create only record the module and the four providers. get() then resolves each provider once, in
 * parameter order, and passes the results with the module to the static helper. That helper calls
 * the module's builder and throws if it returns null. Because every input is fetched when get()
 * runs, which repository or database instances are shared is decided by the providers handed to
 * create, not here.
 */
package com.qualerel.injection;

import com.qualerel.api.datasource.BooksDataSource;
import com.qualerel.bookDownload.BookDownloadRepository;
import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.database.QualerelDatabase;
import com.qualerel.ui.home_fragment.repository.BooksRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideHomeRepository$app_pubfrontReleaseFactory implements Factory<BooksRepository> {
  private final DataSourceModule module;

  private final Provider<BooksDataSource> booksDataSourceProvider;

  private final Provider<BookProgressRepository> bookProgressRepositoryProvider;

  private final Provider<BookDownloadRepository> bookDownloadRepositoryProvider;

  private final Provider<QualerelDatabase> qualerelDatabaseProvider;

  public DataSourceModule_ProvideHomeRepository$app_pubfrontReleaseFactory(
      DataSourceModule module, Provider<BooksDataSource> booksDataSourceProvider,
      Provider<BookProgressRepository> bookProgressRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider,
      Provider<QualerelDatabase> qualerelDatabaseProvider) {
    this.module = module;
    this.booksDataSourceProvider = booksDataSourceProvider;
    this.bookProgressRepositoryProvider = bookProgressRepositoryProvider;
    this.bookDownloadRepositoryProvider = bookDownloadRepositoryProvider;
    this.qualerelDatabaseProvider = qualerelDatabaseProvider;
  }

  @Override
  public BooksRepository get() {
    // Provider calls run left to right, so an exception from an earlier provider stops the later
    // ones from being touched, and the module method is never reached.
    return provideHomeRepository$app_pubfrontRelease(module, booksDataSourceProvider.get(), bookProgressRepositoryProvider.get(), bookDownloadRepositoryProvider.get(), qualerelDatabaseProvider.get());
  }

  public static DataSourceModule_ProvideHomeRepository$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<BooksDataSource> booksDataSourceProvider,
      Provider<BookProgressRepository> bookProgressRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider,
      Provider<QualerelDatabase> qualerelDatabaseProvider) {
    return new DataSourceModule_ProvideHomeRepository$app_pubfrontReleaseFactory(module, booksDataSourceProvider, bookProgressRepositoryProvider, bookDownloadRepositoryProvider, qualerelDatabaseProvider);
  }

  /**
   * Static form for callers that already hold all four inputs, and the null check on the module's
   * result still applies.
   */
  public static BooksRepository provideHomeRepository$app_pubfrontRelease(DataSourceModule instance,
      BooksDataSource booksDataSource, BookProgressRepository bookProgressRepository,
      BookDownloadRepository bookDownloadRepository, QualerelDatabase qualerelDatabase) {
    return Preconditions.checkNotNull(instance.provideHomeRepository$app_pubfrontRelease(booksDataSource, bookProgressRepository, bookDownloadRepository, qualerelDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
