/*
 * Dagger members injector for ReadingNavigationDialog. injectMembers takes a
 * ReadingViewModelFactory.Provider from the Dagger Provider and stores it in the dialog's
 * package-visible readingViewModelFactoryProvider field through the static inject method.
 */
package com.qualerel.reader.dialogs;

import com.qualerel.readium.ReadingViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingNavigationDialog_MembersInjector implements MembersInjector<ReadingNavigationDialog> {
  private final Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider;

  public ReadingNavigationDialog_MembersInjector(
      Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider) {
    this.readingViewModelFactoryProvider = readingViewModelFactoryProvider;
  }

  public static MembersInjector<ReadingNavigationDialog> create(
      Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider) {
    return new ReadingNavigationDialog_MembersInjector(readingViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReadingNavigationDialog instance) {
    // The provider is queried on each injection, so every dialog receives what it returns at that
    // time.
    injectReadingViewModelFactoryProvider(instance, readingViewModelFactoryProvider.get());
  }

  public static void injectReadingViewModelFactoryProvider(ReadingNavigationDialog instance,
      ReadingViewModelFactory.Provider readingViewModelFactoryProvider) {
    instance.readingViewModelFactoryProvider = readingViewModelFactoryProvider;
  }
}
