/*
 * Dagger factory for RateBookViewModel: it takes a BooksRepository from its Provider and passes it
 * to the view model constructor. The static newInstance performs the same construction with a
 * repository the caller supplies.
 */
package com.qualerel.reader.dialogs;

import com.qualerel.ui.home_fragment.repository.BooksRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateBookViewModel_Factory implements Factory<RateBookViewModel> {
  private final Provider<BooksRepository> booksRepositoryProvider;

  public RateBookViewModel_Factory(Provider<BooksRepository> booksRepositoryProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
  }

  @Override
  public RateBookViewModel get() {
    // Each get call fetches the repository from the provider and builds a new view model.
    return newInstance(booksRepositoryProvider.get());
  }

  public static RateBookViewModel_Factory create(
      Provider<BooksRepository> booksRepositoryProvider) {
    return new RateBookViewModel_Factory(booksRepositoryProvider);
  }

  public static RateBookViewModel newInstance(BooksRepository booksRepository) {
    return new RateBookViewModel(booksRepository);
  }
}
