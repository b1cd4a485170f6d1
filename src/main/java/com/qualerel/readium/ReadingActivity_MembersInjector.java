/*
 * Fills three dependency fields of a ReadingActivity from Dagger providers. injectMembers() asks
 * each provider for a value and hands it to the matching static setter, which assigns the
 * activity's field directly. The static setters can also set a single field on its own, and they
 * rely on those fields being visible from this package.
 */
package com.qualerel.readium;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ReadingActivity_MembersInjector implements MembersInjector<ReadingActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers() runs.
   */
  public ReadingActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.readingViewModelFactoryProvider = readingViewModelFactoryProvider;
  }

  public static MembersInjector<ReadingActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ReadingViewModelFactory.Provider> readingViewModelFactoryProvider) {
    return new ReadingActivity_MembersInjector(dispatchingAndroidInjectorProvider, viewModelFactoryProvider, readingViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReadingActivity instance) {
    // Every call asks each provider again, so whether the activity gets a shared or a fresh object
    // depends on how that provider is bound.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectReadingViewModelFactoryProvider(instance, readingViewModelFactoryProvider.get());
  }

  public static void injectDispatchingAndroidInjector(ReadingActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // Plain assignment with no null check; the field takes whatever the provider returned.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectViewModelFactory(ReadingActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectReadingViewModelFactoryProvider(ReadingActivity instance,
      ReadingViewModelFactory.Provider readingViewModelFactoryProvider) {
    instance.readingViewModelFactoryProvider = readingViewModelFactoryProvider;
  }
}
