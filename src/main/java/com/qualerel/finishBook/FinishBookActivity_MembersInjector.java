/*
 * Fills the two injectable fields of a FinishBookActivity. injectMembers takes one value from each
 * provider and passes it to the matching static setter, which writes the field directly. The
 * static setters can also be called alone with a ready value, so a component can inject a field
 * without building this object.
 */
package com.qualerel.finishBook;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FinishBookActivity_MembersInjector implements MembersInjector<FinishBookActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FinishBookActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FinishBookActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FinishBookActivity_MembersInjector(dispatchingAndroidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FinishBookActivity instance) {
    // The providers are asked again on every call, so whether the activity gets a shared or a
    // fresh object depends on how those bindings are scoped.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectDispatchingAndroidInjector(FinishBookActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // This is a direct field write, so the field must stay visible to this package and must not be
    // private.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectViewModelFactory(FinishBookActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
