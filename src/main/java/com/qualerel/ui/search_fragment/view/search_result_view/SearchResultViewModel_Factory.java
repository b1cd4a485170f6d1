/*
 * Builds SearchResultViewModel instances for Dagger from a search repository provider and a user
 * repository provider. create only wraps the providers. get queries both on every call, while
 * newInstance builds a view model from repositories already in hand.
 */
package com.qualerel.ui.search_fragment.view.search_result_view;

import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.ui.search_fragment.repository.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchResultViewModel_Factory implements Factory<SearchResultViewModel> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SearchResultViewModel_Factory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SearchResultViewModel get() {
    // Each call constructs a new view model. The argument order, search repository then user
    // repository, must match the constructor's parameter order.
    return new SearchResultViewModel(searchRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static SearchResultViewModel_Factory create(
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SearchResultViewModel_Factory(searchRepositoryProvider, userRepositoryProvider);
  }

  public static SearchResultViewModel newInstance(SearchRepository searchRepository,
      UserRepository userRepository) {
    return new SearchResultViewModel(searchRepository, userRepository);
  }
}
