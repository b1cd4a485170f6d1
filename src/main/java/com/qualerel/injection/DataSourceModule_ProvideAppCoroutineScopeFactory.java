/*
 * Supplies AppCoroutineScope from DataSourceModule. get() calls the module method on every
 * request. A null result throws a NullPointerException with the provided message instead of being
 * returned.
 */
package com.qualerel.injection;

import com.qualerel.utils.AppCoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideAppCoroutineScopeFactory implements Factory<AppCoroutineScope> {
  private final DataSourceModule module;

  public DataSourceModule_ProvideAppCoroutineScopeFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public AppCoroutineScope get() {
    return provideAppCoroutineScope(module);
  }

  public static DataSourceModule_ProvideAppCoroutineScopeFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvideAppCoroutineScopeFactory(module);
  }

  /**
   * The static form lets a caller that already holds the module produce the value without creating
   * a factory object.
   */
  public static AppCoroutineScope provideAppCoroutineScope(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideAppCoroutineScope(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
