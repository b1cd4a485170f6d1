/*
 * Builds UserRefreshingHelper objects from five providers: the signed-in state LiveData, the
 * connectivity LiveData, the app-foreground LiveData, the app coroutine scope and PubfrontApi. The
 * constructor or create stores the providers. get resolves all five and forwards them through
 * newInstance to the helper's constructor, producing a new helper on each call.
 */
package com.qualerel.ui.more_fragment.repository;

import com.qualerel.api.PubfrontApi;
import com.qualerel.data.UserSignedInLiveData;
import com.qualerel.utils.AppCoroutineScope;
import com.qualerel.utils.AppForegroundLiveData;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRefreshingHelper_Factory implements Factory<UserRefreshingHelper> {
  private final Provider<UserSignedInLiveData> userSignedInLiveDataProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  private final Provider<AppForegroundLiveData> appForegroundLiveDataProvider;

  private final Provider<AppCoroutineScope> appCoroutineScopeProvider;

  private final Provider<PubfrontApi> apiProvider;

  /**
   * Parameters come in the same order as the helper's constructor, and create and newInstance use
   * that order too.
   */
  public UserRefreshingHelper_Factory(Provider<UserSignedInLiveData> userSignedInLiveDataProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<AppForegroundLiveData> appForegroundLiveDataProvider,
      Provider<AppCoroutineScope> appCoroutineScopeProvider, Provider<PubfrontApi> apiProvider) {
    this.userSignedInLiveDataProvider = userSignedInLiveDataProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
    this.appForegroundLiveDataProvider = appForegroundLiveDataProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public UserRefreshingHelper get() {
    // All five types are distinct, so a misordered argument is a compile error, not a swapped
    // dependency. Each call asks every provider again, so whether helpers share the same LiveData
    // objects depends on how those providers are scoped.
    return newInstance(userSignedInLiveDataProvider.get(), connectivityLiveDataProvider.get(), appForegroundLiveDataProvider.get(), appCoroutineScopeProvider.get(), apiProvider.get());
  }

  public static UserRefreshingHelper_Factory create(
      Provider<UserSignedInLiveData> userSignedInLiveDataProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<AppForegroundLiveData> appForegroundLiveDataProvider,
      Provider<AppCoroutineScope> appCoroutineScopeProvider, Provider<PubfrontApi> apiProvider) {
    return new UserRefreshingHelper_Factory(userSignedInLiveDataProvider, connectivityLiveDataProvider, appForegroundLiveDataProvider, appCoroutineScopeProvider, apiProvider);
  }

  /**
   * Direct path for code that already holds the five values; it does no provider lookup.
   */
  public static UserRefreshingHelper newInstance(UserSignedInLiveData userSignedInLiveData,
      ConnectivityLiveData connectivityLiveData, AppForegroundLiveData appForegroundLiveData,
      AppCoroutineScope appCoroutineScope, PubfrontApi api) {
    return new UserRefreshingHelper(userSignedInLiveData, connectivityLiveData, appForegroundLiveData, appCoroutineScope, api);
  }
}
