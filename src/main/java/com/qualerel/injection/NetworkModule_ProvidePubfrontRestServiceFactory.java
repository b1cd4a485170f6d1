/*
 * Produces the PubfrontApi binding: get() obtains a Retrofit.Builder from its provider, which in
 * turn needs the OkHttpClient and Gson, then passes it to the static providePubfrontRestService,
 * which builds the API through the module and rejects a null result.
 */
package com.qualerel.injection;

import com.qualerel.api.PubfrontApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePubfrontRestServiceFactory
    implements Factory<PubfrontApi> {
  private final NetworkModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public NetworkModule_ProvidePubfrontRestServiceFactory(
      NetworkModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  /**
   * Resolving the builder provider here is what pulls the whole client chain into being the first
   * time the API is requested.
   */
  @Override
  public PubfrontApi get() {
    return providePubfrontRestService(module, retrofitBuilderProvider.get());
  }

  public static NetworkModule_ProvidePubfrontRestServiceFactory create(
      NetworkModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new NetworkModule_ProvidePubfrontRestServiceFactory(module, retrofitBuilderProvider);
  }

  public static PubfrontApi providePubfrontRestService(
      NetworkModule instance, Retrofit.Builder builder) {
    // A null API from the module method is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providePubfrontRestService(builder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
