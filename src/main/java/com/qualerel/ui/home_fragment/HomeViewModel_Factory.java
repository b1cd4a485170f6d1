/*
 * Builds HomeViewModel instances from five dependencies: books, user, reading-progress and
 * book-download repositories plus an Android resource provider. The factory keeps one provider per
 * dependency. Each get call fetches a value from every provider and passes them to newInstance,
 * which calls the HomeViewModel constructor.
 */
package com.qualerel.ui.home_fragment;

import com.qualerel.bookDownload.BookDownloadRepository;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ReadingProgressRepository;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so it can serve wherever a Provider of HomeViewModel is needed, for
 * example behind a ViewModelProvider.Factory.
 */
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<AndroidResourceProvider> resourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ReadingProgressRepository> readingProgressRepositoryProvider;

  private final Provider<BookDownloadRepository> bookDownloadRepositoryProvider;

  public HomeViewModel_Factory(Provider<BooksRepository> booksRepositoryProvider,
      Provider<AndroidResourceProvider> resourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.readingProgressRepositoryProvider = readingProgressRepositoryProvider;
    this.bookDownloadRepositoryProvider = bookDownloadRepositoryProvider;
  }

  /**
   * Each call constructs a new HomeViewModel. It also calls get on all five providers again, so
   * unscoped dependencies are created anew per view model.
   */
  @Override
  public HomeViewModel get() {
    return newInstance(booksRepositoryProvider.get(), resourceProvider.get(), userRepositoryProvider.get(), readingProgressRepositoryProvider.get(), bookDownloadRepositoryProvider.get());
  }

  /**
   * This static creator is the form other injection code uses. It simply wraps the constructor
   * with the same five providers in the same order.
   */
  public static HomeViewModel_Factory create(Provider<BooksRepository> booksRepositoryProvider,
      Provider<AndroidResourceProvider> resourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider,
      Provider<BookDownloadRepository> bookDownloadRepositoryProvider) {
    return new HomeViewModel_Factory(booksRepositoryProvider, resourceProvider, userRepositoryProvider, readingProgressRepositoryProvider, bookDownloadRepositoryProvider);
  }

  /**
   * The parameter order must match the HomeViewModel constructor exactly. The argument list in get
   * follows the same order: books, resources, user, reading progress, then book download.
   */
  public static HomeViewModel newInstance(BooksRepository booksRepository,
      AndroidResourceProvider resourceProvider, UserRepository userRepository,
      ReadingProgressRepository readingProgressRepository,
      BookDownloadRepository bookDownloadRepository) {
    return new HomeViewModel(booksRepository, resourceProvider, userRepository, readingProgressRepository, bookDownloadRepository);
  }
}
