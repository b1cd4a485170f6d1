/*
 * Builds NormalPlayerAudioBookViewModel instances from five providers: reading progress, books,
 * bookmarks, downloads and an Android resource provider. get resolves every provider on each call
 * and passes the values to newInstance, which runs the view model constructor. Each call to get
 * therefore yields a new view model object. The static create and newInstance let callers build
 * the factory, or the view model itself, without going through an instance.
 */
package com.qualerel.ui.audiobook.normalplayer;

import com.qualerel.bookDownload.BookDownloadRepository;
import com.qualerel.data.BookmarkRepository;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.utils.ReadingProgressRepository;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Stores providers rather than the dependencies themselves, so the dependencies are resolved only
 * when get runs.
 */
public final class NormalPlayerAudioBookViewModel_Factory implements Factory<NormalPlayerAudioBookViewModel> {
  private final Provider<ReadingProgressRepository> readingProgressRepositoryProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  private final Provider<BookDownloadRepository> bookDownloadRepositoryProvider;

  private final Provider<AndroidResourceProvider> resourceProvider;

  public NormalPlayerAudioBookViewModel_Factory(
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider,
      Provider<AndroidResourceProvider> resourceProvider) {
    this.readingProgressRepositoryProvider = readingProgressRepositoryProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
    this.bookDownloadRepositoryProvider = bookDownloadRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  /**
   * Calls the five providers in declaration order on every call. If one of them throws, no view
   * model is created.
   */
  @Override
  public NormalPlayerAudioBookViewModel get() {
    return newInstance(readingProgressRepositoryProvider.get(), booksRepositoryProvider.get(), bookmarkRepositoryProvider.get(), bookDownloadRepositoryProvider.get(), resourceProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static NormalPlayerAudioBookViewModel_Factory create(
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider,
      Provider<AndroidResourceProvider> resourceProvider) {
    return new NormalPlayerAudioBookViewModel_Factory(readingProgressRepositoryProvider, booksRepositoryProvider, bookmarkRepositoryProvider, bookDownloadRepositoryProvider, resourceProvider);
  }

  /**
   * Passes the five dependencies straight to the constructor in the same order, without checking
   * them for null.
   */
  public static NormalPlayerAudioBookViewModel newInstance(
      ReadingProgressRepository readingProgressRepository, BooksRepository booksRepository,
      BookmarkRepository bookmarkRepository, BookDownloadRepository bookDownloadRepository,
      AndroidResourceProvider resourceProvider) {
    return new NormalPlayerAudioBookViewModel(readingProgressRepository, booksRepository, bookmarkRepository, bookDownloadRepository, resourceProvider);
  }
}
