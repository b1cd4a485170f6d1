/*
 * Fills the injected fields of an OnboardingSlidesActivity from two providers. The Android
 * injector is set through the DaggerAppCompatActivity members injector, then the login screen
 * config is set. Each injectMembers call asks both providers again, so whether instances are
 * shared depends on what the providers return.
 */
package com.qualerel.reader.onboarding.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class OnboardingSlidesActivity_MembersInjector implements MembersInjector<OnboardingSlidesActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoginScreenConfig> configProvider;

  public OnboardingSlidesActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoginScreenConfig> configProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<OnboardingSlidesActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoginScreenConfig> configProvider) {
    return new OnboardingSlidesActivity_MembersInjector(androidInjectorProvider, configProvider);
  }

  @Override
  public void injectMembers(OnboardingSlidesActivity instance) {
    // The superclass field is filled first, before the subclass's own field.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectConfig(instance, configProvider.get());
  }

  /**
   * This assigns the field directly, so config in the activity cannot be made private.
   */
  public static void injectConfig(OnboardingSlidesActivity instance, LoginScreenConfig config) {
    instance.config = config;
  }
}
