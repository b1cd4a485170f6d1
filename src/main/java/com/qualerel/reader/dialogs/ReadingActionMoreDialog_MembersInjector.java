/*
 * Dagger members injector for ReadingActionMoreDialog. injectMembers takes a
 * ReadingViewModelFactory.Provider from the Dagger Provider and stores it in the dialog's
 * package-visible readingViewModelFactoryProvider field through the static inject method.
 */
package com.qualerel.reader.dialogs;

import com.qualerel.readium.ReadingViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingActionMoreDialog_MembersInjector implements MembersInjector<ReadingActionMoreDialog> {
  private final Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider;

  public ReadingActionMoreDialog_MembersInjector(
      Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider) {
    this.readingViewModelFactoryProvider = readingViewModelFactoryProvider;
  }

  public static MembersInjector<ReadingActionMoreDialog> create(
      Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider) {
    return new ReadingActionMoreDialog_MembersInjector(readingViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReadingActionMoreDialog instance) {
    // The provider is queried on each injection, so every dialog receives what it returns at that
    // time.
    injectReadingViewModelFactoryProvider(instance, readingViewModelFactoryProvider.get());
  }

  public static void injectReadingViewModelFactoryProvider(ReadingActionMoreDialog instance,
      ReadingViewModelFactory.Provider readingViewModelFactoryProvider) {
    instance.readingViewModelFactoryProvider = readingViewModelFactoryProvider;
  }
}
