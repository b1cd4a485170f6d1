/*
 * Builds BookProgressViewModel objects from six Providers: books, book progress, reading progress,
 * user, book download and a ConnectivityLiveData. The constructor and create only store the
 * Providers. No dependency is resolved until get() runs, and get() then pulls one value from each
 * Provider and passes all six to newInstance, which calls the view model's constructor. The static
 * newInstance also lets a caller that already holds the six objects construct the view model
 * directly, without Providers.
 */
package com.qualerel.bookProgressBar;

import com.qualerel.bookDownload.BookDownloadRepository;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.ReadingProgressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookProgressViewModel_Factory implements Factory<BookProgressViewModel> {
  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<BookProgressRepository> bookProgressRepositoryProvider;

  private final Provider<ReadingProgressRepository> readingProgressRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BookDownloadRepository> bookDownloadRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  /**
   * Only stores the Providers, so building this factory does not create any repository, and a
   * Provider that cannot supply its value is noticed only later, at get().
   */
  public BookProgressViewModel_Factory(Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookProgressRepository> bookProgressRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.bookProgressRepositoryProvider = bookProgressRepositoryProvider;
    this.readingProgressRepositoryProvider = readingProgressRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.bookDownloadRepositoryProvider = bookDownloadRepositoryProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
  }

  @Override
  public BookProgressViewModel get() {
    // Queries all six Providers on every call, in field order, before constructing anything. An
    // exception thrown by any Provider leaves get() with no view model built, and a new view model
    // is returned on each successful call.
    return newInstance(booksRepositoryProvider.get(), bookProgressRepositoryProvider.get(), readingProgressRepositoryProvider.get(), userRepositoryProvider.get(), bookDownloadRepositoryProvider.get(), connectivityLiveDataProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the six Providers in the same order.
   */
  public static BookProgressViewModel_Factory create(
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookProgressRepository> bookProgressRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    return new BookProgressViewModel_Factory(booksRepositoryProvider, bookProgressRepositoryProvider, readingProgressRepositoryProvider, userRepositoryProvider, bookDownloadRepositoryProvider, connectivityLiveDataProvider);
  }

  /**
   * Parameter order must match the BookProgressViewModel constructor exactly, because the six
   * arguments are passed through by position with no reordering.
   */
  public static BookProgressViewModel newInstance(BooksRepository booksRepository,
      BookProgressRepository bookProgressRepository,
      ReadingProgressRepository readingProgressRepository, UserRepository userRepository,
      BookDownloadRepository bookDownloadRepository, ConnectivityLiveData connectivityLiveData) {
    return new BookProgressViewModel(booksRepository, bookProgressRepository, readingProgressRepository, userRepository, bookDownloadRepository, connectivityLiveData);
  }
}
