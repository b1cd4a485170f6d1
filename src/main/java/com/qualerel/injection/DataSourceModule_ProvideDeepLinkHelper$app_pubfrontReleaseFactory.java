/*
 * Supplies a DeepLinkHelper straight from DataSourceModule. With no providers to resolve, get()
 * only forwards the module to the static helper.
 */
package com.qualerel.injection;

import com.qualerel.helper.DeepLinkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideDeepLinkHelper$app_pubfrontReleaseFactory implements Factory<DeepLinkHelper> {
  private final DataSourceModule module;

  public DataSourceModule_ProvideDeepLinkHelper$app_pubfrontReleaseFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public DeepLinkHelper get() {
    return provideDeepLinkHelper$app_pubfrontRelease(module);
  }

  public static DataSourceModule_ProvideDeepLinkHelper$app_pubfrontReleaseFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideDeepLinkHelper$app_pubfrontReleaseFactory(module);
  }

  /**
   * The module method takes no arguments, so the only failure this wrapper adds is a
   * NullPointerException when the module returns null.
   */
  public static DeepLinkHelper provideDeepLinkHelper$app_pubfrontRelease(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideDeepLinkHelper$app_pubfrontRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
