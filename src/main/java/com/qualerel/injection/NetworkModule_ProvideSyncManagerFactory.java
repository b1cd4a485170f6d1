/*
 * Produces the SyncManager binding from two repositories: get() resolves the BooksRepository
 * provider first and the ReadingProgressRepository provider second, then passes both to the static
 * provideSyncManager, which delegates to NetworkModule and throws if it returns null.
 */
package com.qualerel.injection;

import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.utils.ReadingProgressRepository;
import com.qualerel.utils.SyncManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the module and one provider per constructor argument of SyncManager; the providers are
 * only read when get() runs, not when the factory is created.
 */
public final class NetworkModule_ProvideSyncManagerFactory implements Factory<SyncManager> {
  private final NetworkModule module;

  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<ReadingProgressRepository> readingProgressRepositoryProvider;

  public NetworkModule_ProvideSyncManagerFactory(
      NetworkModule module,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider) {
    this.module = module;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.readingProgressRepositoryProvider = readingProgressRepositoryProvider;
  }

  @Override
  public SyncManager get() {
    // Arguments are evaluated left to right, so the books repository is created before the reading
    // progress repository when neither exists yet.
    return provideSyncManager(
        module, booksRepositoryProvider.get(), readingProgressRepositoryProvider.get());
  }

  /**
   * Static entry point that wires the module and both providers into a new factory without
   * resolving either provider.
   */
  public static NetworkModule_ProvideSyncManagerFactory create(
      NetworkModule module,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider) {
    return new NetworkModule_ProvideSyncManagerFactory(
        module, booksRepositoryProvider, readingProgressRepositoryProvider);
  }

  public static SyncManager provideSyncManager(
      NetworkModule instance,
      BooksRepository booksRepository,
      ReadingProgressRepository readingProgressRepository) {
    // checkNotNull throws a NullPointerException with the message below if the module method gives
    // null.
    return Preconditions.checkNotNull(
        instance.provideSyncManager(booksRepository, readingProgressRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
