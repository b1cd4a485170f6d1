/*
 * Dagger members injector for ReadingFontDialog. injectMembers obtains a
 * ReadingViewModelFactory.Provider from the Dagger Provider and writes it to the dialog's
 * package-visible readingViewModelFactoryProvider field via the static inject method.
 */
package com.qualerel.reader.dialogs;

import com.qualerel.readium.ReadingViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingFontDialog_MembersInjector implements MembersInjector<ReadingFontDialog> {
  private final Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider;

  public ReadingFontDialog_MembersInjector(
      Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider) {
    this.readingViewModelFactoryProvider = readingViewModelFactoryProvider;
  }

  public static MembersInjector<ReadingFontDialog> create(
      Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider) {
    return new ReadingFontDialog_MembersInjector(readingViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReadingFontDialog instance) {
    // The provider is queried on each injection, so every dialog gets what it currently supplies.
    injectReadingViewModelFactoryProvider(instance, readingViewModelFactoryProvider.get());
  }

  public static void injectReadingViewModelFactoryProvider(ReadingFontDialog instance,
      ReadingViewModelFactory.Provider readingViewModelFactoryProvider) {
    instance.readingViewModelFactoryProvider = readingViewModelFactoryProvider;
  }
}
