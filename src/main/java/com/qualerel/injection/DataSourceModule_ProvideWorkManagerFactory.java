/*
 * Supplies the WorkManager. get() takes a Context from the held provider and passes it, with the
 * DataSourceModule, to the static provider method, which calls the module and throws if the result
 * is null.
 */
package com.qualerel.injection;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final DataSourceModule module;

  private final Provider<Context> contextProvider;

  public DataSourceModule_ProvideWorkManagerFactory(DataSourceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    // The Context provider is queried on every get(). Whether a single WorkManager is reused
    // depends on the module and the binding's scope.
    return provideWorkManager(module, contextProvider.get());
  }

  public static DataSourceModule_ProvideWorkManagerFactory create(DataSourceModule module,
      Provider<Context> contextProvider) {
    return new DataSourceModule_ProvideWorkManagerFactory(module, contextProvider);
  }

  public static WorkManager provideWorkManager(DataSourceModule instance, Context context) {
    // A null WorkManager from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideWorkManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
