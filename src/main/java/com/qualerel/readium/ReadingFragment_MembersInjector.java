/*
 * Sets the single ReadingViewModelFactory.Provider field of a ReadingFragment: injectMembers()
 * takes a value from the stored provider, and the static setter assigns it to the fragment's field
 * directly.
 */
package com.qualerel.readium;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingFragment_MembersInjector implements MembersInjector<ReadingFragment> {
  private final Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider;

  public ReadingFragment_MembersInjector(
      Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider) {
    this.readingViewModelFactoryProvider = readingViewModelFactoryProvider;
  }

  public static MembersInjector<ReadingFragment> create(
      Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider) {
    return new ReadingFragment_MembersInjector(readingViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReadingFragment instance) {
    // The provider is queried on every injection, so a fragment injected again receives whatever
    // the provider yields at that time.
    injectReadingViewModelFactoryProvider(instance, readingViewModelFactoryProvider.get());
  }

  public static void injectReadingViewModelFactoryProvider(ReadingFragment instance,
      ReadingViewModelFactory.Provider readingViewModelFactoryProvider) {
    instance.readingViewModelFactoryProvider = readingViewModelFactoryProvider;
  }
}
