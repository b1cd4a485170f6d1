/*
 * Dagger factory for UploadProgressWork.Factory, matching its @Inject constructor.
 */
package com.qualerel.work;

import com.qualerel.utils.ReadingProgressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadProgressWork_Factory_Factory implements Factory<UploadProgressWork.Factory> {
  private final Provider<ReadingProgressRepository> readingProgressRepositoryProvider;

  public UploadProgressWork_Factory_Factory(
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider) {
    this.readingProgressRepositoryProvider = readingProgressRepositoryProvider;
  }

  @Override
  public UploadProgressWork.Factory get() {
    // Passes the provider itself, so no ReadingProgressRepository is obtained until the Factory's
    // create builds a worker.
    return newInstance(readingProgressRepositoryProvider);
  }

  public static UploadProgressWork_Factory_Factory create(
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider) {
    return new UploadProgressWork_Factory_Factory(readingProgressRepositoryProvider);
  }

  /**
   * Builds the Factory directly from a provider supplied by the caller.
   */
  public static UploadProgressWork.Factory newInstance(
      Provider<ReadingProgressRepository> readingProgressRepositoryProvider) {
    return new UploadProgressWork.Factory(readingProgressRepositoryProvider);
  }
}
