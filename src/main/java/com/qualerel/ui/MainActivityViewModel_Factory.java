/*
 * Builds MainActivityViewModel objects for dependency injection from nine providers. They cover
 * the search, collections, books and user repositories, a sync manager, a Gson instance, a
 * resource provider, a library-sync live data object and the download repository. The constructor
 * and the static create only store the providers. get() resolves every provider and forwards the
 * values to newInstance, which invokes the view model constructor with them in the same order. No
 * dependency is touched until get() is called.
 */
package com.qualerel.ui;

import com.google.gson.Gson;
import com.qualerel.bookDownload.BookDownloadRepository;
import com.qualerel.data.LibrarySyncRequestingLiveData;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.library_fragment.repository.CollectionsRepository;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.ui.search_fragment.repository.SearchRepository;
import com.qualerel.utils.SyncManager;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  /**
   * All nine fields are final and set once in the constructor. The factory keeps no other state,
   * so one instance can serve repeated get() calls.
   */
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<CollectionsRepository> collectionsRepositoryProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AndroidResourceProvider> resourceProvider;

  /**
   * This live data and the one injected into MainActivity come from bindings of the same type.
   * Whether they are one object is decided by that binding's scope, not by this factory.
   */
  private final Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider;

  private final Provider<BookDownloadRepository> bookDownloadRepositoryProvider;

  public MainActivityViewModel_Factory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<CollectionsRepository> collectionsRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<SyncManager> syncManagerProvider,
      Provider<Gson> gsonProvider, Provider<AndroidResourceProvider> resourceProvider,
      Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.collectionsRepositoryProvider = collectionsRepositoryProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.gsonProvider = gsonProvider;
    this.resourceProvider = resourceProvider;
    this.librarySyncRequestingLiveDataProvider = librarySyncRequestingLiveDataProvider;
    this.bookDownloadRepositoryProvider = bookDownloadRepositoryProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Providers are resolved left to right in constructor order. If one throws, the view model is
    // not built and the exception propagates out of get().
    return newInstance(searchRepositoryProvider.get(), collectionsRepositoryProvider.get(), booksRepositoryProvider.get(), userRepositoryProvider.get(), syncManagerProvider.get(), gsonProvider.get(), resourceProvider.get(), librarySyncRequestingLiveDataProvider.get(), bookDownloadRepositoryProvider.get());
  }

  public static MainActivityViewModel_Factory create(
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<CollectionsRepository> collectionsRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<SyncManager> syncManagerProvider,
      Provider<Gson> gsonProvider, Provider<AndroidResourceProvider> resourceProvider,
      Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider) {
    return new MainActivityViewModel_Factory(searchRepositoryProvider, collectionsRepositoryProvider, booksRepositoryProvider, userRepositoryProvider, syncManagerProvider, gsonProvider, resourceProvider, librarySyncRequestingLiveDataProvider, bookDownloadRepositoryProvider);
  }

  /**
   * Static, so wiring code can construct the view model from already resolved values without a
   * factory instance. The parameter list must stay in step with the MainActivityViewModel
   * constructor and with the call in get().
   */
  public static MainActivityViewModel newInstance(SearchRepository searchRepository,
      CollectionsRepository collectionsRepository, BooksRepository booksRepository,
      UserRepository userRepository, SyncManager syncManager, Gson gson,
      AndroidResourceProvider resourceProvider, LibrarySyncRequestingLiveData librarySyncRequestingLiveData,
      BookDownloadRepository bookDownloadRepository) {
    return new MainActivityViewModel(searchRepository, collectionsRepository, booksRepository, userRepository, syncManager, gson, resourceProvider, librarySyncRequestingLiveData, bookDownloadRepository);
  }
}
