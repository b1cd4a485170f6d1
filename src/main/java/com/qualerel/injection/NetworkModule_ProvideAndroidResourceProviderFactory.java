/*
 * Produces the AndroidResourceProvider binding: get() takes the Application from its provider and
 * hands it, with the module, to the static provideAndroidResourceProvider, which delegates to
 * NetworkModule and refuses a null result.
 */
package com.qualerel.injection;

import android.app.Application;

import com.qualerel.utils.resource_provider.AndroidResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAndroidResourceProviderFactory
    implements Factory<AndroidResourceProvider> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideAndroidResourceProviderFactory(
      NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call creates a new provider object through the module; nothing is cached here.
   */
  @Override
  public AndroidResourceProvider get() {
    return provideAndroidResourceProvider(module, applicationProvider.get());
  }

  public static NetworkModule_ProvideAndroidResourceProviderFactory create(
      NetworkModule module, Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideAndroidResourceProviderFactory(module, applicationProvider);
  }

  public static AndroidResourceProvider provideAndroidResourceProvider(
      NetworkModule instance, Application application) {
    // A null from the module method becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideAndroidResourceProvider(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
