/*
 * Creates AudioBookViewModel instances. get pulls a SyncManager from the provider on every call
 * and builds a new view model each time, while newInstance uses a SyncManager passed in directly;
 * create only wraps the provider.
 */
package com.qualerel.ui.audiobook;

import com.qualerel.utils.SyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioBookViewModel_Factory implements Factory<AudioBookViewModel> {
  private final Provider<SyncManager> syncManagerProvider;

  public AudioBookViewModel_Factory(Provider<SyncManager> syncManagerProvider) {
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public AudioBookViewModel get() {
    return new AudioBookViewModel(syncManagerProvider.get());
  }

  public static AudioBookViewModel_Factory create(Provider<SyncManager> syncManagerProvider) {
    return new AudioBookViewModel_Factory(syncManagerProvider);
  }

  public static AudioBookViewModel newInstance(SyncManager syncManager) {
    return new AudioBookViewModel(syncManager);
  }
}
