/*
 * Supplies a ConnectivityLiveData from DataSourceModule using a plain Context, unlike the
 * Application-typed providers in some sibling factories.
 */
package com.qualerel.injection;

import android.content.Context;

import com.qualerel.utils.ConnectivityLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideConnectivityLiveDataFactory implements Factory<ConnectivityLiveData> {
  private final DataSourceModule module;

  private final Provider<Context> contextProvider;

  public DataSourceModule_ProvideConnectivityLiveDataFactory(DataSourceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityLiveData get() {
    // The Context is fetched and the module method runs on every call. Since nothing is stored
    // here, sharing one ConnectivityLiveData depends on how this factory is held.
    return provideConnectivityLiveData(module, contextProvider.get());
  }

  public static DataSourceModule_ProvideConnectivityLiveDataFactory create(DataSourceModule module,
      Provider<Context> contextProvider) {
    return new DataSourceModule_ProvideConnectivityLiveDataFactory(module, contextProvider);
  }

  public static ConnectivityLiveData provideConnectivityLiveData(DataSourceModule instance,
      Context context) {
    // A null from the module surfaces as NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideConnectivityLiveData(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
