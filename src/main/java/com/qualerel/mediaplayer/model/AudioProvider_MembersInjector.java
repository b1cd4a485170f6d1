/*
 * Sets AudioProvider's api field, either on a whole instance through injectMembers or directly
 * through the static injectApi that AudioProvider_Factory calls.
 */
package com.qualerel.mediaplayer.model;

import com.qualerel.api.PubfrontApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioProvider_MembersInjector implements MembersInjector<AudioProvider> {
  private final Provider<PubfrontApi> apiProvider;

  public AudioProvider_MembersInjector(Provider<PubfrontApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AudioProvider> create(Provider<PubfrontApi> apiProvider) {
    return new AudioProvider_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(AudioProvider instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(AudioProvider instance, PubfrontApi api) {
    // Assigns the package-private field directly, which requires this class to share
    // AudioProvider's package.
    instance.api = api;
  }
}
