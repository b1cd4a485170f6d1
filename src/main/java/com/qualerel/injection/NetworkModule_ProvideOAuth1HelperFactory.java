/*
 * Produces the OAuth1Helper binding: get() reads the app Context from its provider and passes it
 * to the static provideOAuth1Helper, which calls the module method and throws if that returns
 * null.
 */
package com.qualerel.injection;

import android.content.Context;

import com.qualerel.bookDownload.OAuth1Helper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideOAuth1HelperFactory implements Factory<OAuth1Helper> {
  private final NetworkModule module;

  private final Provider<Context> appContextProvider;

  public NetworkModule_ProvideOAuth1HelperFactory(
      NetworkModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  /**
   * The Context is fetched anew on every call, and every call builds a new helper.
   */
  @Override
  public OAuth1Helper get() {
    return provideOAuth1Helper(module, appContextProvider.get());
  }

  public static NetworkModule_ProvideOAuth1HelperFactory create(
      NetworkModule module, Provider<Context> appContextProvider) {
    return new NetworkModule_ProvideOAuth1HelperFactory(module, appContextProvider);
  }

  /**
   * Callable without a factory instance, given a module and a Context directly.
   */
  public static OAuth1Helper provideOAuth1Helper(NetworkModule instance, Context appContext) {
    return Preconditions.checkNotNull(
        instance.provideOAuth1Helper(appContext),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
