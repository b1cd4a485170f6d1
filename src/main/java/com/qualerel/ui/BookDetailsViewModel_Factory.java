/*
 * Supplies BookDetailsViewModel instances to dependency injection. The constructor stores five
 * providers, and each get() pulls one value from every provider and hands them to the static
 * newInstance, which calls the view model's constructor. The static create is the entry point for
 * wiring code. newInstance can be called directly when the five dependencies are already at hand.
 */
package com.qualerel.ui;

import android.content.Context;

import com.qualerel.bookDownload.BookDownloadRepository;
import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.more_fragment.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookDetailsViewModel_Factory implements Factory<BookDetailsViewModel> {
  /**
   * Providers are kept rather than resolved values, so nothing is created until get() runs. Each
   * get() asks all five providers again, so whether two view models share a repository depends on
   * how that binding is scoped.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<BookProgressRepository> bookProgressRepositoryProvider;

  private final Provider<BookDownloadRepository> bookDownloadRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public BookDetailsViewModel_Factory(Provider<Context> appContextProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookProgressRepository> bookProgressRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.bookProgressRepositoryProvider = bookProgressRepositoryProvider;
    this.bookDownloadRepositoryProvider = bookDownloadRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public BookDetailsViewModel get() {
    // Provider calls follow the constructor's parameter order: context, books, progress, download,
    // user. If any provider throws, no view model is built and the exception reaches the caller of
    // get().
    return newInstance(appContextProvider.get(), booksRepositoryProvider.get(), bookProgressRepositoryProvider.get(), bookDownloadRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static BookDetailsViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookProgressRepository> bookProgressRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new BookDetailsViewModel_Factory(appContextProvider, booksRepositoryProvider, bookProgressRepositoryProvider, bookDownloadRepositoryProvider, userRepositoryProvider);
  }

  public static BookDetailsViewModel newInstance(Context appContext, BooksRepository booksRepository,
      BookProgressRepository bookProgressRepository,
      BookDownloadRepository bookDownloadRepository, UserRepository userRepository) {
    return new BookDetailsViewModel(appContext, booksRepository, bookProgressRepository, bookDownloadRepository, userRepository);
  }
}
