/*
 * Dagger factory for DownloadedBookMigrationWork.Factory. Unlike the view model factory, it passes
 * the two Provider objects themselves rather than their values, so get() creates no repository and
 * resolving them is left to the Factory it builds.
 */
package com.qualerel.work;

import com.qualerel.bookDownload.BookDownloadRepository;
import com.qualerel.ui.home_fragment.repository.BooksRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadedBookMigrationWork_Factory_Factory implements Factory<DownloadedBookMigrationWork.Factory> {
  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<BookDownloadRepository> bookDownloadRepositoryProvider;

  public DownloadedBookMigrationWork_Factory_Factory(
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.bookDownloadRepositoryProvider = bookDownloadRepositoryProvider;
  }

  @Override
  public DownloadedBookMigrationWork.Factory get() {
    // Both providers are handed on unresolved, so this call does not touch BooksRepository or
    // BookDownloadRepository.
    return newInstance(booksRepositoryProvider, bookDownloadRepositoryProvider);
  }

  public static DownloadedBookMigrationWork_Factory_Factory create(
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider) {
    return new DownloadedBookMigrationWork_Factory_Factory(booksRepositoryProvider, bookDownloadRepositoryProvider);
  }

  public static DownloadedBookMigrationWork.Factory newInstance(
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider) {
    // Argument order matters: the books repository provider comes first, then the book download
    // repository provider.
    return new DownloadedBookMigrationWork.Factory(booksRepositoryProvider, bookDownloadRepositoryProvider);
  }
}
