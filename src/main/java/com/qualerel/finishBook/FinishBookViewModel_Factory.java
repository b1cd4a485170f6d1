/*
 * Builds FinishBookViewModel instances for Dagger from three repositories, a library-sync live
 * data and a download repository. get() reads every provider and passes the values through
 * newInstance to the view model's constructor. create() only wraps a set of providers. newInstance
 * lets a caller that already holds the dependencies build the view model without providers.
 */
package com.qualerel.finishBook;

import com.qualerel.bookDownload.BookDownloadRepository;
import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.data.LibrarySyncRequestingLiveData;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.utils.ReadingProgressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinishBookViewModel_Factory implements Factory<FinishBookViewModel> {
  /**
   * Providers are held instead of values, so each get() resolves its dependencies at the time it
   * is called.
   */
  private final Provider<BookProgressRepository> bookProgressRepositoryProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<ReadingProgressRepository> readingProgressRepositoryProvider;

  private final Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider;

  private final Provider<BookDownloadRepository> bookDownloadRepositoryProvider;

  public FinishBookViewModel_Factory(
      Provider<BookProgressRepository> bookProgressRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider,
      Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider) {
    this.bookProgressRepositoryProvider = bookProgressRepositoryProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.readingProgressRepositoryProvider = readingProgressRepositoryProvider;
    this.librarySyncRequestingLiveDataProvider = librarySyncRequestingLiveDataProvider;
    this.bookDownloadRepositoryProvider = bookDownloadRepositoryProvider;
  }

  /**
   * Returns a new view model on every call, because newInstance always uses new. The providers are
   * read left to right, in the order of the constructor's parameters.
   */
  @Override
  public FinishBookViewModel get() {
    return newInstance(bookProgressRepositoryProvider.get(), booksRepositoryProvider.get(), readingProgressRepositoryProvider.get(), librarySyncRequestingLiveDataProvider.get(), bookDownloadRepositoryProvider.get());
  }

  /**
   * Only stores the providers, and no dependency is resolved until get() runs. This gives the same
   * result as calling the constructor directly.
   */
  public static FinishBookViewModel_Factory create(
      Provider<BookProgressRepository> bookProgressRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider,
      Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider) {
    return new FinishBookViewModel_Factory(bookProgressRepositoryProvider, booksRepositoryProvider, readingProgressRepositoryProvider, librarySyncRequestingLiveDataProvider, bookDownloadRepositoryProvider);
  }

  /**
   * The argument order here must follow FinishBookViewModel's constructor. Both get() and any
   * direct caller build the view model through this one method, so a change to the constructor
   * only needs to be matched here.
   */
  public static FinishBookViewModel newInstance(BookProgressRepository bookProgressRepository,
      BooksRepository booksRepository, ReadingProgressRepository readingProgressRepository,
      LibrarySyncRequestingLiveData librarySyncRequestingLiveData,
      BookDownloadRepository bookDownloadRepository) {
    return new FinishBookViewModel(bookProgressRepository, booksRepository, readingProgressRepository, librarySyncRequestingLiveData, bookDownloadRepository);
  }
}
