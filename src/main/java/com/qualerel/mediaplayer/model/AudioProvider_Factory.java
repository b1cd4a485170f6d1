/*
 * Dagger factory for AudioProvider: get builds a new instance from the context provider, then sets
 * its api field through AudioProvider_MembersInjector, so each call returns a separate, fully
 * injected instance.
 */
package com.qualerel.mediaplayer.model;

import android.content.Context;

import com.qualerel.api.PubfrontApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioProvider_Factory implements Factory<AudioProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<PubfrontApi> apiProvider;

  public AudioProvider_Factory(Provider<Context> contextProvider,
      Provider<PubfrontApi> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public AudioProvider get() {
    // api is a field rather than a constructor parameter, so it can only be set after
    // construction.
    AudioProvider instance = newInstance(contextProvider.get());
    AudioProvider_MembersInjector.injectApi(instance, apiProvider.get());
    return instance;
  }

  public static AudioProvider_Factory create(Provider<Context> contextProvider,
      Provider<PubfrontApi> apiProvider) {
    return new AudioProvider_Factory(contextProvider, apiProvider);
  }

  public static AudioProvider newInstance(Context context) {
    return new AudioProvider(context);
  }
}
