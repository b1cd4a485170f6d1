/*
 * Fills the injected fields of a BookDetailsActivity. injectMembers first sets the four fields it
 * shares with BaseActivity through the BaseActivity_MembersInjector setters, then sets its own
 * fields with the local static setters. The view model factory, user repository and connectivity
 * providers each serve two assignments, so their get() is called twice per injection. Both values
 * come from the same provider, but that provider may hand out the same object or two separate
 * ones.
 */
package com.qualerel.reader;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.api.PubfrontApi;
import com.qualerel.helper.DeepLinkHelper;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BookDetailsActivity_MembersInjector implements MembersInjector<BookDetailsActivity> {
  /**
   * Feeds both the inherited viewModelFactory field and this activity's mViewModelFactory field.
   */
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  /**
   * Typed as PubfrontApi but injected into the apiClient field; the names differ, so match them by
   * type when adding bindings.
   */
  private final Provider<PubfrontApi> apiClientProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<DeepLinkHelper> deepLinkHelperProvider;

  /**
   * Takes seven providers in a fixed order, and create passes them in that same order; swapping
   * two of the same type would compile and silently cross the wiring.
   */
  public BookDetailsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<PubfrontApi> apiClientProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<DeepLinkHelper> deepLinkHelperProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
    this.apiClientProvider = apiClientProvider;
    this.httpClientProvider = httpClientProvider;
    this.deepLinkHelperProvider = deepLinkHelperProvider;
  }

  public static MembersInjector<BookDetailsActivity> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<PubfrontApi> apiClientProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<DeepLinkHelper> deepLinkHelperProvider) {
    return new BookDetailsActivity_MembersInjector(
        mViewModelFactoryProvider,
        dispatchingAndroidInjectorProvider,
        userRepositoryProvider,
        connectivityLiveDataProvider,
        apiClientProvider,
        httpClientProvider,
        deepLinkHelperProvider);
  }

  @Override
  public void injectMembers(BookDetailsActivity instance) {
    // The base class fields are set first, so that the setters below, which run later, have the
    // final say wherever the same field is reached twice.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, mViewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseActivity_MembersInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
    // A second get() on the same factory provider. With an unscoped binding this field and
    // viewModelFactory may refer to different factory objects.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectHttpClient(instance, httpClientProvider.get());
    // These calls resolve to this class's setters, not the BaseActivity ones, because the calls
    // are unqualified. Each calls get() again, so the value written here may differ from the one
    // set a few calls earlier.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectDeepLinkHelper(instance, deepLinkHelperProvider.get());
    injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
  }

  /**
   * The field name keeps its m prefix, so the setter is named injectMViewModelFactory.
   */
  public static void injectMViewModelFactory(BookDetailsActivity instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectApiClient(BookDetailsActivity instance, PubfrontApi apiClient) {
    instance.apiClient = apiClient;
  }

  /**
   * Stores the OkHttpClient as given. Whether it is shared with other classes depends on the
   * binding's scope.
   */
  public static void injectHttpClient(BookDetailsActivity instance, OkHttpClient httpClient) {
    instance.httpClient = httpClient;
  }

  /**
   * Has the same name as the BaseActivity setter but is a separate static method of this class,
   * typed to BookDetailsActivity.
   */
  public static void injectUserRepository(BookDetailsActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectDeepLinkHelper(BookDetailsActivity instance,
      DeepLinkHelper deepLinkHelper) {
    instance.deepLinkHelper = deepLinkHelper;
  }

  /**
   * Like the user repository setter, this repeats a BaseActivity assignment through the subclass
   * type.
   */
  public static void injectConnectivityLiveData(BookDetailsActivity instance,
      ConnectivityLiveData connectivityLiveData) {
    instance.connectivityLiveData = connectivityLiveData;
  }
}
