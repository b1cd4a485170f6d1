/*
 * Supplies a LibrarySyncRequestingLiveData from DataSourceModule without any providers. The static
 * helper calls the module and guards against null.
 */
package com.qualerel.injection;

import com.qualerel.data.LibrarySyncRequestingLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideLibrarySyncRequestingLiveDataFactory implements Factory<LibrarySyncRequestingLiveData> {
  private final DataSourceModule module;

  public DataSourceModule_ProvideLibrarySyncRequestingLiveDataFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public LibrarySyncRequestingLiveData get() {
    return provideLibrarySyncRequestingLiveData(module);
  }

  public static DataSourceModule_ProvideLibrarySyncRequestingLiveDataFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideLibrarySyncRequestingLiveDataFactory(module);
  }

  /**
   * Kept separate from get() so the call can be made with only a module instance, and a null
   * return throws NullPointerException carrying the message.
   */
  public static LibrarySyncRequestingLiveData provideLibrarySyncRequestingLiveData(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideLibrarySyncRequestingLiveData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
