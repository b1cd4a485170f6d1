/*
 * Builds ReadingViewModelFactory.Provider objects for Dagger from ten dependency providers.
 * create() only stores the providers. Each get() resolves all ten in a fixed order and passes them
 * to newInstance(), which calls the Provider constructor. newInstance() can also be called
 * directly with ready objects, skipping the providers entirely. The factory keeps no state beyond
 * the providers it was given.
 */
package com.qualerel.readium;

import android.content.Context;

import androidx.work.WorkManager;

import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.data.BookmarkRepository;
import com.qualerel.data.LibrarySyncRequestingLiveData;
import com.qualerel.reader.reader.AppStates;
import com.qualerel.readiumreader.ReaderManager;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.utils.ReadingProgressRepository;
import com.qualerel.utils.SyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingViewModelFactory_Provider_Factory implements Factory<ReadingViewModelFactory.Provider> {
  /**
   * Each field holds a provider rather than a value, so dependencies are looked up only when get()
   * runs, not when this factory is built.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<BookProgressRepository> bookProgressRepositoryProvider;

  private final Provider<ReadingProgressRepository> readingProgressRepositoryProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<AppStates> appStatesProvider;

  private final Provider<ReaderManager> readerManagerProvider;

  private final Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider;

  /**
   * All ten parameter types are distinct, so a swapped argument fails to compile instead of
   * passing the wrong dependency.
   */
  public ReadingViewModelFactory_Provider_Factory(Provider<Context> appContextProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookProgressRepository> bookProgressRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider,
      Provider<WorkManager> workManagerProvider, Provider<SyncManager> syncManagerProvider,
      Provider<AppStates> appStatesProvider, Provider<ReaderManager> readerManagerProvider,
      Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider) {
    this.appContextProvider = appContextProvider;
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.bookProgressRepositoryProvider = bookProgressRepositoryProvider;
    this.readingProgressRepositoryProvider = readingProgressRepositoryProvider;
    this.workManagerProvider = workManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.appStatesProvider = appStatesProvider;
    this.readerManagerProvider = readerManagerProvider;
    this.librarySyncRequestingLiveDataProvider = librarySyncRequestingLiveDataProvider;
  }

  @Override
  public ReadingViewModelFactory.Provider get() {
    // Every call builds a new ReadingViewModelFactory.Provider and asks each provider again.
    // Arguments are evaluated left to right, so if one provider throws, the exception escapes
    // get(), the later providers are not asked, and no object is built.
    return newInstance(appContextProvider.get(), bookmarkRepositoryProvider.get(), booksRepositoryProvider.get(), bookProgressRepositoryProvider.get(), readingProgressRepositoryProvider.get(), workManagerProvider.get(), syncManagerProvider.get(), appStatesProvider.get(), readerManagerProvider.get(), librarySyncRequestingLiveDataProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; no dependency is resolved here.
   */
  public static ReadingViewModelFactory_Provider_Factory create(
      Provider<Context> appContextProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookProgressRepository> bookProgressRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider,
      Provider<WorkManager> workManagerProvider, Provider<SyncManager> syncManagerProvider,
      Provider<AppStates> appStatesProvider, Provider<ReaderManager> readerManagerProvider,
      Provider<LibrarySyncRequestingLiveData> librarySyncRequestingLiveDataProvider) {
    return new ReadingViewModelFactory_Provider_Factory(appContextProvider, bookmarkRepositoryProvider, booksRepositoryProvider, bookProgressRepositoryProvider, readingProgressRepositoryProvider, workManagerProvider, syncManagerProvider, appStatesProvider, readerManagerProvider, librarySyncRequestingLiveDataProvider);
  }

  /**
   * Takes already-resolved objects, so code can build the Provider without any Dagger providers;
   * the arguments pass through unchanged and in the same order.
   */
  public static ReadingViewModelFactory.Provider newInstance(Context appContext,
      BookmarkRepository bookmarkRepository, BooksRepository booksRepository,
      BookProgressRepository bookProgressRepository,
      ReadingProgressRepository readingProgressRepository, WorkManager workManager,
      SyncManager syncManager, AppStates appStates, ReaderManager readerManager,
      LibrarySyncRequestingLiveData librarySyncRequestingLiveData) {
    // Nothing is checked for null here; each argument goes straight to the constructor.
    return new ReadingViewModelFactory.Provider(appContext, bookmarkRepository, booksRepository, bookProgressRepository, readingProgressRepository, workManager, syncManager, appStates, readerManager, librarySyncRequestingLiveData);
  }
}
