/*
 * Supplies BookProgressRepository through
 * DataSourceModule.provideBookProgressRepository$app_pubfrontRelease. That method takes the
 * Application as its context argument along with a ReaderManager. get() pulls both from their
 * providers on every call and passes them through the static helper, which throws a
 * NullPointerException if the module returns null.
 */
package com.qualerel.injection;

import android.app.Application;

import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.readiumreader.ReaderManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideBookProgressRepository$app_pubfrontReleaseFactory implements Factory<BookProgressRepository> {
  private final DataSourceModule module;

  /**
   * This provider is typed as Application even though the parameter is called context. The module
   * method therefore receives the Application object itself.
   */
  private final Provider<Application> contextProvider;

  private final Provider<ReaderManager> readerManagerProvider;

  public DataSourceModule_ProvideBookProgressRepository$app_pubfrontReleaseFactory(
      DataSourceModule module, Provider<Application> contextProvider,
      Provider<ReaderManager> readerManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.readerManagerProvider = readerManagerProvider;
  }

  @Override
  public BookProgressRepository get() {
    // The Application is resolved before the ReaderManager. Each get() repeats both lookups and
    // the module call.
    return provideBookProgressRepository$app_pubfrontRelease(module, contextProvider.get(), readerManagerProvider.get());
  }

  public static DataSourceModule_ProvideBookProgressRepository$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<Application> contextProvider,
      Provider<ReaderManager> readerManagerProvider) {
    return new DataSourceModule_ProvideBookProgressRepository$app_pubfrontReleaseFactory(module, contextProvider, readerManagerProvider);
  }

  /**
   * This can be called directly with an Application and a ReaderManager, without using this
   * factory's providers.
   */
  public static BookProgressRepository provideBookProgressRepository$app_pubfrontRelease(
      DataSourceModule instance, Application context, ReaderManager readerManager) {
    return Preconditions.checkNotNull(instance.provideBookProgressRepository$app_pubfrontRelease(context, readerManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
