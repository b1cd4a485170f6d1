/*
 * Supplies a ReaderManager to the Dagger graph. get() takes a Context from the held provider and
 * passes it, with the held DataSourceModule, to the static provideReaderManager. That method calls
 * the module's provider method and fails fast on null. Callers can use the static create and
 * provideReaderManager without an instance.
 */
package com.qualerel.injection;

import android.content.Context;

import com.qualerel.readiumreader.ReaderManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideReaderManagerFactory implements Factory<ReaderManager> {
  private final DataSourceModule module;

  private final Provider<Context> contextProvider;

  public DataSourceModule_ProvideReaderManagerFactory(DataSourceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReaderManager get() {
    return provideReaderManager(module, contextProvider.get());
  }

  public static DataSourceModule_ProvideReaderManagerFactory create(DataSourceModule module,
      Provider<Context> contextProvider) {
    return new DataSourceModule_ProvideReaderManagerFactory(module, contextProvider);
  }

  public static ReaderManager provideReaderManager(DataSourceModule instance, Context context) {
    // If the module method returns null, this throws a NullPointerException with the given
    // message. The error then shows up here, at the binding, instead of later where the
    // ReaderManager is used.
    return Preconditions.checkNotNull(instance.provideReaderManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
