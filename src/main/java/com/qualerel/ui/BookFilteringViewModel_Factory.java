/*
 * Creates BookFilteringViewModel objects for dependency injection from three providers: books
 * repository, user repository and resource provider. The constructor only stores the providers.
 * get() resolves each one and passes the results, in constructor order, to newInstance, which
 * calls the view model constructor.
 */
package com.qualerel.ui;

import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookFilteringViewModel_Factory implements Factory<BookFilteringViewModel> {
  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Named resourceProvider although, like the other fields, it is a Provider. Its get() yields the
   * AndroidResourceProvider handed to the view model.
   */
  private final Provider<AndroidResourceProvider> resourceProvider;

  public BookFilteringViewModel_Factory(Provider<BooksRepository> booksRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AndroidResourceProvider> resourceProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public BookFilteringViewModel get() {
    // A fresh view model is built on every call. The repositories it receives are new or shared
    // according to their own bindings.
    return newInstance(booksRepositoryProvider.get(), userRepositoryProvider.get(), resourceProvider.get());
  }

  public static BookFilteringViewModel_Factory create(
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AndroidResourceProvider> resourceProvider) {
    return new BookFilteringViewModel_Factory(booksRepositoryProvider, userRepositoryProvider, resourceProvider);
  }

  public static BookFilteringViewModel newInstance(BooksRepository booksRepository,
      UserRepository userRepository, AndroidResourceProvider resourceProvider) {
    return new BookFilteringViewModel(booksRepository, userRepository, resourceProvider);
  }
}
