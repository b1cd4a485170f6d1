/*
 * Supplies AppStates from DataSourceModule. get() calls provideAppStates on the stored module each
 * time, and a null return fails immediately with a NullPointerException.
 */
package com.qualerel.injection;

import com.qualerel.reader.reader.AppStates;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideAppStatesFactory implements Factory<AppStates> {
  private final DataSourceModule module;

  public DataSourceModule_ProvideAppStatesFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public AppStates get() {
    return provideAppStates(module);
  }

  public static DataSourceModule_ProvideAppStatesFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvideAppStatesFactory(module);
  }

  public static AppStates provideAppStates(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideAppStates(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
