/*
 * Produces SingleCollectionViewModel objects for dependency injection. The constructor or create
 * stores three providers, for books, reading progress and downloads. get() resolves them in that
 * order and passes them to newInstance, which calls the view model constructor.
 */
package com.qualerel.ui;

import com.qualerel.bookDownload.BookDownloadRepository;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.utils.ReadingProgressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SingleCollectionViewModel on each get(). Its ReadingProgressRepository comes from
 * com.qualerel.utils, not from the bookProgressBar package that BookDetailsViewModel uses.
 */
public final class SingleCollectionViewModel_Factory implements Factory<SingleCollectionViewModel> {
  private final Provider<BooksRepository> booksRepositoryProvider;

  /**
   * Each get() asks this provider again, so whether the progress repository is shared across view
   * models follows that binding's scope.
   */
  private final Provider<ReadingProgressRepository> readingProgressRepositoryProvider;

  private final Provider<BookDownloadRepository> bookDownloadRepositoryProvider;

  public SingleCollectionViewModel_Factory(Provider<BooksRepository> booksRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.readingProgressRepositoryProvider = readingProgressRepositoryProvider;
    this.bookDownloadRepositoryProvider = bookDownloadRepositoryProvider;
  }

  @Override
  public SingleCollectionViewModel get() {
    // Each call yields a new view model; the factory caches nothing.
    return newInstance(booksRepositoryProvider.get(), readingProgressRepositoryProvider.get(), bookDownloadRepositoryProvider.get());
  }

  public static SingleCollectionViewModel_Factory create(
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider) {
    return new SingleCollectionViewModel_Factory(booksRepositoryProvider, readingProgressRepositoryProvider, bookDownloadRepositoryProvider);
  }

  /**
   * The parameter order here must stay in step with both the call in get() and the view model
   * constructor.
   */
  public static SingleCollectionViewModel newInstance(BooksRepository booksRepository,
      ReadingProgressRepository readingProgressRepository,
      BookDownloadRepository bookDownloadRepository) {
    return new SingleCollectionViewModel(booksRepository, readingProgressRepository, bookDownloadRepository);
  }
}
