/*
 * Builds BookOpenSpyingViewModel from its three dependencies: the books repository, the book
 * progress repository and the library sync progress LiveData. The Providers are kept as given and
 * resolved only when get runs. get then passes the resolved values to newInstance, which calls the
 * view model's constructor. create wraps a set of Providers in a new factory. newInstance serves
 * callers that already hold the dependencies and need no Providers.
 */
package com.qualerel.ui.home_fragment.repository;

import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.data.LibrarySyncProgressLiveData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookOpenSpyingViewModel_Factory implements Factory<BookOpenSpyingViewModel> {
  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<BookProgressRepository> bookProgressRepositoryProvider;

  private final Provider<LibrarySyncProgressLiveData> syncProgressLiveDataProvider;

  public BookOpenSpyingViewModel_Factory(Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookProgressRepository> bookProgressRepositoryProvider,
      Provider<LibrarySyncProgressLiveData> syncProgressLiveDataProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.bookProgressRepositoryProvider = bookProgressRepositoryProvider;
    this.syncProgressLiveDataProvider = syncProgressLiveDataProvider;
  }

  @Override
  public BookOpenSpyingViewModel get() {
    // Each call resolves all three Providers, in constructor order, and builds a new view model
    // with the new operator.
    return newInstance(booksRepositoryProvider.get(), bookProgressRepositoryProvider.get(), syncProgressLiveDataProvider.get());
  }

  public static BookOpenSpyingViewModel_Factory create(
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookProgressRepository> bookProgressRepositoryProvider,
      Provider<LibrarySyncProgressLiveData> syncProgressLiveDataProvider) {
    return new BookOpenSpyingViewModel_Factory(booksRepositoryProvider, bookProgressRepositoryProvider, syncProgressLiveDataProvider);
  }

  public static BookOpenSpyingViewModel newInstance(BooksRepository booksRepository,
      BookProgressRepository bookProgressRepository,
      LibrarySyncProgressLiveData syncProgressLiveData) {
    return new BookOpenSpyingViewModel(booksRepository, bookProgressRepository, syncProgressLiveData);
  }
}
