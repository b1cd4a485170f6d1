/*
 * Dagger members injector for ReadingSettingsDialog. injectMembers obtains a
 * ReadingViewModelFactory.Provider from the Dagger Provider and assigns it to the dialog's
 * package-visible readingViewModelFactoryProvider field via the static inject method.
 */
package com.qualerel.reader.dialogs;

import com.qualerel.readium.ReadingViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingSettingsDialog_MembersInjector implements MembersInjector<ReadingSettingsDialog> {
  private final Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider;

  public ReadingSettingsDialog_MembersInjector(
      Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider) {
    this.readingViewModelFactoryProvider = readingViewModelFactoryProvider;
  }

  public static MembersInjector<ReadingSettingsDialog> create(
      Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider) {
    return new ReadingSettingsDialog_MembersInjector(readingViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReadingSettingsDialog instance) {
    // The provider is queried on each injection, so every dialog gets what it currently supplies.
    injectReadingViewModelFactoryProvider(instance, readingViewModelFactoryProvider.get());
  }

  public static void injectReadingViewModelFactoryProvider(ReadingSettingsDialog instance,
      ReadingViewModelFactory.Provider readingViewModelFactoryProvider) {
    instance.readingViewModelFactoryProvider = readingViewModelFactoryProvider;
  }
}
