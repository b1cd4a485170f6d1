/*
 * Dagger factory for UserSignedInLiveData. Each get() call takes a Context and an
 * AppCoroutineScope from the two providers and passes them to the constructor, so it returns a new
 * instance unless the providers or the binding add scoping. create() wraps the providers, and
 * newInstance() lets a caller pass the dependencies directly.
 */
package com.qualerel.data;

import android.content.Context;

import com.qualerel.utils.AppCoroutineScope;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSignedInLiveData_Factory implements Factory<UserSignedInLiveData> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppCoroutineScope> appCoroutineScopeProvider;

  public UserSignedInLiveData_Factory(Provider<Context> appContextProvider,
      Provider<AppCoroutineScope> appCoroutineScopeProvider) {
    this.appContextProvider = appContextProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
  }

  @Override
  public UserSignedInLiveData get() {
    // The providers are queried on every call, in constructor argument order: the context first,
    // then the coroutine scope.
    return newInstance(appContextProvider.get(), appCoroutineScopeProvider.get());
  }

  public static UserSignedInLiveData_Factory create(Provider<Context> appContextProvider,
      Provider<AppCoroutineScope> appCoroutineScopeProvider) {
    return new UserSignedInLiveData_Factory(appContextProvider, appCoroutineScopeProvider);
  }

  public static UserSignedInLiveData newInstance(Context appContext,
      AppCoroutineScope appCoroutineScope) {
    return new UserSignedInLiveData(appContext, appCoroutineScope);
  }
}
