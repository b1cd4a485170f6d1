package com.qualerel.injection;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import com.qualerel.bookDownload.BookDownloadManager;
import com.qualerel.bookDownload.BookDownloadRepository;
import com.qualerel.bookDownload.BookDownloadViewModel;
import com.qualerel.bookDownload.BookDownloadViewModel_Factory;
import com.qualerel.bookDownload.openError.BookOpenErrorViewModel;
import com.qualerel.bookDownload.openError.BookOpenErrorViewModel_Factory;
import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.bookProgressBar.BookProgressViewModel;
import com.qualerel.bookProgressBar.BookProgressViewModel_Factory;
import com.qualerel.data.local.dao.BookmarkDao;
import com.qualerel.data.local.dao.BookmarkDao_Factory;
import com.qualerel.data.remote.repository.VersionRepository_Factory;
import com.qualerel.finishBook.FinishBookViewModel;
import com.qualerel.finishBook.FinishBookViewModel_Factory;
import com.qualerel.reader.SplashActivityViewModel;
import com.qualerel.reader.SplashActivityViewModel_Factory;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.CopyBooksDialog_DialogViewModel_Factory;
import com.qualerel.reader.dialogs.RateBookViewModel;
import com.qualerel.reader.dialogs.RateBookViewModel_Factory;
import com.qualerel.reader.reader.AppStates;
import com.qualerel.ui.BookDetailsViewModel;
import com.qualerel.ui.BookDetailsViewModel_Factory;
import com.qualerel.ui.BookFilteringViewModel;
import com.qualerel.ui.BookFilteringViewModel_Factory;
import com.qualerel.ui.MainActivityViewModel;
import com.qualerel.ui.MainActivityViewModel_Factory;
import com.qualerel.ui.SingleCollectionViewModel;
import com.qualerel.ui.SingleCollectionViewModel_Factory;
import com.qualerel.ui.StoreLayoutViewModel;
import com.qualerel.ui.StoreLayoutViewModel_Factory;
import com.qualerel.ui.audiobook.AudioBookViewModel;
import com.qualerel.ui.audiobook.AudioBookViewModel_Factory;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookViewModel;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookViewModel_Factory;
import com.qualerel.ui.home_fragment.HomeViewModel;
import com.qualerel.ui.home_fragment.HomeViewModel_Factory;
import com.qualerel.ui.home_fragment.repository.BookOpenSpyingViewModel;
import com.qualerel.ui.home_fragment.repository.BookOpenSpyingViewModel_Factory;
import com.qualerel.ui.library_fragment.LibraryFragmentViewModel;
import com.qualerel.ui.library_fragment.LibraryFragmentViewModel_Factory;
import com.qualerel.ui.logout.LogoutInProgressViewModel;
import com.qualerel.ui.logout.LogoutInProgressViewModel_Factory;
import com.qualerel.ui.more_fragment.repository.UserRefreshingHelper_Factory;
import com.qualerel.ui.more_fragment.view.SettingsFragmentViewModel;
import com.qualerel.ui.more_fragment.view.SettingsFragmentViewModel_Factory;
import com.qualerel.ui.search_fragment.view.search_result_view.SearchResultViewModel;
import com.qualerel.ui.search_fragment.view.search_result_view.SearchResultViewModel_Factory;
import com.qualerel.ui.search_fragment.view.search_view.SearchViewModel;
import com.qualerel.ui.search_fragment.view.search_view.SearchViewModel_Factory;
import com.qualerel.utils.AppCoroutineScope;
import com.qualerel.utils.AppForegroundLiveData;
import com.qualerel.utils.NavigationController;
import com.qualerel.utils.NavigationController_Factory;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;
import com.qualerel.utils.viewmodel.PubfrontViewModelFactory_Factory;
import com.qualerel.work.DownloadedBookMigrationWork;
import com.qualerel.work.DownloadedBookMigrationWork_Factory_Factory;
import com.qualerel.work.UploadProgressWork;
import com.qualerel.work.UploadProgressWork_Factory_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;

