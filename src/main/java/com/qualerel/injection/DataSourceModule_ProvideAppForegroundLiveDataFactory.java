/*
 * Supplies AppForegroundLiveData from DataSourceModule. Each get() delegates to the static helper,
 * which calls the module method and throws a NullPointerException if it returns null.
 */
package com.qualerel.injection;

import com.qualerel.utils.AppForegroundLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideAppForegroundLiveDataFactory implements Factory<AppForegroundLiveData> {
  private final DataSourceModule module;

  public DataSourceModule_ProvideAppForegroundLiveDataFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public AppForegroundLiveData get() {
    return provideAppForegroundLiveData(module);
  }

  /**
   * Equivalent to the constructor. The unusual line break in the parameter list changes nothing.
   */
  public static DataSourceModule_ProvideAppForegroundLiveDataFactory create(DataSourceModule module
      ) {
    return new DataSourceModule_ProvideAppForegroundLiveDataFactory(module);
  }

  public static AppForegroundLiveData provideAppForegroundLiveData(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideAppForegroundLiveData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
