/*
 * Supplies a LegacySyncHelper by handing the PubfrontApi from its provider to DataSourceModule,
 * with a non-null check on what comes back.
 */
package com.qualerel.injection;

import com.qualerel.api.PubfrontApi;
import com.qualerel.legacy.LegacySyncHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideLegacySyncHelperFactory implements Factory<LegacySyncHelper> {
  private final DataSourceModule module;

  private final Provider<PubfrontApi> pubfrontApiProvider;

  public DataSourceModule_ProvideLegacySyncHelperFactory(DataSourceModule module,
      Provider<PubfrontApi> pubfrontApiProvider) {
    this.module = module;
    this.pubfrontApiProvider = pubfrontApiProvider;
  }

  @Override
  public LegacySyncHelper get() {
    // The module method runs on each call with a freshly fetched API, so nothing ties successive
    // helpers to one instance unless the providers do.
    return provideLegacySyncHelper(module, pubfrontApiProvider.get());
  }

  public static DataSourceModule_ProvideLegacySyncHelperFactory create(DataSourceModule module,
      Provider<PubfrontApi> pubfrontApiProvider) {
    return new DataSourceModule_ProvideLegacySyncHelperFactory(module, pubfrontApiProvider);
  }

  /**
   * Throws NullPointerException with the message when the module yields null.
   */
  public static LegacySyncHelper provideLegacySyncHelper(DataSourceModule instance,
      PubfrontApi api) {
    return Preconditions.checkNotNull(instance.provideLegacySyncHelper(api), "Cannot return null from a non-@Nullable @Provides method");
  }
}
