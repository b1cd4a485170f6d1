/*
 * Builds BookOpenErrorViewModel objects from a Provider of an application Context and a Provider
 * of BooksRepository. Each get() call pulls one value from both Providers and hands them to
 * newInstance, so every call constructs a new view model.
 */
package com.qualerel.bookDownload.openError;

import android.content.Context;

import com.qualerel.ui.home_fragment.repository.BooksRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookOpenErrorViewModel_Factory implements Factory<BookOpenErrorViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  public BookOpenErrorViewModel_Factory(Provider<Context> appContextProvider,
      Provider<BooksRepository> booksRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
  }

  @Override
  public BookOpenErrorViewModel get() {
    // Arguments go in constructor order, Context first and then BooksRepository, and both
    // Providers are queried on every call.
    return newInstance(appContextProvider.get(), booksRepositoryProvider.get());
  }

  public static BookOpenErrorViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<BooksRepository> booksRepositoryProvider) {
    return new BookOpenErrorViewModel_Factory(appContextProvider, booksRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without any Provider.
   */
  public static BookOpenErrorViewModel newInstance(Context appContext,
      BooksRepository booksRepository) {
    return new BookOpenErrorViewModel(appContext, booksRepository);
  }
}
