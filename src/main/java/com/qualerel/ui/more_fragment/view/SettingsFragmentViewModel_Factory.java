/*
 * Produces SettingsFragmentViewModel objects for Dagger from a UserRepository provider and a
 * BooksRepository provider. get resolves both on every call and passes them through newInstance to
 * the view model constructor.
 */
package com.qualerel.ui.more_fragment.view;

import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.more_fragment.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsFragmentViewModel_Factory implements Factory<SettingsFragmentViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  public SettingsFragmentViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
  }

  @Override
  public SettingsFragmentViewModel get() {
    // The user repository is fetched before the books repository, matching the constructor's
    // parameter order.
    return newInstance(userRepositoryProvider.get(), booksRepositoryProvider.get());
  }

  public static SettingsFragmentViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider) {
    return new SettingsFragmentViewModel_Factory(userRepositoryProvider, booksRepositoryProvider);
  }

  /**
   * Works without providers, for example with hand-built repositories, since it only calls the
   * constructor.
   */
  public static SettingsFragmentViewModel newInstance(UserRepository userRepository,
      BooksRepository booksRepository) {
    return new SettingsFragmentViewModel(userRepository, booksRepository);
  }
}
