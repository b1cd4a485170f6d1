/*
 * Supplies OAuthCredentials by passing the Application from its provider to DataSourceModule, and
 * refuses a null result through the static helper.
 */
package com.qualerel.injection;

import android.app.Application;

import com.qualerel.data.OAuthCredentials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideOAuthCredentials$app_pubfrontReleaseFactory implements Factory<OAuthCredentials> {
  private final DataSourceModule module;

  private final Provider<Application> contextProvider;

  public DataSourceModule_ProvideOAuthCredentials$app_pubfrontReleaseFactory(
      DataSourceModule module, Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OAuthCredentials get() {
    // The Application is fetched on every call, so each get() asks the module for credentials
    // again rather than returning a stored object.
    return provideOAuthCredentials$app_pubfrontRelease(module, contextProvider.get());
  }

  public static DataSourceModule_ProvideOAuthCredentials$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<Application> contextProvider) {
    return new DataSourceModule_ProvideOAuthCredentials$app_pubfrontReleaseFactory(module, contextProvider);
  }

  /**
   * Can be called directly with an Application already in hand, and a null from the module ends in
   * NullPointerException.
   */
  public static OAuthCredentials provideOAuthCredentials$app_pubfrontRelease(
      DataSourceModule instance, Application context) {
    return Preconditions.checkNotNull(instance.provideOAuthCredentials$app_pubfrontRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
