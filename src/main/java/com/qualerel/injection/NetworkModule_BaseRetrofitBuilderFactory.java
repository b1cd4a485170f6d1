/*
 * Produces the Retrofit.Builder binding from NetworkModule: get() pulls an OkHttpClient and a Gson
 * from their providers and passes them to the static baseRetrofitBuilder, which calls the module
 * method and rejects a null result.
 */
package com.qualerel.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_BaseRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_BaseRetrofitBuilderFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Does no caching of its own; every call resolves both providers again and asks the module for a
   * new builder.
   */
  @Override
  public Retrofit.Builder get() {
    return baseRetrofitBuilder(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_BaseRetrofitBuilderFactory create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new NetworkModule_BaseRetrofitBuilderFactory(module, okHttpClientProvider, gsonProvider);
  }

  public static Retrofit.Builder baseRetrofitBuilder(
      NetworkModule instance, OkHttpClient okHttpClient, Gson gson) {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null.
    return Preconditions.checkNotNull(
        instance.baseRetrofitBuilder(okHttpClient, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
