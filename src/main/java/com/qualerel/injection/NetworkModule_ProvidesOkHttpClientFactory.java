/*
 * Produces the OkHttpClient binding: get() resolves the app Context and then the
 * BaseUrlSelectionInterceptor from their providers and passes both to the static
 * providesOkHttpClient, which builds the client through NetworkModule and throws if the result is
 * null.
 */
package com.qualerel.injection;

import android.content.Context;

import com.qualerel.data.remote.BaseUrlSelectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> appContextProvider;

  /**
   * The interceptor comes from its own provider, so the instance placed into the client is the one
   * that binding supplies.
   */
  private final Provider<BaseUrlSelectionInterceptor> baseUrlSelectionInterceptorProvider;

  public NetworkModule_ProvidesOkHttpClientFactory(
      NetworkModule module,
      Provider<Context> appContextProvider,
      Provider<BaseUrlSelectionInterceptor> baseUrlSelectionInterceptorProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.baseUrlSelectionInterceptorProvider = baseUrlSelectionInterceptorProvider;
  }

  /**
   * No caching here; every call builds a new client with new interceptor objects from the module.
   */
  @Override
  public OkHttpClient get() {
    return providesOkHttpClient(
        module, appContextProvider.get(), baseUrlSelectionInterceptorProvider.get());
  }

  public static NetworkModule_ProvidesOkHttpClientFactory create(
      NetworkModule module,
      Provider<Context> appContextProvider,
      Provider<BaseUrlSelectionInterceptor> baseUrlSelectionInterceptorProvider) {
    return new NetworkModule_ProvidesOkHttpClientFactory(
        module, appContextProvider, baseUrlSelectionInterceptorProvider);
  }

  public static OkHttpClient providesOkHttpClient(
      NetworkModule instance,
      Context appContext,
      BaseUrlSelectionInterceptor baseUrlSelectionInterceptor) {
    // checkNotNull turns a null client from the module into a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        instance.providesOkHttpClient(appContext, baseUrlSelectionInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
