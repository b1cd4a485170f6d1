/*
 * Supplies a UserRepository assembled from six dependencies: the Application, a UserDataSource,
 * OAuthCredentials, an AppCoroutineScope, a UserSignedInLiveData and a UserRefreshingHelper. get()
 * queries each provider once and passes the results, with the DataSourceModule, to the static
 * provider method. That method calls the module and throws if the repository is null. Both create
 * and the constructor take the providers in one fixed order that must match the fields.
 */
package com.qualerel.injection;

import android.app.Application;

import com.qualerel.api.datasource.UserDataSource;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.UserSignedInLiveData;
import com.qualerel.ui.more_fragment.repository.UserRefreshingHelper;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.AppCoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideUserRepository$app_pubfrontReleaseFactory implements Factory<UserRepository> {
  private final DataSourceModule module;

  /**
   * Despite its name, this provider yields the Application, not an arbitrary Context, matching the
   * type the module method expects.
   */
  private final Provider<Application> contextProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  /**
   * Supplies the OAuthCredentials passed to the repository. It is queried once per get().
   */
  private final Provider<OAuthCredentials> credentialsProvider;

  private final Provider<AppCoroutineScope> appCoroutineScopeProvider;

  /**
   * The same type is also requested by the read progress upload helper factory. Whether both
   * receive one shared instance depends on that provider's binding, not on this class.
   */
  private final Provider<UserSignedInLiveData> userSignedInLiveDataProvider;

  private final Provider<UserRefreshingHelper> userRefreshingHelperProvider;

  public DataSourceModule_ProvideUserRepository$app_pubfrontReleaseFactory(DataSourceModule module,
      Provider<Application> contextProvider, Provider<UserDataSource> userDataSourceProvider,
      Provider<OAuthCredentials> credentialsProvider,
      Provider<AppCoroutineScope> appCoroutineScopeProvider,
      Provider<UserSignedInLiveData> userSignedInLiveDataProvider,
      Provider<UserRefreshingHelper> userRefreshingHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userDataSourceProvider = userDataSourceProvider;
    this.credentialsProvider = credentialsProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
    this.userSignedInLiveDataProvider = userSignedInLiveDataProvider;
    this.userRefreshingHelperProvider = userRefreshingHelperProvider;
  }

  @Override
  public UserRepository get() {
    // Arguments are evaluated left to right, so the providers are queried in this order:
    // Application, data source, credentials, scope, signed-in live data, refreshing helper. Any
    // provider that fails stops the rest from being queried.
    return provideUserRepository$app_pubfrontRelease(module, contextProvider.get(), userDataSourceProvider.get(), credentialsProvider.get(), appCoroutineScopeProvider.get(), userSignedInLiveDataProvider.get(), userRefreshingHelperProvider.get());
  }

  public static DataSourceModule_ProvideUserRepository$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<Application> contextProvider,
      Provider<UserDataSource> userDataSourceProvider, Provider<OAuthCredentials> credentialsProvider,
      Provider<AppCoroutineScope> appCoroutineScopeProvider,
      Provider<UserSignedInLiveData> userSignedInLiveDataProvider,
      Provider<UserRefreshingHelper> userRefreshingHelperProvider) {
    return new DataSourceModule_ProvideUserRepository$app_pubfrontReleaseFactory(module, contextProvider, userDataSourceProvider, credentialsProvider, appCoroutineScopeProvider, userSignedInLiveDataProvider, userRefreshingHelperProvider);
  }

  public static UserRepository provideUserRepository$app_pubfrontRelease(DataSourceModule instance,
      Application context, UserDataSource userDataSource, OAuthCredentials credentials,
      AppCoroutineScope appCoroutineScope, UserSignedInLiveData userSignedInLiveData,
      UserRefreshingHelper userRefreshingHelper) {
    // Argument order must follow the module method's parameter list. A null result throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUserRepository$app_pubfrontRelease(context, userDataSource, credentials, appCoroutineScope, userSignedInLiveData, userRefreshingHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