import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds the app-wide object graph: one Provider field per binding. Fields set up with DoubleCheck
 * in initialize yield a single lazily created instance for the life of this component. The others
 * build a new object on each get.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent.Factory> activityWebViewSubcomponentFactoryProvider;

  private Provider<Application> applicationProvider;

  private Provider<ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent.Factory> audioBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent.Factory> audioBookCommentBookmarkActivitySubcomponentFactoryProvider;

  private Provider<AudioBookViewModel> audioBookViewModelProvider;

  private Provider<ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent.Factory> audioPlaybackServiceSubcomponentFactoryProvider;

  private Provider<Retrofit.Builder> baseRetrofitBuilderProvider;

  private Provider<ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent.Factory> bookDetailsActivitySubcomponentFactoryProvider;

  private Provider<BookDetailsViewModel> bookDetailsViewModelProvider;

  private Provider<BookDownloadViewModel> bookDownloadViewModelProvider;

  private Provider<BookFilteringViewModel> bookFilteringViewModelProvider;

  private Provider<BookOpenErrorViewModel> bookOpenErrorViewModelProvider;

  private Provider<BookOpenSpyingViewModel> bookOpenSpyingViewModelProvider;

  private Provider<BookProgressViewModel> bookProgressViewModelProvider;

  private Provider<BookmarkDao> bookmarkDaoProvider;

  private Provider<ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent.Factory> carPlayerAudioBookActivitySubcomponentFactoryProvider;

  private Provider<CopyBooksDialog.DialogViewModel> dialogViewModelProvider;

  private Provider<ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent.Factory> fAQWebActivitySubcomponentFactoryProvider;

  private Provider<UploadProgressWork.Factory> factoryProvider;

  private Provider<DownloadedBookMigrationWork.Factory> factoryProvider2;

  private Provider<ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent.Factory> finishBookActivitySubcomponentFactoryProvider;

  private Provider<FinishBookViewModel> finishBookViewModelProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<LibraryFragmentViewModel> libraryFragmentViewModelProvider;

  private Provider<ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent.Factory> licensesActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent.Factory> logoutActivityRefactorSubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent.Factory> logoutInProgressActivitySubcomponentFactoryProvider;

  private Provider<LogoutInProgressViewModel> logoutInProgressViewModelProvider;

  private Provider<ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<MainActivityViewModel> mainActivityViewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<NavigationController> navigationControllerProvider;

  private Provider<ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent.Factory> normalPlayerAudioBookActivitySubcomponentFactoryProvider;

  private Provider<NormalPlayerAudioBookViewModel> normalPlayerAudioBookViewModelProvider;

  private Provider<ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent.Factory> onboardingSlidesActivitySubcomponentFactoryProvider;

  private Provider<AndroidResourceProvider> provideAndroidResourceProvider;

  private Provider<AppCoroutineScope> provideAppCoroutineScopeProvider;

  private Provider<AppForegroundLiveData> provideAppForegroundLiveDataProvider;

  private Provider<AppStates> provideAppStatesProvider;

  private Provider<BookDownloadManager> provideBookDownloadManagerProvider;

  private Provider<BookDownloadRepository> provideBookDownloadRepositoryProvider;

  private Provider<BookProgressRepository> provideBookProgressRepository$app_pubfrontReleaseProvider;

  /**
   * Order matters throughout this method. Each factory's create call receives the current value of
   * the provider fields passed to it. Any provider must therefore be assigned before the first
   * line that passes it on; a field passed before its assignment is captured as null. When adding
   * a binding, place it after all of its inputs.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final DataSourceModule dataSourceModuleParam, final Application applicationParam) {
    // Each subcomponent factory provider captures no constructor arguments. These providers can
    // therefore be assigned before, and independently of, everything else in this method. Each get
    // returns a new factory object rather than a cached one.
    this.activityWebViewSubcomponentFactoryProvider = new Provider<ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent.Factory get() {
        return new ActivityWebViewSubcomponentFactory();
      }
    };
    this.audioBookCommentBookmarkActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent.Factory get() {
        return new AudioBookCommentBookmarkActivitySubcomponentFactory();
      }
    };
    this.carPlayerAudioBookActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent.Factory get() {
        return new CarPlayerAudioBookActivitySubcomponentFactory();
      }
    };
    this.fAQWebActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent.Factory get() {
        return new FAQWebActivitySubcomponentFactory();
      }
    };
    this.licensesActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent.Factory get() {
        return new LicensesActivitySubcomponentFactory();
      }
    };
    this.loginActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Factory get() {
        return new LoginActivitySubcomponentFactory();
      }
    };
    this.logoutActivityRefactorSubcomponentFactoryProvider = new Provider<ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent.Factory get() {
        return new LogoutActivityRefactorSubcomponentFactory();
      }
    };
    this.logoutInProgressActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent.Factory get() {
        return new LogoutInProgressActivitySubcomponentFactory();
      }
    };
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.normalPlayerAudioBookActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent.Factory get() {
        return new NormalPlayerAudioBookActivitySubcomponentFactory();
      }
    };
    this.onboardingSlidesActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent.Factory get() {
        return new OnboardingSlidesActivitySubcomponentFactory();
      }
    };
    this.readingActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent.Factory get() {
        return new ReadingActivitySubcomponentFactory();
      }
    };
    this.finishBookActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent.Factory get() {
        return new FinishBookActivitySubcomponentFactory();
      }
    };
    this.rateBookActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent.Factory get() {
        return new RateBookActivitySubcomponentFactory();
      }
    };
    this.audioBookActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent.Factory get() {
        return new AudioBookActivitySubcomponentFactory();
      }
    };
    this.signUpActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent.Factory get() {
        return new SignUpActivitySubcomponentFactory();
      }
    };
    this.singleCollectionActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent.Factory get() {
        return new SingleCollectionActivitySubcomponentFactory();
      }
    };
    this.splashActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Factory get() {
        return new SplashActivitySubcomponentFactory();
      }
    };
    this.bookDetailsActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent.Factory get() {
        return new BookDetailsActivitySubcomponentFactory();
      }
    };
    this.termsAndConditionsActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent.Factory get() {
        return new TermsAndConditionsActivitySubcomponentFactory();
      }
    };
    // Same pattern as the activity factories above, here for the audio playback service.
    this.audioPlaybackServiceSubcomponentFactoryProvider = new Provider<ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent.Factory get() {
        return new AudioPlaybackServiceSubcomponentFactory();
      }
    };
    // Wraps the Application passed to the component. It is assigned before every other
    // non-subcomponent provider because most bindings below take it as an input.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Scoped with DoubleCheck so the OkHttp client and anything else asking for the interceptor
    // share one instance.
    this.providesHostSelectionInterceptorProvider =
        DoubleCheck.provider(NetworkModule_ProvidesHostSelectionInterceptorFactory.create(networkModuleParam));
    // The work manager provider is created before the Room database provider because the database
    // factory on the next line takes it as an argument.
    this.provideWorkManagerProvider = DoubleCheck.provider(DataSourceModule_ProvideWorkManagerFactory.create(dataSourceModuleParam, applicationProvider));
    // DoubleCheck makes this one database instance per component. The same instance is shared by
    // the reading-progress, download, home, collections and logout bindings below, and by the
    // download manager and fulfilment manager.
    this.providesRoomDatabase$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvidesRoomDatabase$app_pubfrontReleaseFactory.create(dataSourceModuleParam, applicationProvider, provideWorkManagerProvider));
    // The raw cast drops the type argument of applicationProvider, so any mismatch with the
    // parameter's declared type is not checked at compile time. @SuppressWarnings("unchecked") on
    // the method covers these casts. The same pattern repeats wherever (Provider)
    // applicationProvider appears. The client gets the single host selection interceptor created
    // just above.
    this.providesOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvidesOkHttpClientFactory.create(networkModuleParam, (Provider) applicationProvider, providesHostSelectionInterceptorProvider));
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
    // The Retrofit builder depends on both the HTTP client and the Gson instance. Those two must
    // be assigned first, which is why this line follows them.
    this.baseRetrofitBuilderProvider = DoubleCheck.provider(NetworkModule_BaseRetrofitBuilderFactory.create(networkModuleParam, providesOkHttpClientProvider, provideGsonProvider));
    // The REST service is created once and shared. Every remote data source, the download and
    // fulfilment managers, the legacy sync helper and the version repository read from this one
    // provider.
    this.providePubfrontRestServiceProvider = DoubleCheck.provider(NetworkModule_ProvidePubfrontRestServiceFactory.create(networkModuleParam, baseRetrofitBuilderProvider));
    this.provideReadingProgressDataSource$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideReadingProgressDataSource$app_pubfrontReleaseFactory.create(dataSourceModuleParam, providePubfrontRestServiceProvider));
    this.provideReadingProgressRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideReadingProgressRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, providesRoomDatabase$app_pubfrontReleaseProvider, provideReadingProgressDataSource$app_pubfrontReleaseProvider));
    // Not wrapped in DoubleCheck, so each get builds a new worker factory. The reading-progress
    // repository it receives is still the single scoped instance.
    this.factoryProvider = UploadProgressWork_Factory_Factory.create(provideReadingProgressRepository$app_pubfrontReleaseProvider);
    this.provideHomeDataSource$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideHomeDataSource$app_pubfrontReleaseFactory.create(dataSourceModuleParam, providePubfrontRestServiceProvider, provideGsonProvider));
    this.provideReaderManagerProvider = DoubleCheck.provider(DataSourceModule_ProvideReaderManagerFactory.create(dataSourceModuleParam, (Provider) applicationProvider));
    this.provideBookProgressRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideBookProgressRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, applicationProvider, provideReaderManagerProvider));
    this.provideOAuth1HelperProvider = DoubleCheck.provider(NetworkModule_ProvideOAuth1HelperFactory.create(networkModuleParam, (Provider) applicationProvider));
    this.provideBookDownloadManagerProvider = DoubleCheck.provider(DataSourceModule_ProvideBookDownloadManagerFactory.create(dataSourceModuleParam, provideOAuth1HelperProvider, providePubfrontRestServiceProvider, providesRoomDatabase$app_pubfrontReleaseProvider));
    this.provideLcpFulfillmentManagerProvider = DoubleCheck.provider(DataSourceModule_ProvideLcpFulfillmentManagerFactory.create(dataSourceModuleParam, applicationProvider, provideOAuth1HelperProvider, providePubfrontRestServiceProvider, providesRoomDatabase$app_pubfrontReleaseProvider));
    this.provideAppCoroutineScopeProvider = DoubleCheck.provider(DataSourceModule_ProvideAppCoroutineScopeFactory.create(dataSourceModuleParam));
    // The download repository draws on the download manager, the fulfilment manager, the database
    // and the app coroutine scope. All four are assigned on the lines above and shared as single
    // instances.
    this.provideBookDownloadRepositoryProvider = DoubleCheck.provider(DataSourceModule_ProvideBookDownloadRepositoryFactory.create(dataSourceModuleParam, provideBookDownloadManagerProvider, provideLcpFulfillmentManagerProvider, providesRoomDatabase$app_pubfrontReleaseProvider, provideAppCoroutineScopeProvider));
    // The home repository is one of the most widely used bindings below. Any reordering has to
    // keep it after its data source and after the progress and download repositories it reads.
    this.provideHomeRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideHomeRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, provideHomeDataSource$app_pubfrontReleaseProvider, provideBookProgressRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider, providesRoomDatabase$app_pubfrontReleaseProvider));
    // Needs both the home repository and the download repository, so it must stay after both are
    // assigned. Like the other worker factory, it is not cached.
    this.factoryProvider2 = DownloadedBookMigrationWork_Factory_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider);
    this.provideAppForegroundLiveDataProvider = DoubleCheck.provider(DataSourceModule_ProvideAppForegroundLiveDataFactory.create(dataSourceModuleParam));
    this.provideUserSignedInLiveDataProvider = DoubleCheck.provider(DataSourceModule_ProvideUserSignedInLiveDataFactory.create(dataSourceModuleParam, applicationProvider, provideAppCoroutineScopeProvider));
    this.provideConnectivityLiveDataProvider = DoubleCheck.provider(DataSourceModule_ProvideConnectivityLiveDataFactory.create(dataSourceModuleParam, (Provider) applicationProvider));
    // This upload helper combines foreground state, signed-in state, connectivity and the work
    // manager. All four providers must already be assigned.
    this.providerReadProgressUploadHelperProvider = DoubleCheck.provider(DataSourceModule_ProviderReadProgressUploadHelperFactory.create(dataSourceModuleParam, (Provider) applicationProvider, provideAppForegroundLiveDataProvider, provideUserSignedInLiveDataProvider, provideConnectivityLiveDataProvider, provideWorkManagerProvider));
    // The resource provider is scoped and shared by most view models below. It is assigned before
    // the first view model that reads it.
    this.provideAndroidResourceProvider = DoubleCheck.provider(NetworkModule_ProvideAndroidResourceProviderFactory.create(networkModuleParam, applicationProvider));
    this.provideUserDataSource$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideUserDataSource$app_pubfrontReleaseFactory.create(dataSourceModuleParam, providePubfrontRestServiceProvider));
    this.provideOAuthCredentials$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideOAuthCredentials$app_pubfrontReleaseFactory.create(dataSourceModuleParam, applicationProvider));
    // Left unscoped, so each get returns a new helper. It is given only to the user repository
    // factory on the next line.
    this.userRefreshingHelperProvider = UserRefreshingHelper_Factory.create(provideUserSignedInLiveDataProvider, provideConnectivityLiveDataProvider, provideAppForegroundLiveDataProvider, provideAppCoroutineScopeProvider, providePubfrontRestServiceProvider);
    // The user repository factory takes the refreshing helper provider, not a helper instance.
    this.provideUserRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideUserRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, applicationProvider, provideUserDataSource$app_pubfrontReleaseProvider, provideOAuthCredentials$app_pubfrontReleaseProvider, provideAppCoroutineScopeProvider, provideUserSignedInLiveDataProvider, userRefreshingHelperProvider));
    this.homeViewModelProvider = HomeViewModel_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider, provideAndroidResourceProvider, provideUserRepository$app_pubfrontReleaseProvider, provideReadingProgressRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider);
    this.storeLayoutViewModelProvider = StoreLayoutViewModel_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider, provideUserRepository$app_pubfrontReleaseProvider, provideAndroidResourceProvider);
    this.bookFilteringViewModelProvider = BookFilteringViewModel_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider, provideUserRepository$app_pubfrontReleaseProvider, provideAndroidResourceProvider);
    this.provideSearchDataSource$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideSearchDataSource$app_pubfrontReleaseFactory.create(dataSourceModuleParam, providePubfrontRestServiceProvider, provideGsonProvider));
    this.provideSearchRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideSearchRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, provideSearchDataSource$app_pubfrontReleaseProvider));
    this.provideCollectionsDataSource$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideCollectionsDataSource$app_pubfrontReleaseFactory.create(dataSourceModuleParam, providePubfrontRestServiceProvider));
    this.provideCollectionsRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideCollectionsRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, provideCollectionsDataSource$app_pubfrontReleaseProvider, providesRoomDatabase$app_pubfrontReleaseProvider));
    // The sync manager is scoped. The main activity and audio book view models therefore share one
    // instance together with the home and reading-progress repositories behind it.
    this.provideSyncManagerProvider = DoubleCheck.provider(NetworkModule_ProvideSyncManagerFactory.create(networkModuleParam, provideHomeRepository$app_pubfrontReleaseProvider, provideReadingProgressRepository$app_pubfrontReleaseProvider));
    this.provideLibrarySyncRequestingLiveDataProvider = DoubleCheck.provider(DataSourceModule_ProvideLibrarySyncRequestingLiveDataFactory.create(dataSourceModuleParam));
    this.mainActivityViewModelProvider = MainActivityViewModel_Factory.create(provideSearchRepository$app_pubfrontReleaseProvider, provideCollectionsRepository$app_pubfrontReleaseProvider, provideHomeRepository$app_pubfrontReleaseProvider, provideUserRepository$app_pubfrontReleaseProvider, provideSyncManagerProvider, provideGsonProvider, provideAndroidResourceProvider, provideLibrarySyncRequestingLiveDataProvider, provideBookDownloadRepositoryProvider);
    // VersionRepository_Factory is wrapped in DoubleCheck here, so every view model receiving it
    // shares one repository.
    this.versionRepositoryProvider = DoubleCheck.provider(VersionRepository_Factory.create(providePubfrontRestServiceProvider));
    this.splashActivityViewModelProvider = SplashActivityViewModel_Factory.create(versionRepositoryProvider);
    this.provideLibrarySyncProgressLiveDataProvider = DoubleCheck.provider(DataSourceModule_ProvideLibrarySyncProgressLiveDataFactory.create(dataSourceModuleParam));
    this.libraryFragmentViewModelProvider = LibraryFragmentViewModel_Factory.create(provideCollectionsRepository$app_pubfrontReleaseProvider, provideHomeRepository$app_pubfrontReleaseProvider, provideReadingProgressRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider, provideAndroidResourceProvider, provideConnectivityLiveDataProvider, provideLibrarySyncRequestingLiveDataProvider, provideLibrarySyncProgressLiveDataProvider, provideUserRepository$app_pubfrontReleaseProvider);
    this.rateBookViewModelProvider = RateBookViewModel_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider);
    this.bookProgressViewModelProvider = BookProgressViewModel_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider, provideBookProgressRepository$app_pubfrontReleaseProvider, provideReadingProgressRepository$app_pubfrontReleaseProvider, provideUserRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider, provideConnectivityLiveDataProvider);
    // The bookmark DAO is scoped and created lazily on first use. The bookmark repository on the
    // next line gets this shared DAO.
    this.bookmarkDaoProvider = DoubleCheck.provider(BookmarkDao_Factory.create((Provider) applicationProvider));
    this.provideBookmarkRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideBookmarkRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, applicationProvider, bookmarkDaoProvider));
    this.normalPlayerAudioBookViewModelProvider = NormalPlayerAudioBookViewModel_Factory.create(provideReadingProgressRepository$app_pubfrontReleaseProvider, provideHomeRepository$app_pubfrontReleaseProvider, provideBookmarkRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider, provideAndroidResourceProvider);
    this.audioBookViewModelProvider = AudioBookViewModel_Factory.create(provideSyncManagerProvider);
    this.searchResultViewModelProvider = SearchResultViewModel_Factory.create(provideSearchRepository$app_pubfrontReleaseProvider, provideUserRepository$app_pubfrontReleaseProvider);
    this.provideCategoryDataSource$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideCategoryDataSource$app_pubfrontReleaseFactory.create(dataSourceModuleParam, providePubfrontRestServiceProvider));
    this.provideCategoryRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideCategoryRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, provideCategoryDataSource$app_pubfrontReleaseProvider));
    this.searchViewModelProvider = SearchViewModel_Factory.create(provideSearchRepository$app_pubfrontReleaseProvider, provideCategoryRepository$app_pubfrontReleaseProvider, provideUserRepository$app_pubfrontReleaseProvider);
    this.settingsFragmentViewModelProvider = SettingsFragmentViewModel_Factory.create(provideUserRepository$app_pubfrontReleaseProvider, provideHomeRepository$app_pubfrontReleaseProvider);
    // The logout view model receives the database, the OAuth helper and the signed-in state
    // directly, so all of those must already be assigned.
    this.logoutInProgressViewModelProvider = LogoutInProgressViewModel_Factory.create((Provider) applicationProvider, provideUserRepository$app_pubfrontReleaseProvider, provideHomeRepository$app_pubfrontReleaseProvider, provideBookProgressRepository$app_pubfrontReleaseProvider, providesRoomDatabase$app_pubfrontReleaseProvider, provideUserSignedInLiveDataProvider, provideOAuth1HelperProvider, provideAppCoroutineScopeProvider);
    this.singleCollectionViewModelProvider = SingleCollectionViewModel_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider, provideReadingProgressRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider);
    this.dialogViewModelProvider = CopyBooksDialog_DialogViewModel_Factory.create(provideConnectivityLiveDataProvider, provideCollectionsRepository$app_pubfrontReleaseProvider, provideAndroidResourceProvider);
    this.finishBookViewModelProvider = FinishBookViewModel_Factory.create(provideBookProgressRepository$app_pubfrontReleaseProvider, provideHomeRepository$app_pubfrontReleaseProvider, provideReadingProgressRepository$app_pubfrontReleaseProvider, provideLibrarySyncRequestingLiveDataProvider, provideBookDownloadRepositoryProvider);
    this.bookOpenSpyingViewModelProvider = BookOpenSpyingViewModel_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider, provideBookProgressRepository$app_pubfrontReleaseProvider, provideLibrarySyncProgressLiveDataProvider);
    this.bookDownloadViewModelProvider = BookDownloadViewModel_Factory.create((Provider) applicationProvider, provideBookDownloadRepositoryProvider, provideUserRepository$app_pubfrontReleaseProvider, provideHomeRepository$app_pubfrontReleaseProvider, provideConnectivityLiveDataProvider);
    this.bookOpenErrorViewModelProvider = BookOpenErrorViewModel_Factory.create((Provider) applicationProvider, provideHomeRepository$app_pubfrontReleaseProvider);
    this.bookDetailsViewModelProvider = BookDetailsViewModel_Factory.create((Provider) applicationProvider, provideHomeRepository$app_pubfrontReleaseProvider, provideBookProgressRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider, provideUserRepository$app_pubfrontReleaseProvider);
    // Maps each ViewModel class to the provider assigned above for it. None of those providers is
    // wrapped in DoubleCheck, so this map does not cache any ViewModel. The 21 given to builder is
    // the expected entry count and matches the 21 put calls; adding or removing a ViewModel means
    // changing both. This line has to stay after every ViewModel provider it reads. The raw casts
    // let the typed providers sit in a map whose values are Provider<ViewModel>.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(21).put(HomeViewModel.class, (Provider) homeViewModelProvider).put(StoreLayoutViewModel.class, (Provider) storeLayoutViewModelProvider).put(BookFilteringViewModel.class, (Provider) bookFilteringViewModelProvider).put(MainActivityViewModel.class, (Provider) mainActivityViewModelProvider).put(SplashActivityViewModel.class, (Provider) splashActivityViewModelProvider).put(LibraryFragmentViewModel.class, (Provider) libraryFragmentViewModelProvider).put(RateBookViewModel.class, (Provider) rateBookViewModelProvider).put(BookProgressViewModel.class, (Provider) bookProgressViewModelProvider).put(NormalPlayerAudioBookViewModel.class, (Provider) normalPlayerAudioBookViewModelProvider).put(AudioBookViewModel.class, (Provider) audioBookViewModelProvider).put(SearchResultViewModel.class, (Provider) searchResultViewModelProvider).put(SearchViewModel.class, (Provider) searchViewModelProvider).put(SettingsFragmentViewModel.class, (Provider) settingsFragmentViewModelProvider).put(LogoutInProgressViewModel.class, (Provider) logoutInProgressViewModelProvider).put(SingleCollectionViewModel.class, (Provider) singleCollectionViewModelProvider).put(CopyBooksDialog.DialogViewModel.class, (Provider) dialogViewModelProvider).put(FinishBookViewModel.class, (Provider) finishBookViewModelProvider).put(BookOpenSpyingViewModel.class, (Provider) bookOpenSpyingViewModelProvider).put(BookDownloadViewModel.class, (Provider) bookDownloadViewModelProvider).put(BookOpenErrorViewModel.class, (Provider) bookOpenErrorViewModelProvider).put(BookDetailsViewModel.class, (Provider) bookDetailsViewModelProvider).build();
    // Wrapped in DoubleCheck, so the whole component shares one view-model factory, and with it
    // one copy of the class-to-provider map built just above.
    this.pubfrontViewModelFactoryProvider = DoubleCheck.provider(PubfrontViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    this.provideLegacySyncHelperProvider = DoubleCheck.provider(DataSourceModule_ProvideLegacySyncHelperFactory.create(dataSourceModuleParam, providePubfrontRestServiceProvider));
    this.provideAppStatesProvider = DoubleCheck.provider(DataSourceModule_ProvideAppStatesFactory.create(dataSourceModuleParam));
    // Has no inputs, so its position relative to the other lines here does not matter. DoubleCheck
    // still limits it to one instance.
    this.navigationControllerProvider = DoubleCheck.provider(NavigationController_Factory.create());
    this.provideDeepLinkHelper$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideDeepLinkHelper$app_pubfrontReleaseFactory.create(dataSourceModuleParam));
  }
}
