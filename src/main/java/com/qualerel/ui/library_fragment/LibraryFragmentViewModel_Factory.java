/*
 * Builds LibraryFragmentViewModel instances for Dagger from nine dependencies. The constructor, or
 * create, keeps one Provider per view model constructor argument. get() asks every provider for a
 * value and passes the results to newInstance, which calls the view model constructor. Nothing is
 * cached here, so each get() call produces a new view model with freshly requested dependencies.
 */
package com.qualerel.ui.library_fragment;

import com.qualerel.bookDownload.BookDownloadRepository;
import com.qualerel.data.LibrarySyncProgressLiveData;
import com.qualerel.data.LibrarySyncRequestingLiveData;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.library_fragment.repository.CollectionsRepository;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.ReadingProgressRepository;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryFragmentViewModel_Factory implements Factory<LibraryFragmentViewModel> {
  /**
   * The Provider fields follow the order of the view model constructor's parameters. A new
   * dependency must be added at the matching position in the fields, the constructor, create, get
   * and newInstance, because get passes values by position.
   */
  private final Provider<CollectionsRepository> collectionsRepositoryProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<ReadingProgressRepository> readingProgressRepositoryProvider;

  private final Provider<BookDownloadRepository> bookDownloadRepositoryProvider;

  /**
   * Unlike its neighbours, this name lacks the Provider suffix. It still holds a Provider of
   * AndroidResourceProvider, not the resource provider itself.
   */
  private final Provider<AndroidResourceProvider> resourceProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  private final Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider;

  private final Provider<LibrarySyncProgressLiveData> syncProgressLiveDataProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public LibraryFragmentViewModel_Factory(
      Provider<CollectionsRepository> collectionsRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider,
      Provider<AndroidResourceProvider> resourceProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider,
      Provider<LibrarySyncProgressLiveData> syncProgressLiveDataProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.collectionsRepositoryProvider = collectionsRepositoryProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.readingProgressRepositoryProvider = readingProgressRepositoryProvider;
    this.bookDownloadRepositoryProvider = bookDownloadRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
    this.librarySyncRequestingLiveDataProvider = librarySyncRequestingLiveDataProvider;
    this.syncProgressLiveDataProvider = syncProgressLiveDataProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LibraryFragmentViewModel get() {
    // All nine dependencies are resolved before the constructor runs. If any provider throws, no
    // view model is created and the exception reaches the caller of get().
    return newInstance(collectionsRepositoryProvider.get(), booksRepositoryProvider.get(), readingProgressRepositoryProvider.get(), bookDownloadRepositoryProvider.get(), resourceProvider.get(), connectivityLiveDataProvider.get(), librarySyncRequestingLiveDataProvider.get(), syncProgressLiveDataProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, so a factory can be obtained without naming the
   * constructor.
   */
  public static LibraryFragmentViewModel_Factory create(
      Provider<CollectionsRepository> collectionsRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider,
      Provider<AndroidResourceProvider> resourceProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider,
      Provider<LibrarySyncProgressLiveData> syncProgressLiveDataProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LibraryFragmentViewModel_Factory(collectionsRepositoryProvider, booksRepositoryProvider, readingProgressRepositoryProvider, bookDownloadRepositoryProvider, resourceProvider, connectivityLiveDataProvider, librarySyncRequestingLiveDataProvider, syncProgressLiveDataProvider, userRepositoryProvider);
  }

  /**
   * Builds a view model from values the caller already holds, skipping the providers entirely. For
   * example, a test can pass stubs here. Arguments go to the constructor unchanged and in the same
   * order.
   */
  public static LibraryFragmentViewModel newInstance(
      CollectionsRepository collectionsRepository, BooksRepository booksRepository,
      ReadingProgressRepository readingProgressRepository,
      BookDownloadRepository bookDownloadRepository, AndroidResourceProvider resourceProvider,
      ConnectivityLiveData connectivityLiveData,
      LibrarySyncRequestingLiveData librarySyncRequestingLiveData,
      LibrarySyncProgressLiveData syncProgressLiveData, UserRepository userRepository) {
    return new LibraryFragmentViewModel(collectionsRepository, booksRepository, readingProgressRepository, bookDownloadRepository, resourceProvider, connectivityLiveData, librarySyncRequestingLiveData, syncProgressLiveData, userRepository);
  }
}
