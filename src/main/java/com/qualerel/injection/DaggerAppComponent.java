package com.qualerel.injection;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.qualerel.api.PubfrontApi;
import com.qualerel.api.datasource.BooksDataSource;
import com.qualerel.api.datasource.CategoryDataSource;
import com.qualerel.api.datasource.CollectionsDataSource;
import com.qualerel.api.datasource.SearchDataSource;
import com.qualerel.api.datasource.UserDataSource;
import com.qualerel.bookDownload.BookDownloadManager;
import com.qualerel.bookDownload.BookDownloadRepository;
import com.qualerel.bookDownload.BookDownloadViewModel;
import com.qualerel.bookDownload.LcpFulfillmentManager;
import com.qualerel.bookDownload.OAuth1Helper;
import com.qualerel.bookDownload.openError.BookOpenErrorViewModel;
import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.bookProgressBar.BookProgressViewModel;
import com.qualerel.data.BookmarkRepository;
import com.qualerel.data.LibrarySyncProgressLiveData;
import com.qualerel.data.LibrarySyncRequestingLiveData;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.UserSignedInLiveData;
import com.qualerel.data.local.dao.BookmarkDao;
import com.qualerel.data.remote.BaseUrlSelectionInterceptor;
import com.qualerel.data.remote.repository.VersionRepository;
import com.qualerel.database.QualerelDatabase;
import com.qualerel.finishBook.FinishBookActivity;
import com.qualerel.finishBook.FinishBookViewModel;
import com.qualerel.helper.DeepLinkHelper;
import com.qualerel.legacy.LegacySyncHelper;
import com.qualerel.mediaplayer.AudioBookCommentBookmarkActivity;
import com.qualerel.mediaplayer.others.AudioPlaybackService;
import com.qualerel.rateBook.RateBookActivity;
import com.qualerel.reader.ActivityWebView;
import com.qualerel.reader.BookDetailsActivity;
import com.qualerel.reader.FAQWebActivity;
import com.qualerel.reader.LicensesActivity;
import com.qualerel.reader.SingleCollectionActivity;
import com.qualerel.reader.SplashActivity;
import com.qualerel.reader.SplashActivityViewModel;
import com.qualerel.reader.TermsAndConditionsActivity;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.RateBookViewModel;
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity;
import com.qualerel.reader.reader.AppStates;
import com.qualerel.readium.ReadingActivity;
import com.qualerel.readiumreader.ReaderManager;
import com.qualerel.ui.BookDetailsViewModel;
import com.qualerel.ui.BookFilteringViewModel;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.MainActivityViewModel;
import com.qualerel.ui.SingleCollectionViewModel;
import com.qualerel.ui.StoreLayoutViewModel;
import com.qualerel.ui.audiobook.AudioBookActivity;
import com.qualerel.ui.audiobook.AudioBookViewModel;
import com.qualerel.ui.audiobook.carplayer.CarPlayerAudioBookActivity;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookViewModel;
import com.qualerel.ui.home_fragment.HomeViewModel;
import com.qualerel.ui.home_fragment.repository.BookOpenSpyingViewModel;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.library_fragment.LibraryFragmentViewModel;
import com.qualerel.ui.library_fragment.repository.CollectionsRepository;
import com.qualerel.ui.login.LoginActivity;
import com.qualerel.ui.logout.LogoutActivityRefactor;
import com.qualerel.ui.logout.LogoutInProgressActivity;
import com.qualerel.ui.logout.LogoutInProgressViewModel;
import com.qualerel.ui.more_fragment.repository.UserRefreshingHelper;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.ui.more_fragment.view.SettingsFragmentViewModel;
import com.qualerel.ui.search_fragment.repository.CategoryRepository;
import com.qualerel.ui.search_fragment.repository.SearchRepository;
import com.qualerel.ui.search_fragment.view.search_result_view.SearchResultViewModel;
import com.qualerel.ui.search_fragment.view.search_view.SearchViewModel;
import com.qualerel.ui.signup.SignUpActivity;
import com.qualerel.utils.AppCoroutineScope;
import com.qualerel.utils.AppForegroundLiveData;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.NavigationController;
import com.qualerel.utils.ReadProgressUploadHelper;
import com.qualerel.utils.ReadingProgressDataSource;
import com.qualerel.utils.ReadingProgressRepository;
import com.qualerel.utils.SyncManager;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;
import com.qualerel.utils.viewmodel.PubfrontViewModelFactory;
import com.qualerel.work.DownloadedBookMigrationWork;
import com.qualerel.work.PubfrontWorkerFactory;
import com.qualerel.work.SampleWorkerFactory;
import com.qualerel.work.UploadProgressWork;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Needed for the raw Provider casts used when the injector and worker maps are filled.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Held separately from applicationProvider so the component keeps the instance passed to the
  // builder.
  private final Application application;

  private Provider<Application> applicationProvider;

  private Provider<Retrofit.Builder> baseRetrofitBuilderProvider;

  private Provider<BaseUrlSelectionInterceptor> providesHostSelectionInterceptorProvider;

  private Provider<OkHttpClient> providesOkHttpClientProvider;

  // The $app_pubfrontRelease suffix follows Kotlin's name mangling for internal module members. It
  // has to match the name the module method compiles to.
  private Provider<QualerelDatabase> providesRoomDatabase$app_pubfrontReleaseProvider;

  private Provider<BookmarkDao> bookmarkDaoProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<AppStates> provideAppStatesProvider;

  private Provider<PubfrontApi> providePubfrontRestServiceProvider;

  private Provider<OAuthCredentials> provideOAuthCredentials$app_pubfrontReleaseProvider;

  private Provider<SearchDataSource> provideSearchDataSource$app_pubfrontReleaseProvider;

  private Provider<LibrarySyncProgressLiveData> provideLibrarySyncProgressLiveDataProvider;

  private Provider<NavigationController> navigationControllerProvider;

  private Provider<OAuth1Helper> provideOAuth1HelperProvider;

  private Provider<LegacySyncHelper> provideLegacySyncHelperProvider;

  private Provider<ConnectivityLiveData> provideConnectivityLiveDataProvider;

  private Provider<LibrarySyncRequestingLiveData> provideLibrarySyncRequestingLiveDataProvider;

  private Provider<AppForegroundLiveData> provideAppForegroundLiveDataProvider;

  private Provider<SyncManager> provideSyncManagerProvider;

  private Provider<UserDataSource> provideUserDataSource$app_pubfrontReleaseProvider;

  private Provider<UserSignedInLiveData> provideUserSignedInLiveDataProvider;

  private Provider<BookmarkRepository> provideBookmarkRepository$app_pubfrontReleaseProvider;

  private Provider<ReadingProgressDataSource> provideReadingProgressDataSource$app_pubfrontReleaseProvider;

  private Provider<AndroidResourceProvider> provideAndroidResourceProvider;

  private Provider<DeepLinkHelper> provideDeepLinkHelper$app_pubfrontReleaseProvider;

  private Provider<BooksDataSource> provideHomeDataSource$app_pubfrontReleaseProvider;

  private Provider<BooksRepository> provideHomeRepository$app_pubfrontReleaseProvider;

  private Provider<CollectionsDataSource> provideCollectionsDataSource$app_pubfrontReleaseProvider;

  private Provider<UserRepository> provideUserRepository$app_pubfrontReleaseProvider;

  private Provider<CategoryDataSource> provideCategoryDataSource$app_pubfrontReleaseProvider;

  private Provider<CategoryRepository> provideCategoryRepository$app_pubfrontReleaseProvider;

  private Provider<BookDownloadManager> provideBookDownloadManagerProvider;

  private Provider<LcpFulfillmentManager> provideLcpFulfillmentManagerProvider;

  private Provider<VersionRepository> versionRepositoryProvider;

  private Provider<BookDownloadRepository> provideBookDownloadRepositoryProvider;

  private Provider<WorkManager> provideWorkManagerProvider;

  private Provider<BookOpenSpyingViewModel> bookOpenSpyingViewModelProvider;

  private Provider<PubfrontViewModelFactory> pubfrontViewModelFactoryProvider;

  private Provider<BookProgressRepository> provideBookProgressRepository$app_pubfrontReleaseProvider;

  private Provider<ReadingProgressRepository> provideReadingProgressRepository$app_pubfrontReleaseProvider;

  private Provider<ReaderManager> provideReaderManagerProvider;

  private Provider<ReadProgressUploadHelper> providerReadProgressUploadHelperProvider;

  private Provider<SearchRepository> provideSearchRepository$app_pubfrontReleaseProvider;

  private Provider<CollectionsRepository> provideCollectionsRepository$app_pubfrontReleaseProvider;

  private Provider<SearchViewModel> searchViewModelProvider;

  private Provider<SearchResultViewModel> searchResultViewModelProvider;

  private Provider<AppCoroutineScope> provideAppCoroutineScopeProvider;

  private Provider<SingleCollectionViewModel> singleCollectionViewModelProvider;

  private Provider<BookFilteringViewModel> bookFilteringViewModelProvider;

  private Provider<SettingsFragmentViewModel> settingsFragmentViewModelProvider;

  private Provider<LibraryFragmentViewModel> libraryFragmentViewModelProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<BookDetailsViewModel> bookDetailsViewModelProvider;

  private Provider<StoreLayoutViewModel> storeLayoutViewModelProvider;

  private Provider<UserRefreshingHelper> userRefreshingHelperProvider;

  private Provider<MainActivityViewModel> mainActivityViewModelProvider;

  private Provider<LogoutInProgressViewModel> logoutInProgressViewModelProvider;

  private Provider<RateBookViewModel> rateBookViewModelProvider;

  private Provider<FinishBookViewModel> finishBookViewModelProvider;

  private Provider<NormalPlayerAudioBookViewModel> normalPlayerAudioBookViewModelProvider;

  private Provider<AudioBookViewModel> audioBookViewModelProvider;

  private Provider<CopyBooksDialog.DialogViewModel> dialogViewModelProvider;

  private Provider<SplashActivityViewModel> splashActivityViewModelProvider;

  // Each subcomponent factory provider from here down to the service factory is a value in the
  // injector map. Adding or removing one here needs the same change in that map.
  private Provider<ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent.Factory> licensesActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent.Factory> activityWebViewSubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent.Factory> fAQWebActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent.Factory> logoutActivityRefactorSubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent.Factory> logoutInProgressActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent.Factory> onboardingSlidesActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent.Factory> readingActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent.Factory> finishBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent.Factory> rateBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent.Factory> normalPlayerAudioBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent.Factory> carPlayerAudioBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent.Factory> audioBookCommentBookmarkActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent.Factory> audioBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent.Factory> signUpActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent.Factory> singleCollectionActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent.Factory> bookDetailsActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent.Factory> termsAndConditionsActivitySubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent.Factory> audioPlaybackServiceSubcomponentFactoryProvider;

  private Provider<BookDownloadViewModel> bookDownloadViewModelProvider;

  private Provider<BookProgressViewModel> bookProgressViewModelProvider;

  // Factory provider for UploadProgressWork, keyed under that class in the worker map.
  private Provider<UploadProgressWork.Factory> factoryProvider;

  // Factory provider for DownloadedBookMigrationWork. The numeric suffix is the only thing telling
  // it apart from factoryProvider.
  private Provider<DownloadedBookMigrationWork.Factory> factoryProvider2;

  private Provider<BookOpenErrorViewModel> bookOpenErrorViewModelProvider;

  // Maps each ViewModel class to the provider that creates it. Keys must be unique, and a
  // ViewModel class without a key here has no provider in this map.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // The constructor is private, so Builder.build() is the only way to create a component.
  private DaggerAppComponent(NetworkModule networkModuleArg,
      DataSourceModule dataSourceModuleArg, Application applicationArg) {
    this.application = applicationArg;
    // The application field is set before initialize runs, so anything initialize builds from
    // this.application sees a non-null value.
    initialize(networkModuleArg, dataSourceModuleArg, applicationArg);

  }

  // Each call returns a fresh Builder. Every component built from it gets its own module instances
  // and providers.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // One entry per class. The map is immutable, so adding an injectable class means adding a put in
  // this chain, not changing the map at runtime.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // Every activity, and the one service, that can be injected through the dispatching injector
    // needs an entry here. A class with no key cannot be injected this way. Each new subcomponent
    // factory field needs its own put. The size hint of 21 matches the current count. Guava's
    // build() throws if the same class is put twice. The raw Provider casts are needed because
    // Provider<X.Factory> is not a Provider<AndroidInjector.Factory<?>> under Java's invariant
    // generics.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(21).put(ActivityWebView.class, (Provider) activityWebViewSubcomponentFactoryProvider).put(AudioBookCommentBookmarkActivity.class, (Provider) audioBookCommentBookmarkActivitySubcomponentFactoryProvider).put(CarPlayerAudioBookActivity.class, (Provider) carPlayerAudioBookActivitySubcomponentFactoryProvider).put(FAQWebActivity.class, (Provider) fAQWebActivitySubcomponentFactoryProvider).put(LicensesActivity.class, (Provider) licensesActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(LogoutActivityRefactor.class, (Provider) logoutActivityRefactorSubcomponentFactoryProvider).put(LogoutInProgressActivity.class, (Provider) logoutInProgressActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(NormalPlayerAudioBookActivity.class, (Provider) normalPlayerAudioBookActivitySubcomponentFactoryProvider).put(OnboardingSlidesActivity.class, (Provider) onboardingSlidesActivitySubcomponentFactoryProvider).put(ReadingActivity.class, (Provider) readingActivitySubcomponentFactoryProvider).put(FinishBookActivity.class, (Provider) finishBookActivitySubcomponentFactoryProvider).put(RateBookActivity.class, (Provider) rateBookActivitySubcomponentFactoryProvider).put(AudioBookActivity.class, (Provider) audioBookActivitySubcomponentFactoryProvider).put(SignUpActivity.class, (Provider) signUpActivitySubcomponentFactoryProvider).put(SingleCollectionActivity.class, (Provider) singleCollectionActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(BookDetailsActivity.class, (Provider) bookDetailsActivitySubcomponentFactoryProvider).put(TermsAndConditionsActivity.class, (Provider) termsAndConditionsActivitySubcomponentFactoryProvider).put(AudioPlaybackService.class, (Provider) audioPlaybackServiceSubcomponentFactoryProvider).build();
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // The second argument is the map keyed by class name strings. Passing an empty map means
    // lookups use only the class-keyed map above. Both maps are rebuilt on every call.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
  }

  // Workers not listed in this map have no PubfrontWorkerFactory provider here.
  private Map<Class<? extends ListenableWorker>, Provider<PubfrontWorkerFactory>> getMapOfClassOfAndProviderOfPubfrontWorkerFactory(
      ) {
    // Only these two worker classes are mapped. factoryProvider belongs to UploadProgressWork and
    // factoryProvider2 to DownloadedBookMigrationWork, so swapping them would pair each worker
    // with the wrong factory. The raw casts are needed for the same generic-invariance reason as
    // the injector map.
    return ImmutableMap.<Class<? extends ListenableWorker>, Provider<PubfrontWorkerFactory>>of(UploadProgressWork.class, (Provider) factoryProvider, DownloadedBookMigrationWork.class, (Provider) factoryProvider2);
  }

  private SampleWorkerFactory getSampleWorkerFactory() {
    // Each call creates a new SampleWorkerFactory over a newly built map, so nothing is shared
    // between calls.
    return new SampleWorkerFactory(getMapOfClassOfAndProviderOfPubfrontWorkerFactory());
  }

  private MainActivityViewModel getMainActivityViewModel() {
    // Each call constructs a new view model. The nine arguments must follow the constructor's
    // parameter order. Each provider is read at call time, so it must already have been assigned
    // by initialize.
    return new MainActivityViewModel(provideSearchRepository$app_pubfrontReleaseProvider.get(), provideCollectionsRepository$app_pubfrontReleaseProvider.get(), provideHomeRepository$app_pubfrontReleaseProvider.get(), provideUserRepository$app_pubfrontReleaseProvider.get(), provideSyncManagerProvider.get(), provideGsonProvider.get(), provideAndroidResourceProvider.get(), provideLibrarySyncRequestingLiveDataProvider.get(), provideBookDownloadRepositoryProvider.get());
  }

  // The Application is the only value callers supply. Everything else comes from the two modules
  // and the providers wired in initialize.
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public DaggerAppComponent.Builder application(Application application) {
      // A null application fails here with a NullPointerException, at the setter rather than later
      // at build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when application(...) was never called, so a component is
      // never built without an Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Both modules are created with no-argument constructors, so callers cannot supply or
      // replace them through this builder.
      return new DaggerAppComponent(new NetworkModule(), new DataSourceModule(), application);
    }
  }

}
