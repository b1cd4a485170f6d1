/*
 * Produces the BaseUrlSelectionInterceptor binding; it has no dependencies, so it holds only the
 * module, and get() calls the static providesHostSelectionInterceptor, which delegates to the
 * module and rejects null.
 */
package com.qualerel.injection;

import com.qualerel.data.remote.BaseUrlSelectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesHostSelectionInterceptorFactory
    implements Factory<BaseUrlSelectionInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvidesHostSelectionInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  /**
   * Each call asks the module for a new interceptor instance.
   */
  @Override
  public BaseUrlSelectionInterceptor get() {
    return providesHostSelectionInterceptor(module);
  }

  public static NetworkModule_ProvidesHostSelectionInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesHostSelectionInterceptorFactory(module);
  }

  public static BaseUrlSelectionInterceptor providesHostSelectionInterceptor(
      NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.providesHostSelectionInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
