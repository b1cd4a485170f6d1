/*
 * Supplies a UserSignedInLiveData built from the Application and an AppCoroutineScope. get()
 * queries both providers and passes the results, with the DataSourceModule, to the static provider
 * method, which delegates to the module and throws on null. The UserRepository and
 * ReadProgressUploadHelper factories both take this type as an input.
 */
package com.qualerel.injection;

import android.app.Application;

import com.qualerel.data.UserSignedInLiveData;
import com.qualerel.utils.AppCoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideUserSignedInLiveDataFactory implements Factory<UserSignedInLiveData> {
  private final DataSourceModule module;

  /**
   * Yields the Application, the type the module method requires, even though the field is named
   * for a Context.
   */
  private final Provider<Application> contextProvider;

  private final Provider<AppCoroutineScope> appCoroutineScopeProvider;

  public DataSourceModule_ProvideUserSignedInLiveDataFactory(DataSourceModule module,
      Provider<Application> contextProvider,
      Provider<AppCoroutineScope> appCoroutineScopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
  }

  @Override
  public UserSignedInLiveData get() {
    // The Application is fetched before the coroutine scope, since Java evaluates arguments from
    // left to right.
    return provideUserSignedInLiveData(module, contextProvider.get(), appCoroutineScopeProvider.get());
  }

  public static DataSourceModule_ProvideUserSignedInLiveDataFactory create(DataSourceModule module,
      Provider<Application> contextProvider,
      Provider<AppCoroutineScope> appCoroutineScopeProvider) {
    return new DataSourceModule_ProvideUserSignedInLiveDataFactory(module, contextProvider, appCoroutineScopeProvider);
  }

  public static UserSignedInLiveData provideUserSignedInLiveData(DataSourceModule instance,
      Application context, AppCoroutineScope appCoroutineScope) {
    // Rejects a null live data object from the module with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideUserSignedInLiveData(context, appCoroutineScope), "Cannot return null from a non-@Nullable @Provides method");
  }
}
