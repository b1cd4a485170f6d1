/*
 * Builds SearchViewModel instances for Dagger from providers of a search repository, a category
 * repository and a user repository. create only wraps the three providers. get asks each provider
 * for a value on every call and constructs a new view model, while newInstance does the same with
 * repositories already in hand.
 */
package com.qualerel.ui.search_fragment.view.search_view;

import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.ui.search_fragment.repository.CategoryRepository;
import com.qualerel.ui.search_fragment.repository.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<CategoryRepository> categoriesRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SearchViewModel_Factory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<CategoryRepository> categoriesRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.categoriesRepositoryProvider = categoriesRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    // The three values are passed as search, category, then user repository. This order must match
    // the SearchViewModel constructor, because reordering the parameters there would break this
    // call.
    return new SearchViewModel(searchRepositoryProvider.get(), categoriesRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<SearchRepository> searchRepositoryProvider,
      Provider<CategoryRepository> categoriesRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SearchViewModel_Factory(searchRepositoryProvider, categoriesRepositoryProvider, userRepositoryProvider);
  }

  public static SearchViewModel newInstance(SearchRepository searchRepository,
      CategoryRepository categoriesRepository, UserRepository userRepository) {
    return new SearchViewModel(searchRepository, categoriesRepository, userRepository);
  }
}
