/*
 * Supplies a ReadProgressUploadHelper from five inputs: a Context, app-foreground live data,
 * signed-in live data, connectivity live data and a WorkManager. get() queries each provider once
 * and passes the values, with the DataSourceModule, to the static provider method. That method
 * calls the module's providerReadProgressUploadHelper and throws on a null result. The constructor
 * and create take the providers in the same fixed order.
 */
package com.qualerel.injection;

import android.content.Context;

import androidx.work.WorkManager;

import com.qualerel.data.UserSignedInLiveData;
import com.qualerel.utils.AppForegroundLiveData;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.ReadProgressUploadHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProviderReadProgressUploadHelperFactory implements Factory<ReadProgressUploadHelper> {
  private final DataSourceModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the live data handed to the helper for the app's foreground state.
   */
  private final Provider<AppForegroundLiveData> appForegroundLiveDataProvider;

  /**
   * Supplies the signed-in live data, the same type the UserRepository factory consumes.
   */
  private final Provider<UserSignedInLiveData> userSignedInLiveDataProvider;

  /**
   * Supplies the connectivity live data passed to the helper.
   */
  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  /**
   * Supplies the WorkManager passed to the helper. Where it comes from depends on how this
   * provider is wired.
   */
  private final Provider<WorkManager> workManagerProvider;

  public DataSourceModule_ProviderReadProgressUploadHelperFactory(DataSourceModule module,
      Provider<Context> contextProvider,
      Provider<AppForegroundLiveData> appForegroundLiveDataProvider,
      Provider<UserSignedInLiveData> userSignedInLiveDataProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<WorkManager> workManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appForegroundLiveDataProvider = appForegroundLiveDataProvider;
    this.userSignedInLiveDataProvider = userSignedInLiveDataProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public ReadProgressUploadHelper get() {
    // The providers are queried left to right: Context, foreground, signed-in, connectivity, then
    // WorkManager. An exception from one leaves the later ones unqueried.
    return providerReadProgressUploadHelper(module, contextProvider.get(), appForegroundLiveDataProvider.get(), userSignedInLiveDataProvider.get(), connectivityLiveDataProvider.get(), workManagerProvider.get());
  }

  public static DataSourceModule_ProviderReadProgressUploadHelperFactory create(
      DataSourceModule module, Provider<Context> contextProvider,
      Provider<AppForegroundLiveData> appForegroundLiveDataProvider,
      Provider<UserSignedInLiveData> userSignedInLiveDataProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<WorkManager> workManagerProvider) {
    return new DataSourceModule_ProviderReadProgressUploadHelperFactory(module, contextProvider, appForegroundLiveDataProvider, userSignedInLiveDataProvider, connectivityLiveDataProvider, workManagerProvider);
  }

  public static ReadProgressUploadHelper providerReadProgressUploadHelper(DataSourceModule instance,
      Context context, AppForegroundLiveData appForegroundLiveData,
      UserSignedInLiveData userSignedInLiveData,
      ConnectivityLiveData connectivityLiveData, WorkManager workManager) {
    // Delegates to the module method, whose name begins with "provider" rather than "provide". A
    // null return throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providerReadProgressUploadHelper(context, appForegroundLiveData, userSignedInLiveData, connectivityLiveData, workManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
