/*
 * Supplies the QualerelDatabase built from the Application and a WorkManager. get() queries both
 * providers and passes the results, with the DataSourceModule, to the static provider method,
 * which delegates to the module and throws on null. Repositories such as the reading progress
 * repository and the DummyBookHelper injector consume this database through their own providers.
 */
package com.qualerel.injection;

import android.app.Application;

import androidx.work.WorkManager;

import com.qualerel.database.QualerelDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvidesRoomDatabase$app_pubfrontReleaseFactory implements Factory<QualerelDatabase> {
  private final DataSourceModule module;

  private final Provider<Application> contextProvider;

  /**
   * Supplies the WorkManager that the module method takes alongside the Application when building
   * the database.
   */
  private final Provider<WorkManager> workManagerProvider;

  public DataSourceModule_ProvidesRoomDatabase$app_pubfrontReleaseFactory(DataSourceModule module,
      Provider<Application> contextProvider, Provider<WorkManager> workManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public QualerelDatabase get() {
    // The Application is obtained before the WorkManager, following Java's left-to-right argument
    // evaluation.
    return providesRoomDatabase$app_pubfrontRelease(module, contextProvider.get(), workManagerProvider.get());
  }

  public static DataSourceModule_ProvidesRoomDatabase$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<Application> contextProvider,
      Provider<WorkManager> workManagerProvider) {
    return new DataSourceModule_ProvidesRoomDatabase$app_pubfrontReleaseFactory(module, contextProvider, workManagerProvider);
  }

  public static QualerelDatabase providesRoomDatabase$app_pubfrontRelease(DataSourceModule instance,
      Application context, WorkManager workManager) {
    // A null database from the module causes a NullPointerException with this message instead of
    // being handed on.
    return Preconditions.checkNotNull(instance.providesRoomDatabase$app_pubfrontRelease(context, workManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
