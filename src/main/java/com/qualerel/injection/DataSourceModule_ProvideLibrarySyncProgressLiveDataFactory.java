/*
 * Supplies a LibrarySyncProgressLiveData from DataSourceModule with no inputs, and get() just
 * passes the module to the static helper.
 */
package com.qualerel.injection;

import com.qualerel.data.LibrarySyncProgressLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideLibrarySyncProgressLiveDataFactory implements Factory<LibrarySyncProgressLiveData> {
  private final DataSourceModule module;

  public DataSourceModule_ProvideLibrarySyncProgressLiveDataFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public LibrarySyncProgressLiveData get() {
    // Nothing is stored here, so whether callers see one shared LiveData or a new one per call is
    // decided by the module method and by how this factory is held.
    return provideLibrarySyncProgressLiveData(module);
  }

  public static DataSourceModule_ProvideLibrarySyncProgressLiveDataFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideLibrarySyncProgressLiveDataFactory(module);
  }

  public static LibrarySyncProgressLiveData provideLibrarySyncProgressLiveData(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideLibrarySyncProgressLiveData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
