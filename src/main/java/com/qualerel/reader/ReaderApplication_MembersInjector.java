/*
 * Fills ReaderApplication's injectable fields from six dependency providers. injectMembers
 * resolves five of them right away and assigns the instances. For ReadProgressUploadHelper it
 * stores the provider itself, so that helper is created only when the application asks for it. The
 * static inject methods write the package-private fields directly, which is why those fields
 * cannot be private and this class shares their package.
 */
package com.qualerel.reader;

import com.qualerel.data.UserSignedInLiveData;
import com.qualerel.data.remote.BaseUrlSelectionInterceptor;
import com.qualerel.utils.AppForegroundLiveData;
import com.qualerel.utils.ReadProgressUploadHelper;
import com.qualerel.work.SampleWorkerFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ReaderApplication_MembersInjector implements MembersInjector<ReaderApplication> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<BaseUrlSelectionInterceptor> baseUrlSelectionInterceptorProvider;

  private final Provider<SampleWorkerFactory> workerFactoryProvider;

  private final Provider<AppForegroundLiveData> appForegroundLiveDataProvider;

  private final Provider<UserSignedInLiveData> userSignedInLiveDataProvider;

  private final Provider<ReadProgressUploadHelper> readProgressUploadHelperProvider;

  public ReaderApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BaseUrlSelectionInterceptor> baseUrlSelectionInterceptorProvider,
      Provider<SampleWorkerFactory> workerFactoryProvider,
      Provider<AppForegroundLiveData> appForegroundLiveDataProvider,
      Provider<UserSignedInLiveData> userSignedInLiveDataProvider,
      Provider<ReadProgressUploadHelper> readProgressUploadHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.baseUrlSelectionInterceptorProvider = baseUrlSelectionInterceptorProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.appForegroundLiveDataProvider = appForegroundLiveDataProvider;
    this.userSignedInLiveDataProvider = userSignedInLiveDataProvider;
    this.readProgressUploadHelperProvider = readProgressUploadHelperProvider;
  }

  /**
   * Same as calling the constructor; it exists so callers can hold the result as a
   * MembersInjector.
   */
  public static MembersInjector<ReaderApplication> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BaseUrlSelectionInterceptor> baseUrlSelectionInterceptorProvider,
      Provider<SampleWorkerFactory> workerFactoryProvider,
      Provider<AppForegroundLiveData> appForegroundLiveDataProvider,
      Provider<UserSignedInLiveData> userSignedInLiveDataProvider,
      Provider<ReadProgressUploadHelper> readProgressUploadHelperProvider) {
    return new ReaderApplication_MembersInjector(androidInjectorProvider, baseUrlSelectionInterceptorProvider, workerFactoryProvider, appForegroundLiveDataProvider, userSignedInLiveDataProvider, readProgressUploadHelperProvider);
  }

  /**
   * Each get() is called once per injection, so whether instances are shared depends on how the
   * providers are scoped. Calling this again overwrites every field with new results.
   */
  @Override
  public void injectMembers(ReaderApplication instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectBaseUrlSelectionInterceptor(instance, baseUrlSelectionInterceptorProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectAppForegroundLiveData(instance, appForegroundLiveDataProvider.get());
    injectUserSignedInLiveData(instance, userSignedInLiveDataProvider.get());
    // The Provider is passed rather than an instance, which delays building the helper until
    // ReaderApplication.onCreate calls get().
    injectReadProgressUploadHelperProvider(instance, readProgressUploadHelperProvider);
  }

  /**
   * The public static setters let other code inject a single field without building this whole
   * injector.
   */
  public static void injectAndroidInjector(ReaderApplication instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectBaseUrlSelectionInterceptor(ReaderApplication instance,
      BaseUrlSelectionInterceptor baseUrlSelectionInterceptor) {
    instance.baseUrlSelectionInterceptor = baseUrlSelectionInterceptor;
  }

  public static void injectWorkerFactory(ReaderApplication instance,
      SampleWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectAppForegroundLiveData(ReaderApplication instance,
      AppForegroundLiveData appForegroundLiveData) {
    instance.appForegroundLiveData = appForegroundLiveData;
  }

  public static void injectUserSignedInLiveData(ReaderApplication instance,
      UserSignedInLiveData userSignedInLiveData) {
    instance.userSignedInLiveData = userSignedInLiveData;
  }

  public static void injectReadProgressUploadHelperProvider(ReaderApplication instance,
      Provider<ReadProgressUploadHelper> readProgressUploadHelperProvider) {
    instance.readProgressUploadHelperProvider = readProgressUploadHelperProvider;
  }
}
