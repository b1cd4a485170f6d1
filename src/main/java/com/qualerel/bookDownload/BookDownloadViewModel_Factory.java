/*
 * Dagger factory that builds BookDownloadViewModel instances. It stores one Provider for each of
 * the five constructor dependencies. get() resolves all five and passes the results to
 * newInstance, which calls the constructor in the same parameter order. create is the static entry
 * point for building the factory itself.
 */
package com.qualerel.bookDownload;

import android.content.Context;

import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookDownloadViewModel_Factory implements Factory<BookDownloadViewModel> {
  /**
   * Each field holds a provider rather than a value, so dependencies are resolved only when get()
   * runs, not when the factory is built.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<BookDownloadRepository> bookDownloadRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLDProvider;

  public BookDownloadViewModel_Factory(Provider<Context> appContextProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLDProvider) {
    this.appContextProvider = appContextProvider;
    this.bookDownloadRepositoryProvider = bookDownloadRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.connectivityLDProvider = connectivityLDProvider;
  }

  @Override
  public BookDownloadViewModel get() {
    // Every call constructs a new view model. Whether its dependencies are shared between calls
    // depends on each provider's own scoping.
    return newInstance(appContextProvider.get(), bookDownloadRepositoryProvider.get(), userRepositoryProvider.get(), booksRepositoryProvider.get(), connectivityLDProvider.get());
  }

  public static BookDownloadViewModel_Factory create(
      Provider<Context> appContextProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLDProvider) {
    return new BookDownloadViewModel_Factory(appContextProvider, bookDownloadRepositoryProvider, userRepositoryProvider, booksRepositoryProvider, connectivityLDProvider);
  }

  /**
   * Being static, this lets a view model be built from dependencies that are already resolved. The
   * argument order must match the BookDownloadViewModel constructor.
   */
  public static BookDownloadViewModel newInstance(Context appContext,
      BookDownloadRepository bookDownloadRepository, UserRepository userRepository,
      BooksRepository booksRepository, ConnectivityLiveData connectivityLD) {
    return new BookDownloadViewModel(appContext, bookDownloadRepository, userRepository, booksRepository, connectivityLD);
  }
}
