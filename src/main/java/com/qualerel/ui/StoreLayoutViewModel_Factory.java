/*
 * Creates StoreLayoutViewModel objects for dependency injection. It takes the same three
 * dependencies, in the same order, as the BookFilteringViewModel factory: books repository, user
 * repository and resource provider. The constructor and create only store the providers; get()
 * resolves them and calls newInstance, which runs the view model constructor.
 */
package com.qualerel.ui;

import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreLayoutViewModel_Factory implements Factory<StoreLayoutViewModel> {
  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AndroidResourceProvider> resourceProvider;

  public StoreLayoutViewModel_Factory(Provider<BooksRepository> booksRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AndroidResourceProvider> resourceProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public StoreLayoutViewModel get() {
    // Every call builds a separate view model. The three dependencies are resolved at this moment,
    // not when the factory was created.
    return newInstance(booksRepositoryProvider.get(), userRepositoryProvider.get(), resourceProvider.get());
  }

  public static StoreLayoutViewModel_Factory create(
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AndroidResourceProvider> resourceProvider) {
    return new StoreLayoutViewModel_Factory(booksRepositoryProvider, userRepositoryProvider, resourceProvider);
  }

  /**
   * Static form for callers that already hold the three values and need no factory instance.
   */
  public static StoreLayoutViewModel newInstance(BooksRepository booksRepository,
      UserRepository userRepository, AndroidResourceProvider resourceProvider) {
    return new StoreLayoutViewModel(booksRepository, userRepository, resourceProvider);
  }
}
