/*
 * Dagger factory for SyncManager. It keeps providers for the two repositories, and each get asks
 * both for an instance and passes them to the SyncManager constructor.
 */
package com.qualerel.utils;

import com.qualerel.ui.home_fragment.repository.BooksRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncManager_Factory implements Factory<SyncManager> {
  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<ReadingProgressRepository> readingProgressRepositoryProvider;

  public SyncManager_Factory(Provider<BooksRepository> booksRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.readingProgressRepositoryProvider = readingProgressRepositoryProvider;
  }

  @Override
  public SyncManager get() {
    // The argument order, books first and reading progress second, matches the constructor. The
    // providers are queried on every call, so whether the instances are shared depends on how they
    // are scoped.
    return newInstance(booksRepositoryProvider.get(), readingProgressRepositoryProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the singleton factory used for classes with no
   * dependencies.
   */
  public static SyncManager_Factory create(Provider<BooksRepository> booksRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider) {
    return new SyncManager_Factory(booksRepositoryProvider, readingProgressRepositoryProvider);
  }

  public static SyncManager newInstance(BooksRepository booksRepository,
      ReadingProgressRepository readingProgressRepository) {
    return new SyncManager(booksRepository, readingProgressRepository);
  }
}
