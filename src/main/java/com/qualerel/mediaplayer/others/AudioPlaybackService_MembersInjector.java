/*
 * Fills the three @Inject fields of AudioPlaybackService from Providers. injectMembers takes one
 * instance from each provider and assigns it through the static setters. The setters write the
 * package-private fields directly, which works only because this class is in the same package.
 */
package com.qualerel.mediaplayer.others;

import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.mediaplayer.model.AudioProvider;
import com.qualerel.utils.SyncManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioPlaybackService_MembersInjector implements MembersInjector<AudioPlaybackService> {
  private final Provider<AudioProvider> audioProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<BookProgressRepository> bookProgressRepositoryProvider;

  public AudioPlaybackService_MembersInjector(Provider<AudioProvider> audioProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<BookProgressRepository> bookProgressRepositoryProvider) {
    this.audioProvider = audioProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.bookProgressRepositoryProvider = bookProgressRepositoryProvider;
  }

  public static MembersInjector<AudioPlaybackService> create(
      Provider<AudioProvider> audioProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<BookProgressRepository> bookProgressRepositoryProvider) {
    return new AudioPlaybackService_MembersInjector(audioProvider, syncManagerProvider, bookProgressRepositoryProvider);
  }

  @Override
  public void injectMembers(AudioPlaybackService instance) {
    // Each call to get() may yield whatever instance the provider's scope supplies. Injection
    // order is audio provider, sync manager, then progress repository.
    injectAudioProvider(instance, audioProvider.get());
    injectSyncManager(instance, syncManagerProvider.get());
    injectBookProgressRepository(instance, bookProgressRepositoryProvider.get());
  }

  public static void injectAudioProvider(AudioPlaybackService instance,
      AudioProvider audioProvider) {
    instance.audioProvider = audioProvider;
  }

  public static void injectSyncManager(AudioPlaybackService instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectBookProgressRepository(AudioPlaybackService instance,
      BookProgressRepository bookProgressRepository) {
    instance.bookProgressRepository = bookProgressRepository;
  }
}
