/*
 * Wires the app's object graph with Dagger. Builder takes the Application, the private constructor
 * runs initialize to assign one Provider per binding in dependency order, and AppComponent's
 * provision and inject methods read those providers. Activities and the playback service are
 * injected through a dispatch map keyed by class, whose values are providers of nested
 * subcomponent factories. A factory's create rejects null and returns a subcomponent whose inject
 * copies values from the shared providers into the target. Activities that host fragments or
 * dialogs build their own map: it repeats the 21 component-level entries and adds their own
 * children, so the host's map decides which child classes it can dispatch. Screens get view models
 * from one cached factory backed by a class-to-provider map, while reading screens receive a
 * ReadingViewModelFactory.Provider assembled from ten shared dependencies.
 */
package com.qualerel.injection;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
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
import com.qualerel.bookDownload.BookDownloadDialog;
import com.qualerel.bookDownload.BookDownloadDialog_MembersInjector;
import com.qualerel.bookDownload.BookDownloadManager;
import com.qualerel.bookDownload.BookDownloadRepository;
import com.qualerel.bookDownload.BookDownloadViewModel;
import com.qualerel.bookDownload.BookDownloadViewModel_Factory;
import com.qualerel.bookDownload.LcpFulfillmentManager;
import com.qualerel.bookDownload.OAuth1Helper;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog_MembersInjector;
import com.qualerel.bookDownload.openError.BookOpenErrorViewModel;
import com.qualerel.bookDownload.openError.BookOpenErrorViewModel_Factory;
import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.bookProgressBar.BookProgressViewModel;
import com.qualerel.bookProgressBar.BookProgressViewModel_Factory;
import com.qualerel.data.BookmarkRepository;
import com.qualerel.data.LibrarySyncProgressLiveData;
import com.qualerel.data.LibrarySyncRequestingLiveData;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.UserSignedInLiveData;
import com.qualerel.data.local.dao.BookmarkDao;
import com.qualerel.data.local.dao.BookmarkDao_Factory;
import com.qualerel.data.remote.BaseUrlSelectionInterceptor;
import com.qualerel.data.remote.repository.VersionRepository;
import com.qualerel.data.remote.repository.VersionRepository_Factory;
import com.qualerel.database.QualerelDatabase;
import com.qualerel.finishBook.FinishBookActivity;
import com.qualerel.finishBook.FinishBookActivity_MembersInjector;
import com.qualerel.finishBook.FinishBookViewModel;
import com.qualerel.finishBook.FinishBookViewModel_Factory;
import com.qualerel.helper.DeepLinkHelper;
import com.qualerel.legacy.LegacySyncHelper;
import com.qualerel.mediaplayer.AudioBookCommentBookmarkActivity;
import com.qualerel.mediaplayer.model.AudioProvider;
import com.qualerel.mediaplayer.model.AudioProvider_Factory;
import com.qualerel.mediaplayer.model.AudioProvider_MembersInjector;
import com.qualerel.mediaplayer.others.AudioPlaybackService;
import com.qualerel.mediaplayer.others.AudioPlaybackService_MembersInjector;
import com.qualerel.rateBook.RateBookActivity;
import com.qualerel.rateBook.RateBookActivity_MembersInjector;
import com.qualerel.reader.ActivityWebView;
import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.reader.BookDetailsActivity;
import com.qualerel.reader.BookDetailsActivity_MembersInjector;
import com.qualerel.reader.FAQWebActivity;
import com.qualerel.reader.LicensesActivity;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.reader.ReaderApplication_MembersInjector;
import com.qualerel.reader.SingleCollectionActivity;
import com.qualerel.reader.SingleCollectionFragment;
import com.qualerel.reader.SingleCollectionFragment_MembersInjector;
import com.qualerel.reader.SplashActivity;
import com.qualerel.reader.SplashActivityViewModel;
import com.qualerel.reader.SplashActivityViewModel_Factory;
import com.qualerel.reader.SplashActivity_MembersInjector;
import com.qualerel.reader.TermsAndConditionsActivity;
import com.qualerel.reader.dialogs.AddNoteFragment;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.CopyBooksDialog_DialogViewModel_Factory;
import com.qualerel.reader.dialogs.CopyBooksDialog_MembersInjector;
import com.qualerel.reader.dialogs.MoreMenuDialog;
import com.qualerel.reader.dialogs.MoreMenuDialog_MembersInjector;
import com.qualerel.reader.dialogs.RateBookDialog;
import com.qualerel.reader.dialogs.RateBookDialog_MembersInjector;
import com.qualerel.reader.dialogs.RateBookViewModel;
import com.qualerel.reader.dialogs.RateBookViewModel_Factory;
import com.qualerel.reader.dialogs.ReadingActionMoreDialog;
import com.qualerel.reader.dialogs.ReadingActionMoreDialog_MembersInjector;
import com.qualerel.reader.dialogs.ReadingFontDialog;
import com.qualerel.reader.dialogs.ReadingFontDialog_MembersInjector;
import com.qualerel.reader.dialogs.ReadingNavigationDialog;
import com.qualerel.reader.dialogs.ReadingNavigationDialog_MembersInjector;
import com.qualerel.reader.dialogs.ReadingSettingsDialog;
import com.qualerel.reader.dialogs.ReadingSettingsDialog_MembersInjector;
import com.qualerel.reader.onboarding.ui.LoginScreenConfig;
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity;
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity_MembersInjector;
import com.qualerel.reader.reader.AppStates;
import com.qualerel.readium.ReadingActivity;
import com.qualerel.readium.ReadingActivity_MembersInjector;
import com.qualerel.readium.ReadingFragment;
import com.qualerel.readium.ReadingFragment_MembersInjector;
import com.qualerel.readium.ReadingViewModelFactory;
import com.qualerel.readiumreader.ReaderManager;
import com.qualerel.ui.BookDetailsViewModel;
import com.qualerel.ui.BookDetailsViewModel_Factory;
import com.qualerel.ui.BookFilteringListFragment;
import com.qualerel.ui.BookFilteringListFragment_MembersInjector;
import com.qualerel.ui.BookFilteringOptionsFragment;
import com.qualerel.ui.BookFilteringOptionsFragment_MembersInjector;
import com.qualerel.ui.BookFilteringViewModel;
import com.qualerel.ui.BookFilteringViewModel_Factory;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.MainActivityViewModel;
import com.qualerel.ui.MainActivityViewModel_Factory;
import com.qualerel.ui.MainActivity_MembersInjector;
import com.qualerel.ui.SingleCollectionViewModel;
import com.qualerel.ui.SingleCollectionViewModel_Factory;
import com.qualerel.ui.StoreLayoutFragment;
import com.qualerel.ui.StoreLayoutFragment_MembersInjector;
import com.qualerel.ui.StoreLayoutViewModel;
import com.qualerel.ui.StoreLayoutViewModel_Factory;
import com.qualerel.ui.audiobook.AudioBookActivity;
import com.qualerel.ui.audiobook.AudioBookActivity_MembersInjector;
import com.qualerel.ui.audiobook.AudioBookViewModel;
import com.qualerel.ui.audiobook.AudioBookViewModel_Factory;
import com.qualerel.ui.audiobook.carplayer.CarPlayerAudioBookActivity;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity_MembersInjector;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookViewModel;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookViewModel_Factory;
import com.qualerel.ui.collection.CollectionModule_BookBookOpenErrorDialog;
import com.qualerel.ui.collection.CollectionModule_BookDownloadDialog;
import com.qualerel.ui.collection.CollectionModule_CopyBooksDialog;
import com.qualerel.ui.collection.CollectionModule_RateBookDialog;
import com.qualerel.ui.collection.CollectionModule_SingleCollectionFragment;
import com.qualerel.ui.dialogs.collection_dialogs.CreateCollectionDialog;
import com.qualerel.ui.dialogs.collection_dialogs.CreateCollectionDialog_MembersInjector;
import com.qualerel.ui.dialogs.collection_dialogs.OptionCollectionDialog;
import com.qualerel.ui.dialogs.collection_dialogs.OptionCollectionDialog_MembersInjector;
import com.qualerel.ui.dialogs.collection_dialogs.RenameCollectionDialog;
import com.qualerel.ui.dialogs.collection_dialogs.RenameCollectionDialog_MembersInjector;
import com.qualerel.ui.home_fragment.HomeViewModel;
import com.qualerel.ui.home_fragment.HomeViewModel_Factory;
import com.qualerel.ui.home_fragment.NewHomeFragment;
import com.qualerel.ui.home_fragment.NewHomeFragment_MembersInjector;
import com.qualerel.ui.home_fragment.repository.BookOpenDeferringDialog;
import com.qualerel.ui.home_fragment.repository.BookOpenDeferringDialog_MembersInjector;
import com.qualerel.ui.home_fragment.repository.BookOpenSpyingViewModel;
import com.qualerel.ui.home_fragment.repository.BookOpenSpyingViewModel_Factory;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.library_fragment.LibraryFragmentRefactor;
import com.qualerel.ui.library_fragment.LibraryFragmentRefactor_MembersInjector;
import com.qualerel.ui.library_fragment.LibraryFragmentViewModel;
import com.qualerel.ui.library_fragment.LibraryFragmentViewModel_Factory;
import com.qualerel.ui.library_fragment.repository.CollectionsRepository;
import com.qualerel.ui.login.LoginActivity;
import com.qualerel.ui.login.LoginActivity_MembersInjector;
import com.qualerel.ui.login.LoginManager;
import com.qualerel.ui.logout.LogoutActivityRefactor;
import com.qualerel.ui.logout.LogoutActivityRefactor_MembersInjector;
import com.qualerel.ui.logout.LogoutInProgressActivity;
import com.qualerel.ui.logout.LogoutInProgressActivity_MembersInjector;
import com.qualerel.ui.logout.LogoutInProgressViewModel;
import com.qualerel.ui.logout.LogoutInProgressViewModel_Factory;
import com.qualerel.ui.more_fragment.repository.UserRefreshingHelper;
import com.qualerel.ui.more_fragment.repository.UserRefreshingHelper_Factory;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.ui.more_fragment.view.SettingsFragment;
import com.qualerel.ui.more_fragment.view.SettingsFragmentViewModel;
import com.qualerel.ui.more_fragment.view.SettingsFragmentViewModel_Factory;
import com.qualerel.ui.more_fragment.view.SettingsFragment_MembersInjector;
import com.qualerel.ui.search_fragment.repository.CategoryRepository;
import com.qualerel.ui.search_fragment.repository.SearchRepository;
import com.qualerel.ui.search_fragment.view.search_filters_view.SearchFiltersFragment;
import com.qualerel.ui.search_fragment.view.search_filters_view.SearchFiltersFragment_MembersInjector;
import com.qualerel.ui.search_fragment.view.search_result_view.SearchResultFragment;
import com.qualerel.ui.search_fragment.view.search_result_view.SearchResultFragment_MembersInjector;
import com.qualerel.ui.search_fragment.view.search_result_view.SearchResultViewModel;
import com.qualerel.ui.search_fragment.view.search_result_view.SearchResultViewModel_Factory;
import com.qualerel.ui.search_fragment.view.search_view.SearchFragment;
import com.qualerel.ui.search_fragment.view.search_view.SearchFragment_MembersInjector;
import com.qualerel.ui.search_fragment.view.search_view.SearchViewModel;
import com.qualerel.ui.search_fragment.view.search_view.SearchViewModel_Factory;
import com.qualerel.ui.signup.SignUpActivity;
import com.qualerel.ui.signup.SignUpActivity_MembersInjector;
import com.qualerel.ui.signup.SignupManager;
import com.qualerel.ui.signup.SignupScreenConfig;
import com.qualerel.utils.AppCoroutineScope;
import com.qualerel.utils.AppForegroundLiveData;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.NavigationController;
import com.qualerel.utils.NavigationController_Factory;
import com.qualerel.utils.ReadProgressUploadHelper;
import com.qualerel.utils.ReadingProgressDataSource;
import com.qualerel.utils.ReadingProgressRepository;
import com.qualerel.utils.SyncManager;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;
import com.qualerel.utils.viewmodel.PubfrontViewModelFactory;
import com.qualerel.utils.viewmodel.PubfrontViewModelFactory_Factory;
import com.qualerel.work.DownloadedBookMigrationWork;
import com.qualerel.work.DownloadedBookMigrationWork_Factory_Factory;
import com.qualerel.work.PubfrontWorkerFactory;
import com.qualerel.work.SampleWorkerFactory;
import com.qualerel.work.UploadProgressWork;
import com.qualerel.work.UploadProgressWork_Factory_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root component for the application graph, holding one provider per binding and the subcomponents
 * that inject activities and fragments.
 *
 * Holds the app-wide object graph: one Provider field per binding. Fields set up with DoubleCheck
 * in initialize yield a single lazily created instance for the life of this component. The others
 * build a new object on each get.
 *
 * Root component that implements AppComponent. It holds one Provider per app-wide binding and one
 * per activity or service subcomponent factory. The nested classes reach these fields through
 * DaggerAppComponent.this.
 *
 * Implements AppComponent by holding one Provider per dependency. Every injection calls get()
 * again, so whether two fields share one instance depends on how each binding is scoped, not on
 * this class.
 *
 * Root component. It holds one factory provider per activity and service that can be
 * member-injected, and the per-activity subcomponents read these fields directly through
 * DaggerAppComponent.this.
 *
 * Root component for the app. It holds one provider per activity or service subcomponent factory.
 * Each per-screen subcomponent reads these shared providers through the enclosing instance.
 *
 * Root component for the app. The Provider fields are read by every nested subcomponent on each
 * injection, so they must all be assigned before any activity, fragment, dialog or service is
 * injected; a null field fails with a NullPointerException at the first get().
 *
 * This is the root component. Its providers create the subcomponent factories for activities and
 * the playback service. Each MainActivity subcomponent reads these same fields when it builds its
 * own dispatch map, so the outer and inner injectors always agree on the activity and service
 * entries.
 *
 * Holds the application and the shared providers that every activity and fragment subcomponent
 * below reads through DaggerAppComponent.this. The provider fields are not final. Each one must
 * hold a provider before any inject method dereferences it, or that inject call throws
 * NullPointerException.
 *
 * The raw (Class) and (Provider) casts in the injector map bridge the specific subcomponent
 * factory types to AndroidInjector.Factory<?>. Without this annotation they would raise unchecked
 * warnings.
 *
 * The unchecked and rawtypes warnings come from the map-building methods, which cast typed factory
 * providers to raw Provider so they fit one map value type.
 *
 * Needed for the raw Provider casts used when the injector and worker maps are filled.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Same object that applicationProvider wraps, kept as a final field so nested subcomponents can
  // pass it straight into constructors (SignupScreenConfig, LoginScreenConfig,
  // AudioProvider_Factory.newInstance, ReadingViewModelFactory.Provider) without a get() call.
  // Builder checks it for null and refuses to build without it, so inner classes can rely on it
  // being set.
  private final Application application;

  // Wraps the application in an InstanceFactory, so get() returns that one object on every call
  // without needing DoubleCheck. Many factories in initialize capture it, some through a raw
  // (Provider) cast that drops the type argument to fit the factory's declared parameter.
  private Provider<Application> applicationProvider;

  // Cached Retrofit.Builder assembled from the shared OkHttpClient and Gson. Only the PubfrontApi
  // factory consumes it, so the API, its HTTP client and its JSON parser come from one chain,
  // built when the API is first requested.
  private Provider<Retrofit.Builder> baseRetrofitBuilderProvider;

  // One cached interceptor, handed both to the OkHttpClient factory and, on injection, to
  // ReaderApplication, so the application and the HTTP client hold the same object.
  private Provider<BaseUrlSelectionInterceptor> providesHostSelectionInterceptorProvider;

  // Cached OkHttpClient built from the application and the host selection interceptor. Retrofit's
  // builder reads this same provider, so screens that take an OkHttpClient directly (main, book
  // details, collection, library, home, normal audiobook player) share the instance that sits
  // behind the API.
  private Provider<OkHttpClient> providesOkHttpClientProvider;

  // Room database, built once with the WorkManager passed to its factory. The download manager,
  // LCP manager, download, home, collections and reading-progress repositories, the logout view
  // model and DummyBookHelper all read this provider, so they share one database object.
  private Provider<QualerelDatabase> providesRoomDatabase$app_pubfrontReleaseProvider;

  // DAO built from the application provider rather than from the database provider; the bookmark
  // repository factory is its only consumer here.
  private Provider<BookmarkDao> bookmarkDaoProvider;

  // Cached Gson shared by the Retrofit builder, the home and search data sources,
  // MainActivityViewModel and DummyBookHelper.
  private Provider<Gson> provideGsonProvider;

  // Cached app state object; it is read only when a ReadingViewModelFactory.Provider is assembled
  // for a reading screen, a reader dialog or the reader fragment.
  private Provider<AppStates> provideAppStatesProvider;

  // Cached REST interface created from the Retrofit builder. It feeds the reading-progress, home,
  // user, search, collections and category data sources, both download managers, the version
  // repository, the legacy sync helper, the user refreshing helper, login, sign-up, the audio
  // provider and several screens that take it directly.
  private Provider<PubfrontApi> providePubfrontRestServiceProvider;

  // Cached OAuth credentials built from the application; the user repository factory is its only
  // consumer here.
  private Provider<OAuthCredentials> provideOAuthCredentials$app_pubfrontReleaseProvider;

  // Cached search data source built from the API and Gson; only the search repository factory
  // reads it.
  private Provider<SearchDataSource> provideSearchDataSource$app_pubfrontReleaseProvider;

  // Cached live data read by the library and book-open view models and returned by
  // provideSyncProgressLiveData, so these callers observe one object.
  private Provider<LibrarySyncProgressLiveData> provideLibrarySyncProgressLiveDataProvider;

  // Cached NavigationController shared within this component by MainActivity and the fragments and
  // dialogs its subcomponent injects: library, home, search, search results, settings, rename and
  // option dialogs.
  private Provider<NavigationController> navigationControllerProvider;

  // Cached helper built from the application; the book download manager, the LCP fulfillment
  // manager and the logout view model receive the same instance.
  private Provider<OAuth1Helper> provideOAuth1HelperProvider;

  // Cached helper built from the API; NewHomeFragment and the provideLegacySyncHelper provision
  // method are its readers.
  private Provider<LegacySyncHelper> provideLegacySyncHelperProvider;

  // Cached connectivity live data. Every injector that sets BaseActivity members passes it, as do
  // the upload helper, the user refreshing helper and several view models, so they all observe one
  // connectivity source.
  private Provider<ConnectivityLiveData> provideConnectivityLiveDataProvider;

  // Cached live data shared by MainActivity, the main, library and finish-book view models, each
  // ReadingViewModelFactory.Provider and provideLibrarySyncRequestingLiveData.
  private Provider<LibrarySyncRequestingLiveData> provideLibrarySyncRequestingLiveDataProvider;

  // Cached live data with no inputs; ReaderApplication, the upload helper and the user refreshing
  // helper share it.
  private Provider<AppForegroundLiveData> provideAppForegroundLiveDataProvider;

  // Cached SyncManager built from the home and reading-progress repositories;
  // MainActivityViewModel, AudioBookViewModel, the playback service and each reading view model
  // provider use the same one.
  private Provider<SyncManager> provideSyncManagerProvider;

  // Cached user data source over the API; read only by the user repository factory.
  private Provider<UserDataSource> provideUserDataSource$app_pubfrontReleaseProvider;

  // Cached sign-in live data built from the application and the app coroutine scope;
  // ReaderApplication, the upload helper, the user refreshing helper, the user repository and the
  // logout view model share it.
  private Provider<UserSignedInLiveData> provideUserSignedInLiveDataProvider;

  // Cached bookmark repository built from the application and the bookmark DAO; used by the normal
  // audiobook player view model and each ReadingViewModelFactory.Provider.
  private Provider<BookmarkRepository> provideBookmarkRepository$app_pubfrontReleaseProvider;

  // Cached data source over the API; the reading-progress repository factory is its only consumer.
  private Provider<ReadingProgressDataSource> provideReadingProgressDataSource$app_pubfrontReleaseProvider;

  // Cached resource provider built from the application provider; handed to several view models,
  // SingleCollectionFragment and SearchFiltersFragment.
  private Provider<AndroidResourceProvider> provideAndroidResourceProvider;

  // Cached deep link helper with no inputs; BookDetailsActivity and SplashActivity receive it.
  private Provider<DeepLinkHelper> provideDeepLinkHelper$app_pubfrontReleaseProvider;

  // Cached BooksDataSource built from the API and Gson; only the BooksRepository factory reads it.
  private Provider<BooksDataSource> provideHomeDataSource$app_pubfrontReleaseProvider;

  // Cached BooksRepository built from its data source, the book progress repository, the download
  // repository and the database. provideBookRepository returns it, and 16 of the 21 view model
  // providers capture it.
  private Provider<BooksRepository> provideHomeRepository$app_pubfrontReleaseProvider;

  private Provider<CollectionsDataSource> provideCollectionsDataSource$app_pubfrontReleaseProvider;

  // Cached UserRepository built from six inputs, among them the unscoped user refreshing helper
  // provider; BaseActivity injection, several screens and provideUserRepository all receive this
  // one instance.
  private Provider<UserRepository> provideUserRepository$app_pubfrontReleaseProvider;

  private Provider<CategoryDataSource> provideCategoryDataSource$app_pubfrontReleaseProvider;

  // Cached category repository over its data source; read by SearchViewModel and
  // provideCategoryRepository.
  private Provider<CategoryRepository> provideCategoryRepository$app_pubfrontReleaseProvider;

  // Cached download manager built from the OAuth1 helper, the API and the database; only the
  // download repository factory reads it.
  private Provider<BookDownloadManager> provideBookDownloadManagerProvider;

  // Cached LCP manager with the download manager's inputs plus the application, likewise read only
  // by the download repository factory.
  private Provider<LcpFulfillmentManager> provideLcpFulfillmentManagerProvider;

  // Cached version repository over the API; SplashActivityViewModel's provider is its only
  // consumer.
  private Provider<VersionRepository> versionRepositoryProvider;

  // Cached download repository built from both managers, the database and the app coroutine scope;
  // the home repository, the migration worker factory and many view models share it.
  private Provider<BookDownloadRepository> provideBookDownloadRepositoryProvider;

  // Cached WorkManager. It is assigned before the database provider because the database factory
  // takes it as an input; the upload helper and each reading view model provider also receive it.
  private Provider<WorkManager> provideWorkManagerProvider;

  // Unscoped: each get() builds a new BookOpenSpyingViewModel from the home and book progress
  // repositories and the sync progress live data; it is reached only through the view model map.
  private Provider<BookOpenSpyingViewModel> bookOpenSpyingViewModelProvider;

  // Cached view model factory built from the view model map. provideViewModelFactory and the
  // activity, fragment and dialog injectors receive this one object, often into more than one
  // field of the same screen.
  private Provider<PubfrontViewModelFactory> pubfrontViewModelFactoryProvider;

  // Cached book progress repository built from the application and the reader manager; the home
  // repository, the playback service, provideBookProgressRepository and several view models use
  // it.
  private Provider<BookProgressRepository> provideBookProgressRepository$app_pubfrontReleaseProvider;

  // Cached repository built from the database and the reading-progress data source;
  // UploadProgressWork's factory, SyncManager and several view models read it.
  private Provider<ReadingProgressRepository> provideReadingProgressRepository$app_pubfrontReleaseProvider;

  // Cached reader manager built from the application; read by the book progress repository and
  // each ReadingViewModelFactory.Provider.
  private Provider<ReaderManager> provideReaderManagerProvider;

  // Cached upload helper built from the application, three live data sources and WorkManager.
  // ReaderApplication receives this provider itself rather than its value, so the helper is
  // constructed only when the application calls get().
  private Provider<ReadProgressUploadHelper> providerReadProgressUploadHelperProvider;

  // Cached search repository over the search data source; MainActivityViewModel and both search
  // view models share it.
  private Provider<SearchRepository> provideSearchRepository$app_pubfrontReleaseProvider;

  // Cached collections repository built from its data source and the database;
  // MainActivityViewModel, the library view model and the copy-books dialog view model share it.
  private Provider<CollectionsRepository> provideCollectionsRepository$app_pubfrontReleaseProvider;

  // The view model providers are unscoped: every get() runs the view model's constructor again
  // with the cached dependencies. They are read only while the view model map is built, so screens
  // reach them solely through the view model factory.
  private Provider<SearchViewModel> searchViewModelProvider;

  private Provider<SearchResultViewModel> searchResultViewModelProvider;

  // Cached coroutine scope with no inputs; the download repository, the sign-in live data, the
  // user refreshing helper, the user repository and the logout view model share it.
  private Provider<AppCoroutineScope> provideAppCoroutineScopeProvider;

  private Provider<SingleCollectionViewModel> singleCollectionViewModelProvider;

  private Provider<BookFilteringViewModel> bookFilteringViewModelProvider;

  private Provider<SettingsFragmentViewModel> settingsFragmentViewModelProvider;

  private Provider<LibraryFragmentViewModel> libraryFragmentViewModelProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<BookDetailsViewModel> bookDetailsViewModelProvider;

  private Provider<StoreLayoutViewModel> storeLayoutViewModelProvider;

  // Unscoped helper provider; the user repository factory is its only reader here, so new helpers
  // appear only when that factory asks for one.
  private Provider<UserRefreshingHelper> userRefreshingHelperProvider;

  // Unscoped MainActivityViewModel provider placed in the view model map; getMainActivityViewModel
  // builds the same type by a direct constructor call instead of through it.
  private Provider<MainActivityViewModel> mainActivityViewModelProvider;

  private Provider<LogoutInProgressViewModel> logoutInProgressViewModelProvider;

  private Provider<RateBookViewModel> rateBookViewModelProvider;

  private Provider<FinishBookViewModel> finishBookViewModelProvider;

  private Provider<NormalPlayerAudioBookViewModel> normalPlayerAudioBookViewModelProvider;

  private Provider<AudioBookViewModel> audioBookViewModelProvider;

  private Provider<CopyBooksDialog.DialogViewModel> dialogViewModelProvider;

  private Provider<SplashActivityViewModel> splashActivityViewModelProvider;

  // The 21 subcomponent factory providers from here to the playback service one return a newly
  // allocated factory on each get(). They are the values of the component-level dispatch map and
  // are read again, through the enclosing instance, by each activity subcomponent that builds its
  // own map.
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

  // Unscoped; builds BookDownloadViewModel from the application, the download, user and home
  // repositories and connectivity, and is reached only through the view model map.
  private Provider<BookDownloadViewModel> bookDownloadViewModelProvider;

  // Unscoped; six cached inputs, reached only through the view model map.
  private Provider<BookProgressViewModel> bookProgressViewModelProvider;

  // Provider of UploadProgressWork.Factory built from the reading-progress repository. It is not
  // wrapped in DoubleCheck, so each get() creates a new factory; the worker map keys it by
  // UploadProgressWork.class.
  private Provider<UploadProgressWork.Factory> factoryProvider;

  // Like factoryProvider, but for DownloadedBookMigrationWork and built from the home and download
  // repositories; the worker map keys it by DownloadedBookMigrationWork.class, which is the way to
  // tell the two apart.
  private Provider<DownloadedBookMigrationWork.Factory> factoryProvider2;

  // Unscoped; built from the application and the home repository, reached only through the view
  // model map.
  private Provider<BookOpenErrorViewModel> bookOpenErrorViewModelProvider;

  // Provider of a 21-entry map from view model class to that class's provider. Because the values
  // are providers, a view model is constructed only when the factory asks for its class, and each
  // request runs that provider again.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Private, so only Builder.build creates components. Stores the application, then lets
  // initialize assign every provider; no dependency is constructed during this call, because each
  // factory does its work on its first get().
  private DaggerAppComponent(NetworkModule networkModuleArg,
      DataSourceModule dataSourceModuleArg, Application applicationArg) {
    this.application = applicationArg;
    initialize(networkModuleArg, dataSourceModuleArg, applicationArg);

  }

  // Static entry point: callers set the application on the returned Builder and then call build(),
  // which fails with IllegalStateException if the application was never supplied.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Builds a fresh immutable map on every call, keyed by the 20 activity classes and
  // AudioPlaybackService. ImmutableMap rejects a repeated key at build() with
  // IllegalArgumentException and a null value with NullPointerException, so calling this before
  // initialize has filled the fields fails. The expected size 21 only presizes the builder and is
  // kept in step with the entries by hand.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(21).put(ActivityWebView.class, (Provider) activityWebViewSubcomponentFactoryProvider).put(AudioBookCommentBookmarkActivity.class, (Provider) audioBookCommentBookmarkActivitySubcomponentFactoryProvider).put(CarPlayerAudioBookActivity.class, (Provider) carPlayerAudioBookActivitySubcomponentFactoryProvider).put(FAQWebActivity.class, (Provider) fAQWebActivitySubcomponentFactoryProvider).put(LicensesActivity.class, (Provider) licensesActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(LogoutActivityRefactor.class, (Provider) logoutActivityRefactorSubcomponentFactoryProvider).put(LogoutInProgressActivity.class, (Provider) logoutInProgressActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(NormalPlayerAudioBookActivity.class, (Provider) normalPlayerAudioBookActivitySubcomponentFactoryProvider).put(OnboardingSlidesActivity.class, (Provider) onboardingSlidesActivitySubcomponentFactoryProvider).put(ReadingActivity.class, (Provider) readingActivitySubcomponentFactoryProvider).put(FinishBookActivity.class, (Provider) finishBookActivitySubcomponentFactoryProvider).put(RateBookActivity.class, (Provider) rateBookActivitySubcomponentFactoryProvider).put(AudioBookActivity.class, (Provider) audioBookActivitySubcomponentFactoryProvider).put(SignUpActivity.class, (Provider) signUpActivitySubcomponentFactoryProvider).put(SingleCollectionActivity.class, (Provider) singleCollectionActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(BookDetailsActivity.class, (Provider) bookDetailsActivitySubcomponentFactoryProvider).put(TermsAndConditionsActivity.class, (Provider) termsAndConditionsActivitySubcomponentFactoryProvider).put(AudioPlaybackService.class, (Provider) audioPlaybackServiceSubcomponentFactoryProvider).build();
  }

  // Wraps the 21-entry class map in a DispatchingAndroidInjector with an empty string-keyed map,
  // so lookups go by class alone. ReaderApplication and the activity subcomponents without
  // children of their own (Splash, SignUp, AudioBook, Terms, Licenses, FAQ, Login, both logout
  // screens, Onboarding, ActivityWebView) use it, so those can dispatch only to activities and the
  // playback service.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  // Two-entry map from worker class to a provider of that worker's factory. The raw casts let the
  // UploadProgressWork.Factory and DownloadedBookMigrationWork.Factory providers stand as
  // Provider<PubfrontWorkerFactory>; ImmutableMap.of with two pairs throws if the two keys were
  // equal.
  private Map<Class<? extends ListenableWorker>, Provider<PubfrontWorkerFactory>> getMapOfClassOfAndProviderOfPubfrontWorkerFactory(
      ) {
    return ImmutableMap.<Class<? extends ListenableWorker>, Provider<PubfrontWorkerFactory>>of(UploadProgressWork.class, (Provider) factoryProvider, DownloadedBookMigrationWork.class, (Provider) factoryProvider2);
  }

  // A new SampleWorkerFactory per call, over a newly built worker map; injectReaderApplication is
  // its only caller.
  private SampleWorkerFactory getSampleWorkerFactory() {
    return new SampleWorkerFactory(getMapOfClassOfAndProviderOfPubfrontWorkerFactory());
  }

  // Constructs MainActivityViewModel directly with the same nine arguments, in the same order,
  // that mainActivityViewModelProvider passes, but outside the view model map, so each call yields
  // a separate instance. OptionCollectionDialog's injector is its only caller; a change to the
  // constructor must be made here and in MainActivityViewModel_Factory's inputs alike.
  private MainActivityViewModel getMainActivityViewModel() {
    return new MainActivityViewModel(provideSearchRepository$app_pubfrontReleaseProvider.get(), provideCollectionsRepository$app_pubfrontReleaseProvider.get(), provideHomeRepository$app_pubfrontReleaseProvider.get(), provideUserRepository$app_pubfrontReleaseProvider.get(), provideSyncManagerProvider.get(), provideGsonProvider.get(), provideAndroidResourceProvider.get(), provideLibrarySyncRequestingLiveDataProvider.get(), provideBookDownloadRepositoryProvider.get());
  }

  // Assigns every provider field in dependency order: a factory's create() captures the provider
  // references it is given at that moment, so a field read before its own assignment would be
  // stored as null and surface as a NullPointerException only once that dependency is requested.
  // The 21 subcomponent factory providers come first because they read no other field when
  // created.
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final DataSourceModule dataSourceModuleParam, final Application applicationParam) {
    // Anonymous Provider rather than a cached one: get() allocates a new
    // ActivityWebViewSubcomponentFactory, an inner class that holds a reference to this component.
    this.activityWebViewSubcomponentFactoryProvider = new Provider<ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent.Factory get() {
        return new ActivityWebViewSubcomponentFactory();
      }
    };
    // Returns a new factory for the comment-and-bookmark activity; creating its subcomponent then
    // fills nine reader child factory providers.
    this.audioBookCommentBookmarkActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent.Factory get() {
        return new AudioBookCommentBookmarkActivitySubcomponentFactory();
      }
    };
    // Factory for the car player activity, whose subcomponent holds two audio-module dialog
    // factories.
    this.carPlayerAudioBookActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent.Factory get() {
        return new CarPlayerAudioBookActivitySubcomponentFactory();
      }
    };
    // Factory for FAQWebActivity; its subcomponent holds no child providers and uses the
    // component-level dispatcher.
    this.fAQWebActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent.Factory get() {
        return new FAQWebActivitySubcomponentFactory();
      }
    };
    // Factory for LicensesActivity; like FAQWebActivity, its subcomponent only sets the four
    // BaseActivity members.
    this.licensesActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent.Factory get() {
        return new LicensesActivitySubcomponentFactory();
      }
    };
    // LoginActivity's subcomponent, made by this factory, builds a new LoginManager and
    // LoginScreenConfig on each injection.
    this.loginActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Factory get() {
        return new LoginActivitySubcomponentFactory();
      }
    };
    // Factory for LogoutActivityRefactor, whose subcomponent sets only the dispatching injector.
    this.logoutActivityRefactorSubcomponentFactoryProvider = new Provider<ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent.Factory get() {
        return new LogoutActivityRefactorSubcomponentFactory();
      }
    };
    // Factory for LogoutInProgressActivity, whose subcomponent sets the dispatching injector and
    // the view model factory.
    this.logoutInProgressActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent.Factory get() {
        return new LogoutInProgressActivitySubcomponentFactory();
      }
    };
    // MainActivitySubcomponentFactory builds a MainActivitySubcomponentImpl whose constructor
    // fills 17 fragment and dialog factory providers, so that setup repeats on every MainActivity
    // injection.
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    // Normal audiobook player factory; its subcomponent adds two audio-module dialog children and
    // sets eight members on the activity.
    this.normalPlayerAudioBookActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent.Factory get() {
        return new NormalPlayerAudioBookActivitySubcomponentFactory();
      }
    };
    // Onboarding factory; its subcomponent fills DaggerAppCompatActivity's injector rather than
    // the BaseActivity members.
    this.onboardingSlidesActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent.Factory get() {
        return new OnboardingSlidesActivitySubcomponentFactory();
      }
    };
    // Reading factory; each subcomponent it creates fills nine reader child providers and
    // assembles a ReadingViewModelFactory.Provider on injection.
    this.readingActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent.Factory get() {
        return new ReadingActivitySubcomponentFactory();
      }
    };
    // Finish-book factory; its subcomponent adds a single RateBookDialog child.
    this.finishBookActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent.Factory get() {
        return new FinishBookActivitySubcomponentFactory();
      }
    };
    // Rate-book factory; its subcomponent also adds a single RateBookDialog child, through its own
    // nested classes.
    this.rateBookActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent.Factory get() {
        return new RateBookActivitySubcomponentFactory();
      }
    };
    // AudioBookActivity factory; its subcomponent has no children and uses the component-level
    // dispatcher.
    this.audioBookActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent.Factory get() {
        return new AudioBookActivitySubcomponentFactory();
      }
    };
    // Sign-up factory; its subcomponent builds a SignupManager and SignupScreenConfig per
    // injection.
    this.signUpActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent.Factory get() {
        return new SignUpActivitySubcomponentFactory();
      }
    };
    // SingleCollectionActivity factory; its subcomponent adds five collection children.
    this.singleCollectionActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent.Factory get() {
        return new SingleCollectionActivitySubcomponentFactory();
      }
    };
    // Splash factory; its subcomponent sets the API, deep link helper and view model factory on
    // top of the BaseActivity members.
    this.splashActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Factory get() {
        return new SplashActivitySubcomponentFactory();
      }
    };
    // Keyed by BookDetailsActivity.class in every dispatch map, although its factory type is
    // declared under ActivityBindingModule_StoreBookInfoActivity; creating its subcomponent fills
    // five collection child providers.
    this.bookDetailsActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent.Factory get() {
        return new BookDetailsActivitySubcomponentFactory();
      }
    };
    // Terms factory; its subcomponent sets only the four BaseActivity members.
    this.termsAndConditionsActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent.Factory get() {
        return new TermsAndConditionsActivitySubcomponentFactory();
      }
    };
    // The only non-activity entry; its subcomponent serves AudioPlaybackService, and every
    // dispatch map keys the service class to this provider.
    this.audioPlaybackServiceSubcomponentFactoryProvider = new Provider<ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent.Factory get() {
        return new AudioPlaybackServiceSubcomponentFactory();
      }
    };
    // Assigned first among the bindings because most factories after it capture it;
    // InstanceFactory.create throws NullPointerException on a null application, which Builder has
    // already ruled out.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Depends only on the module, so it is ready before the OkHttpClient factory, which captures
    // this field.
    this.providesHostSelectionInterceptorProvider =
        DoubleCheck.provider(NetworkModule_ProvidesHostSelectionInterceptorFactory.create(networkModuleParam));
    // WorkManager is assigned ahead of the database because the database factory on the next step
    // captures this provider; swapping the two would hand that factory a null reference.
    this.provideWorkManagerProvider = DoubleCheck.provider(DataSourceModule_ProvideWorkManagerFactory.create(dataSourceModuleParam, (Provider) applicationProvider));
    // The database factory captures the application and WorkManager providers; the database object
    // itself is built on the first get(), not here.
    this.providesRoomDatabase$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvidesRoomDatabase$app_pubfrontReleaseFactory.create(dataSourceModuleParam, applicationProvider, provideWorkManagerProvider));
    // OkHttpClient's factory takes the interceptor, which is why the interceptor is assigned
    // earlier.
    this.providesOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvidesOkHttpClientFactory.create(networkModuleParam, (Provider) applicationProvider, providesHostSelectionInterceptorProvider));
    // Gson has no inputs but must precede the Retrofit builder, which captures it.
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
    // Builder from the client and Gson; the API factory on the next step captures it.
    this.baseRetrofitBuilderProvider = DoubleCheck.provider(NetworkModule_BaseRetrofitBuilderFactory.create(networkModuleParam, providesOkHttpClientProvider, provideGsonProvider));
    // From here on, most data sources and managers capture this API provider, so it has to be
    // assigned before all of them.
    this.providePubfrontRestServiceProvider = DoubleCheck.provider(NetworkModule_ProvidePubfrontRestServiceFactory.create(networkModuleParam, baseRetrofitBuilderProvider));
    // Data source first, then its repository on the next step, which also captures the database.
    this.provideReadingProgressDataSource$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideReadingProgressDataSource$app_pubfrontReleaseFactory.create(dataSourceModuleParam, providePubfrontRestServiceProvider));
    this.provideReadingProgressRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideReadingProgressRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, providesRoomDatabase$app_pubfrontReleaseProvider, provideReadingProgressDataSource$app_pubfrontReleaseProvider));
    // The upload work factory provider can only be created once its repository provider exists; it
    // stays unscoped.
    this.factoryProvider = UploadProgressWork_Factory_Factory.create(provideReadingProgressRepository$app_pubfrontReleaseProvider);
    // Home data source over the API and Gson, assigned before the home repository captures it.
    this.provideHomeDataSource$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideHomeDataSource$app_pubfrontReleaseFactory.create(dataSourceModuleParam, providePubfrontRestServiceProvider, provideGsonProvider));
    // Reader manager precedes the book progress repository, its consumer on the next step.
    this.provideReaderManagerProvider = DoubleCheck.provider(DataSourceModule_ProvideReaderManagerFactory.create(dataSourceModuleParam, (Provider) applicationProvider));
    this.provideBookProgressRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideBookProgressRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, applicationProvider, provideReaderManagerProvider));
    // OAuth1 helper precedes the two download managers and, much later, the logout view model, all
    // of which capture it.
    this.provideOAuth1HelperProvider = DoubleCheck.provider(NetworkModule_ProvideOAuth1HelperFactory.create(networkModuleParam, (Provider) applicationProvider));
    this.provideBookDownloadManagerProvider = DoubleCheck.provider(DataSourceModule_ProvideBookDownloadManagerFactory.create(dataSourceModuleParam, provideOAuth1HelperProvider, providePubfrontRestServiceProvider, providesRoomDatabase$app_pubfrontReleaseProvider));
    this.provideLcpFulfillmentManagerProvider = DoubleCheck.provider(DataSourceModule_ProvideLcpFulfillmentManagerFactory.create(dataSourceModuleParam, applicationProvider, provideOAuth1HelperProvider, providePubfrontRestServiceProvider, providesRoomDatabase$app_pubfrontReleaseProvider));
    // Coroutine scope has no inputs and is assigned just before the download repository, its first
    // consumer.
    this.provideAppCoroutineScopeProvider = DoubleCheck.provider(DataSourceModule_ProvideAppCoroutineScopeFactory.create(dataSourceModuleParam));
    // Download repository joins both managers, the database and the scope; the home repository
    // captures it on the next step.
    this.provideBookDownloadRepositoryProvider = DoubleCheck.provider(DataSourceModule_ProvideBookDownloadRepositoryFactory.create(dataSourceModuleParam, provideBookDownloadManagerProvider, provideLcpFulfillmentManagerProvider, providesRoomDatabase$app_pubfrontReleaseProvider, provideAppCoroutineScopeProvider));
    // Home repository needs the data source, book progress repository, download repository and
    // database, all assigned above; most view model providers below capture it.
    this.provideHomeRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideHomeRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, provideHomeDataSource$app_pubfrontReleaseProvider, provideBookProgressRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider, providesRoomDatabase$app_pubfrontReleaseProvider));
    // Migration worker factory provider, unscoped, created once the home and download repositories
    // exist.
    this.factoryProvider2 = DownloadedBookMigrationWork_Factory_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider);
    // Foreground live data has no inputs; the upload helper and the user refreshing helper capture
    // it.
    this.provideAppForegroundLiveDataProvider = DoubleCheck.provider(DataSourceModule_ProvideAppForegroundLiveDataFactory.create(dataSourceModuleParam));
    // Sign-in live data needs the scope assigned above.
    this.provideUserSignedInLiveDataProvider = DoubleCheck.provider(DataSourceModule_ProvideUserSignedInLiveDataFactory.create(dataSourceModuleParam, applicationProvider, provideAppCoroutineScopeProvider));
    this.provideConnectivityLiveDataProvider = DoubleCheck.provider(DataSourceModule_ProvideConnectivityLiveDataFactory.create(dataSourceModuleParam, (Provider) applicationProvider));
    // Upload helper captures the application, the foreground, sign-in and connectivity live data
    // and WorkManager, which is why those three live data providers are assigned just before it.
    this.providerReadProgressUploadHelperProvider = DoubleCheck.provider(DataSourceModule_ProviderReadProgressUploadHelperFactory.create(dataSourceModuleParam, (Provider) applicationProvider, provideAppForegroundLiveDataProvider, provideUserSignedInLiveDataProvider, provideConnectivityLiveDataProvider, provideWorkManagerProvider));
    // Resource provider, captured by most view models below and by two fragments.
    this.provideAndroidResourceProvider = DoubleCheck.provider(NetworkModule_ProvideAndroidResourceProviderFactory.create(networkModuleParam, applicationProvider));
    // User data source and the credentials on the next step both precede the user repository.
    this.provideUserDataSource$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideUserDataSource$app_pubfrontReleaseFactory.create(dataSourceModuleParam, providePubfrontRestServiceProvider));
    this.provideOAuthCredentials$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideOAuthCredentials$app_pubfrontReleaseFactory.create(dataSourceModuleParam, applicationProvider));
    // The refreshing helper stays unscoped and is captured only by the user repository factory on
    // the next step.
    this.userRefreshingHelperProvider = UserRefreshingHelper_Factory.create(provideUserSignedInLiveDataProvider, provideConnectivityLiveDataProvider, provideAppForegroundLiveDataProvider, provideAppCoroutineScopeProvider, providePubfrontRestServiceProvider);
    // User repository joins six providers, so it follows all of them and precedes the first view
    // model that captures it.
    this.provideUserRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideUserRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, applicationProvider, provideUserDataSource$app_pubfrontReleaseProvider, provideOAuthCredentials$app_pubfrontReleaseProvider, provideAppCoroutineScopeProvider, provideUserSignedInLiveDataProvider, userRefreshingHelperProvider));
    // View model providers start here; each is unscoped and only captures references, and the map
    // built further down is what exposes them.
    this.homeViewModelProvider = HomeViewModel_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider, provideAndroidResourceProvider, provideUserRepository$app_pubfrontReleaseProvider, provideReadingProgressRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider);
    this.storeLayoutViewModelProvider = StoreLayoutViewModel_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider, provideUserRepository$app_pubfrontReleaseProvider, provideAndroidResourceProvider);
    this.bookFilteringViewModelProvider = BookFilteringViewModel_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider, provideUserRepository$app_pubfrontReleaseProvider, provideAndroidResourceProvider);
    // Search data source and repository, then collections, are placed before
    // MainActivityViewModel's provider, which captures both repositories.
    this.provideSearchDataSource$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideSearchDataSource$app_pubfrontReleaseFactory.create(dataSourceModuleParam, providePubfrontRestServiceProvider, provideGsonProvider));
    this.provideSearchRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideSearchRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, provideSearchDataSource$app_pubfrontReleaseProvider));
    this.provideCollectionsDataSource$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideCollectionsDataSource$app_pubfrontReleaseFactory.create(dataSourceModuleParam, providePubfrontRestServiceProvider));
    this.provideCollectionsRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideCollectionsRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, provideCollectionsDataSource$app_pubfrontReleaseProvider, providesRoomDatabase$app_pubfrontReleaseProvider));
    // SyncManager captures the home and reading-progress repositories and must precede the main
    // and audiobook view models that capture it.
    this.provideSyncManagerProvider = DoubleCheck.provider(NetworkModule_ProvideSyncManagerFactory.create(networkModuleParam, provideHomeRepository$app_pubfrontReleaseProvider, provideReadingProgressRepository$app_pubfrontReleaseProvider));
    // Requesting live data has no inputs and sits just before the main view model, its first
    // consumer.
    this.provideLibrarySyncRequestingLiveDataProvider = DoubleCheck.provider(DataSourceModule_ProvideLibrarySyncRequestingLiveDataFactory.create(dataSourceModuleParam));
    // Main view model provider for the map; getMainActivityViewModel mirrors its nine arguments.
    this.mainActivityViewModelProvider = MainActivityViewModel_Factory.create(provideSearchRepository$app_pubfrontReleaseProvider, provideCollectionsRepository$app_pubfrontReleaseProvider, provideHomeRepository$app_pubfrontReleaseProvider, provideUserRepository$app_pubfrontReleaseProvider, provideSyncManagerProvider, provideGsonProvider, provideAndroidResourceProvider, provideLibrarySyncRequestingLiveDataProvider, provideBookDownloadRepositoryProvider);
    // Version repository over the API, captured by the splash view model on the next step.
    this.versionRepositoryProvider = DoubleCheck.provider(VersionRepository_Factory.create(providePubfrontRestServiceProvider));
    this.splashActivityViewModelProvider = SplashActivityViewModel_Factory.create(versionRepositoryProvider);
    // Sync progress live data precedes the library and book-open view models that capture it.
    this.provideLibrarySyncProgressLiveDataProvider = DoubleCheck.provider(DataSourceModule_ProvideLibrarySyncProgressLiveDataFactory.create(dataSourceModuleParam));
    // Library view model captures nine providers, all assigned above.
    this.libraryFragmentViewModelProvider = LibraryFragmentViewModel_Factory.create(provideCollectionsRepository$app_pubfrontReleaseProvider, provideHomeRepository$app_pubfrontReleaseProvider, provideReadingProgressRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider, provideAndroidResourceProvider, provideConnectivityLiveDataProvider, provideLibrarySyncRequestingLiveDataProvider, provideLibrarySyncProgressLiveDataProvider, provideUserRepository$app_pubfrontReleaseProvider);
    this.rateBookViewModelProvider = RateBookViewModel_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider);
    this.bookProgressViewModelProvider = BookProgressViewModel_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider, provideBookProgressRepository$app_pubfrontReleaseProvider, provideReadingProgressRepository$app_pubfrontReleaseProvider, provideUserRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider, provideConnectivityLiveDataProvider);
    // Bookmark DAO, then the bookmark repository that captures it; both precede the normal player
    // view model.
    this.bookmarkDaoProvider = DoubleCheck.provider(BookmarkDao_Factory.create((Provider) applicationProvider));
    this.provideBookmarkRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideBookmarkRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, applicationProvider, bookmarkDaoProvider));
    this.normalPlayerAudioBookViewModelProvider = NormalPlayerAudioBookViewModel_Factory.create(provideReadingProgressRepository$app_pubfrontReleaseProvider, provideHomeRepository$app_pubfrontReleaseProvider, provideBookmarkRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider, provideAndroidResourceProvider);
    this.audioBookViewModelProvider = AudioBookViewModel_Factory.create(provideSyncManagerProvider);
    this.searchResultViewModelProvider = SearchResultViewModel_Factory.create(provideSearchRepository$app_pubfrontReleaseProvider, provideUserRepository$app_pubfrontReleaseProvider);
    // Category data source and repository are needed only by SearchViewModel, so they are assigned
    // just before it.
    this.provideCategoryDataSource$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideCategoryDataSource$app_pubfrontReleaseFactory.create(dataSourceModuleParam, providePubfrontRestServiceProvider));
    this.provideCategoryRepository$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideCategoryRepository$app_pubfrontReleaseFactory.create(dataSourceModuleParam, provideCategoryDataSource$app_pubfrontReleaseProvider));
    this.searchViewModelProvider = SearchViewModel_Factory.create(provideSearchRepository$app_pubfrontReleaseProvider, provideCategoryRepository$app_pubfrontReleaseProvider, provideUserRepository$app_pubfrontReleaseProvider);
    this.settingsFragmentViewModelProvider = SettingsFragmentViewModel_Factory.create(provideUserRepository$app_pubfrontReleaseProvider, provideHomeRepository$app_pubfrontReleaseProvider);
    // Logout view model captures eight providers, among them the database, the OAuth1 helper and
    // the sign-in live data.
    this.logoutInProgressViewModelProvider = LogoutInProgressViewModel_Factory.create((Provider) applicationProvider, provideUserRepository$app_pubfrontReleaseProvider, provideHomeRepository$app_pubfrontReleaseProvider, provideBookProgressRepository$app_pubfrontReleaseProvider, providesRoomDatabase$app_pubfrontReleaseProvider, provideUserSignedInLiveDataProvider, provideOAuth1HelperProvider, provideAppCoroutineScopeProvider);
    this.singleCollectionViewModelProvider = SingleCollectionViewModel_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider, provideReadingProgressRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider);
    // Provider for CopyBooksDialog's nested DialogViewModel, keyed in the map by
    // CopyBooksDialog.DialogViewModel.class.
    this.dialogViewModelProvider = CopyBooksDialog_DialogViewModel_Factory.create(provideConnectivityLiveDataProvider, provideCollectionsRepository$app_pubfrontReleaseProvider, provideAndroidResourceProvider);
    this.finishBookViewModelProvider = FinishBookViewModel_Factory.create(provideBookProgressRepository$app_pubfrontReleaseProvider, provideHomeRepository$app_pubfrontReleaseProvider, provideReadingProgressRepository$app_pubfrontReleaseProvider, provideLibrarySyncRequestingLiveDataProvider, provideBookDownloadRepositoryProvider);
    this.bookOpenSpyingViewModelProvider = BookOpenSpyingViewModel_Factory.create(provideHomeRepository$app_pubfrontReleaseProvider, provideBookProgressRepository$app_pubfrontReleaseProvider, provideLibrarySyncProgressLiveDataProvider);
    this.bookDownloadViewModelProvider = BookDownloadViewModel_Factory.create((Provider) applicationProvider, provideBookDownloadRepositoryProvider, provideUserRepository$app_pubfrontReleaseProvider, provideHomeRepository$app_pubfrontReleaseProvider, provideConnectivityLiveDataProvider);
    this.bookOpenErrorViewModelProvider = BookOpenErrorViewModel_Factory.create((Provider) applicationProvider, provideHomeRepository$app_pubfrontReleaseProvider);
    this.bookDetailsViewModelProvider = BookDetailsViewModel_Factory.create((Provider) applicationProvider, provideHomeRepository$app_pubfrontReleaseProvider, provideBookProgressRepository$app_pubfrontReleaseProvider, provideBookDownloadRepositoryProvider, provideUserRepository$app_pubfrontReleaseProvider);
    // Built after all 21 view model providers because the builder takes the current field values.
    // Keys are the classes a screen asks the factory for; a view model class left out here has no
    // entry for that factory to find.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(21).put(HomeViewModel.class, (Provider) homeViewModelProvider).put(StoreLayoutViewModel.class, (Provider) storeLayoutViewModelProvider).put(BookFilteringViewModel.class, (Provider) bookFilteringViewModelProvider).put(MainActivityViewModel.class, (Provider) mainActivityViewModelProvider).put(SplashActivityViewModel.class, (Provider) splashActivityViewModelProvider).put(LibraryFragmentViewModel.class, (Provider) libraryFragmentViewModelProvider).put(RateBookViewModel.class, (Provider) rateBookViewModelProvider).put(BookProgressViewModel.class, (Provider) bookProgressViewModelProvider).put(NormalPlayerAudioBookViewModel.class, (Provider) normalPlayerAudioBookViewModelProvider).put(AudioBookViewModel.class, (Provider) audioBookViewModelProvider).put(SearchResultViewModel.class, (Provider) searchResultViewModelProvider).put(SearchViewModel.class, (Provider) searchViewModelProvider).put(SettingsFragmentViewModel.class, (Provider) settingsFragmentViewModelProvider).put(LogoutInProgressViewModel.class, (Provider) logoutInProgressViewModelProvider).put(SingleCollectionViewModel.class, (Provider) singleCollectionViewModelProvider).put(CopyBooksDialog.DialogViewModel.class, (Provider) dialogViewModelProvider).put(FinishBookViewModel.class, (Provider) finishBookViewModelProvider).put(BookOpenSpyingViewModel.class, (Provider) bookOpenSpyingViewModelProvider).put(BookDownloadViewModel.class, (Provider) bookDownloadViewModelProvider).put(BookOpenErrorViewModel.class, (Provider) bookOpenErrorViewModelProvider).put(BookDetailsViewModel.class, (Provider) bookDetailsViewModelProvider).build();
    // Cached so every screen and provideViewModelFactory get the same factory object; this is the
    // only consumer of the view model map.
    this.pubfrontViewModelFactoryProvider = DoubleCheck.provider(PubfrontViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // The last four bindings depend on nothing assigned later, and nothing in initialize reads
    // them, so their position at the end does not matter.
    this.provideLegacySyncHelperProvider = DoubleCheck.provider(DataSourceModule_ProvideLegacySyncHelperFactory.create(dataSourceModuleParam, providePubfrontRestServiceProvider));
    this.provideAppStatesProvider = DoubleCheck.provider(DataSourceModule_ProvideAppStatesFactory.create(dataSourceModuleParam));
    this.navigationControllerProvider = DoubleCheck.provider(NavigationController_Factory.create());
    this.provideDeepLinkHelper$app_pubfrontReleaseProvider = DoubleCheck.provider(DataSourceModule_ProvideDeepLinkHelper$app_pubfrontReleaseFactory.create(dataSourceModuleParam));
  }

  @Override
  public void inject(ReaderApplication application) {
    injectReaderApplication(application);
  }

  @Override
  public ViewModelProvider.Factory provideViewModelFactory() {
    return pubfrontViewModelFactoryProvider.get();
  }

  @Override
  public BookProgressRepository provideBookProgressRepository() {
    return provideBookProgressRepository$app_pubfrontReleaseProvider.get();
  }

  @Override
  public BooksRepository provideBookRepository() {
    return provideHomeRepository$app_pubfrontReleaseProvider.get();
  }

  @Override
  public UserRepository provideUserRepository() {
    return provideUserRepository$app_pubfrontReleaseProvider.get();
  }

  @Override
  public CategoryRepository provideCategoryRepository() {
    return provideCategoryRepository$app_pubfrontReleaseProvider.get();
  }

  @Override
  public CollectionsRepository provideCollectionsRepository() {
    return provideCollectionsRepository$app_pubfrontReleaseProvider.get();
  }

  @Override
  public LegacySyncHelper provideLegacySyncHelper() {
    return provideLegacySyncHelperProvider.get();
  }

  @Override
  public UserSignedInLiveData provideUserSignedInLiveData() {
    return provideUserSignedInLiveDataProvider.get();
  }

  @Override
  public LibrarySyncRequestingLiveData provideLibrarySyncRequestingLiveData() {
    return provideLibrarySyncRequestingLiveDataProvider.get();
  }

  @Override
  public LibrarySyncProgressLiveData provideSyncProgressLiveData() {
    // Returns the same live data the library and book-open view models capture.
    return provideLibrarySyncProgressLiveDataProvider.get();
  }

  @Override
  public void inject(DummyBookHelper helper) {
    injectDummyBookHelper(helper);
  }

  // The six calls set independent members. The dispatching injector and worker factory are rebuilt
  // for this call, the interceptor and two live data objects are the cached ones, and the upload
  // helper is passed as a provider so it stays unbuilt until the application calls get().
  private ReaderApplication injectReaderApplication(ReaderApplication instance) {
    ReaderApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    ReaderApplication_MembersInjector.injectBaseUrlSelectionInterceptor(instance, providesHostSelectionInterceptorProvider.get());
    ReaderApplication_MembersInjector.injectWorkerFactory(instance, getSampleWorkerFactory());
    ReaderApplication_MembersInjector.injectAppForegroundLiveData(instance, provideAppForegroundLiveDataProvider.get());
    ReaderApplication_MembersInjector.injectUserSignedInLiveData(instance, provideUserSignedInLiveDataProvider.get());
    ReaderApplication_MembersInjector.injectReadProgressUploadHelperProvider(instance, providerReadProgressUploadHelperProvider);
    return instance;
  }

  // Four cached objects: Gson, the BooksRepository, the collections repository and the database.
  private DummyBookHelper injectDummyBookHelper(DummyBookHelper instance) {
    DummyBookHelper_MembersInjector.injectGson(instance, provideGsonProvider.get());
    DummyBookHelper_MembersInjector.injectBooksRepository(instance, provideHomeRepository$app_pubfrontReleaseProvider.get());
    DummyBookHelper_MembersInjector.injectCollectionsRepository(instance, provideCollectionsRepository$app_pubfrontReleaseProvider.get());
    DummyBookHelper_MembersInjector.injectQualerelDatabase(instance, providesRoomDatabase$app_pubfrontReleaseProvider.get());
    return instance;
  }

  // Collects the single required input; modules cannot be supplied through it, since build()
  // creates them itself.
  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until application(...) is called.
     */
    private Application application;

    @Override
    public DaggerAppComponent.Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(new NetworkModule(), new DataSourceModule(), application);
    }
  }

  // Service subcomponent: it keeps no state and ignores the service passed to its constructor;
  // inject sets three members from an AudioProvider built for this injection plus two cached
  // objects.
  private final class AudioPlaybackServiceSubcomponentImpl implements ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent {
    private AudioPlaybackServiceSubcomponentImpl(AudioPlaybackService service) {
    }

    @Override
    public void inject(AudioPlaybackService service) {
      injectAudioPlaybackService(service);
    }

    /**
     * Creates a new AudioProvider from the application field, then fills its api member, so the
     * service gets its own AudioProvider per injection around the shared API.
     */
    private AudioProvider getAudioProvider() {
      return injectAudioProvider(AudioProvider_Factory.newInstance(application));
    }

    /**
     * Sets only the api member; the constructor already received the application.
     */
    private AudioProvider injectAudioProvider(AudioProvider instance) {
      AudioProvider_MembersInjector.injectApi(instance, DaggerAppComponent.this.providePubfrontRestServiceProvider.get());
      return instance;
    }

    /**
     * Sets the new audio provider first, then the cached SyncManager and book progress repository.
     */
    private AudioPlaybackService injectAudioPlaybackService(AudioPlaybackService instance) {
      AudioPlaybackService_MembersInjector.injectAudioProvider(instance, getAudioProvider());
      AudioPlaybackService_MembersInjector.injectSyncManager(instance, DaggerAppComponent.this.provideSyncManagerProvider.get());
      AudioPlaybackService_MembersInjector.injectBookProgressRepository(instance, DaggerAppComponent.this.provideBookProgressRepository$app_pubfrontReleaseProvider.get());
      return instance;
    }
  }

  // create rejects a null service with NullPointerException before building the subcomponent,
  // whose constructor ignores the argument.
  private final class AudioPlaybackServiceSubcomponentFactory implements ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent.Factory {
    @Override
    public ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent create(AudioPlaybackService service) {
      Preconditions.checkNotNull(service);
      return new AudioPlaybackServiceSubcomponentImpl(service);
    }
  }

  // Terms subcomponent with no fields; it sets the four BaseActivity members and uses the
  // component-level dispatcher, so it carries no fragment entries.
  private final class TermsAndConditionsActivitySubcomponentImpl implements ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent {
    private TermsAndConditionsActivitySubcomponentImpl(TermsAndConditionsActivity activity) {
    }

    @Override
    public void inject(TermsAndConditionsActivity activity) {
      injectTermsAndConditionsActivity(activity);
    }

    /**
     * Each BaseActivity member gets the cached object, except the dispatcher, which is rebuilt for
     * this call.
     */
    private TermsAndConditionsActivity injectTermsAndConditionsActivity(TermsAndConditionsActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(instance, DaggerAppComponent.this.provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(instance, DaggerAppComponent.this.provideConnectivityLiveDataProvider.get());
      return instance;
    }
  }

  // Null check, then a new subcomponent per activity instance.
  private final class TermsAndConditionsActivitySubcomponentFactory implements ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent create(TermsAndConditionsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TermsAndConditionsActivitySubcomponentImpl(activity);
    }
  }

  // Subcomponent for BookDetailsActivity. It adds five child factory providers, for a collection
  // fragment and four dialogs, on top of the component-level ones, and its nested classes reach
  // the component's cached providers through the enclosing instance.
  private final class BookDetailsActivitySubcomponentImpl implements ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent {
    private Provider<CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory> bookDownloadDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory> bookOpenErrorDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_RateBookDialog.RateBookDialogSubcomponent.Factory> rateBookDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent.Factory> singleCollectionFragmentSubcomponentFactoryProvider;

    /**
     * Runs initialize before the object is returned, so the five child fields are set by the time
     * inject builds the map that reads them.
     */
    private BookDetailsActivitySubcomponentImpl(BookDetailsActivity activity) {
      initialize(activity);
    }

    /**
     * The five anonymous providers each allocate a new child factory per get(); none depends on
     * another, so their order does not matter.
     */
    private void initialize(final BookDetailsActivity activity) {
      this.singleCollectionFragmentSubcomponentFactoryProvider = new Provider<CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent.Factory>() {
        @Override
        public CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent.Factory get() {
          return new SingleCollectionFragmentSubcomponentFactory();
        }
      };
      this.rateBookDialogSubcomponentFactoryProvider = new Provider<CollectionModule_RateBookDialog.RateBookDialogSubcomponent.Factory>() {
        @Override
        public CollectionModule_RateBookDialog.RateBookDialogSubcomponent.Factory get() {
          return new CM_RBD_RateBookDialogSubcomponentFactory();
        }
      };
      this.copyBooksDialogSubcomponentFactoryProvider = new Provider<CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory>() {
        @Override
        public CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory get() {
          return new CM_CBD_CopyBooksDialogSubcomponentFactory();
        }
      };
      this.bookDownloadDialogSubcomponentFactoryProvider = new Provider<CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory>() {
        @Override
        public CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory get() {
          return new CM_BDD_BookDownloadDialogSubcomponentFactory();
        }
      };
      this.bookOpenErrorDialogSubcomponentFactoryProvider = new Provider<CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory>() {
        @Override
        public CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory get() {
          return new CM_BBOED_BookOpenErrorDialogSubcomponentFactory();
        }
      };
    }

    /**
     * Delegates to injectBookDetailsActivity; the returned instance is not used.
     */
    @Override
    public void inject(BookDetailsActivity activity) {
      injectBookDetailsActivity(activity);
    }

    /**
     * Shadows the component-level method of the same name, so calls from inside this class,
     * including injectBookDetailsActivity, get the 26-entry dispatcher with the five collection
     * entries.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // 26 entries: the 21 component-level providers read through DaggerAppComponent.this, then
      // this subcomponent's five. A class listed twice would make build() throw.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(26).put(ActivityWebView.class, (Provider) DaggerAppComponent.this.activityWebViewSubcomponentFactoryProvider).put(AudioBookCommentBookmarkActivity.class, (Provider) DaggerAppComponent.this.audioBookCommentBookmarkActivitySubcomponentFactoryProvider).put(CarPlayerAudioBookActivity.class, (Provider) DaggerAppComponent.this.carPlayerAudioBookActivitySubcomponentFactoryProvider).put(FAQWebActivity.class, (Provider) DaggerAppComponent.this.fAQWebActivitySubcomponentFactoryProvider).put(LicensesActivity.class, (Provider) DaggerAppComponent.this.licensesActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) DaggerAppComponent.this.loginActivitySubcomponentFactoryProvider).put(LogoutActivityRefactor.class, (Provider) DaggerAppComponent.this.logoutActivityRefactorSubcomponentFactoryProvider).put(LogoutInProgressActivity.class, (Provider) DaggerAppComponent.this.logoutInProgressActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerAppComponent.this.mainActivitySubcomponentFactoryProvider).put(NormalPlayerAudioBookActivity.class, (Provider) DaggerAppComponent.this.normalPlayerAudioBookActivitySubcomponentFactoryProvider).put(OnboardingSlidesActivity.class, (Provider) DaggerAppComponent.this.onboardingSlidesActivitySubcomponentFactoryProvider).put(ReadingActivity.class, (Provider) DaggerAppComponent.this.readingActivitySubcomponentFactoryProvider).put(FinishBookActivity.class, (Provider) DaggerAppComponent.this.finishBookActivitySubcomponentFactoryProvider).put(RateBookActivity.class, (Provider) DaggerAppComponent.this.rateBookActivitySubcomponentFactoryProvider).put(AudioBookActivity.class, (Provider) DaggerAppComponent.this.audioBookActivitySubcomponentFactoryProvider).put(SignUpActivity.class, (Provider) DaggerAppComponent.this.signUpActivitySubcomponentFactoryProvider).put(SingleCollectionActivity.class, (Provider) DaggerAppComponent.this.singleCollectionActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) DaggerAppComponent.this.splashActivitySubcomponentFactoryProvider).put(BookDetailsActivity.class, (Provider) DaggerAppComponent.this.bookDetailsActivitySubcomponentFactoryProvider).put(TermsAndConditionsActivity.class, (Provider) DaggerAppComponent.this.termsAndConditionsActivitySubcomponentFactoryProvider).put(AudioPlaybackService.class, (Provider) DaggerAppComponent.this.audioPlaybackServiceSubcomponentFactoryProvider).put(SingleCollectionFragment.class, (Provider) singleCollectionFragmentSubcomponentFactoryProvider).put(RateBookDialog.class, (Provider) rateBookDialogSubcomponentFactoryProvider).put(CopyBooksDialog.class, (Provider) copyBooksDialogSubcomponentFactoryProvider).put(BookDownloadDialog.class, (Provider) bookDownloadDialogSubcomponentFactoryProvider).put(BookOpenErrorDialog.class, (Provider) bookOpenErrorDialogSubcomponentFactoryProvider).build();
    }

    /**
     * BaseActivity members first, then BookDetailsActivity's. The cached view model factory, user
     * repository and connectivity live data are each passed twice, once per level, so both levels
     * hold the same objects; the API and client are the ones behind Retrofit.
     */
    private BookDetailsActivity injectBookDetailsActivity(BookDetailsActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(instance, provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(instance, provideConnectivityLiveDataProvider.get());
      BookDetailsActivity_MembersInjector.injectMViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
      BookDetailsActivity_MembersInjector.injectApiClient(instance, providePubfrontRestServiceProvider.get());
      BookDetailsActivity_MembersInjector.injectHttpClient(instance, providesOkHttpClientProvider.get());
      BookDetailsActivity_MembersInjector.injectUserRepository(instance, provideUserRepository$app_pubfrontReleaseProvider.get());
      BookDetailsActivity_MembersInjector.injectDeepLinkHelper(instance, provideDeepLinkHelper$app_pubfrontReleaseProvider.get());
      BookDetailsActivity_MembersInjector.injectConnectivityLiveData(instance, provideConnectivityLiveDataProvider.get());
      return instance;
    }

    /**
     * Creates the collection fragment subcomponent for this activity after a null check; the
     * subcomponent keeps no state.
     */
    private final class SingleCollectionFragmentSubcomponentFactory implements CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent.Factory {
      @Override
      public CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent create(SingleCollectionFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SingleCollectionFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Factory for RateBookDialog under this activity; null check, then a new stateless
     * subcomponent.
     */
    private final class CM_RBD_RateBookDialogSubcomponentFactory implements CollectionModule_RateBookDialog.RateBookDialogSubcomponent.Factory {
      @Override
      public CollectionModule_RateBookDialog.RateBookDialogSubcomponent create(RateBookDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_RBD_RateBookDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Factory for BookDownloadDialog under this activity; null check, then a new stateless
     * subcomponent.
     */
    private final class CM_BDD_BookDownloadDialogSubcomponentFactory implements CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory {
      @Override
      public CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent create(BookDownloadDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_BDD_BookDownloadDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Factory for BookOpenErrorDialog under this activity; null check, then a new stateless
     * subcomponent.
     */
    private final class CM_BBOED_BookOpenErrorDialogSubcomponentFactory implements CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory {
      @Override
      public CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent create(BookOpenErrorDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_BBOED_BookOpenErrorDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Factory for CopyBooksDialog under this activity; null check, then a new stateless
     * subcomponent.
     */
    private final class CM_CBD_CopyBooksDialogSubcomponentFactory implements CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory {
      @Override
      public CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent create(CopyBooksDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_CBD_CopyBooksDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Collection fragment subcomponent; the fragment passed to the constructor is ignored.
     */
    private final class SingleCollectionFragmentSubcomponentImpl implements CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent {
      private SingleCollectionFragmentSubcomponentImpl(SingleCollectionFragment fragment) {
      }

      @Override
      public void inject(SingleCollectionFragment fragment) {
        injectSingleCollectionFragment(fragment);
      }

      /**
       * Six members from cached providers: view model factory, API, the client behind it, user
       * repository, resource provider and connectivity live data.
       */
      private SingleCollectionFragment injectSingleCollectionFragment(SingleCollectionFragment instance) {
        SingleCollectionFragment_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
        SingleCollectionFragment_MembersInjector.injectApiClient(instance, providePubfrontRestServiceProvider.get());
        SingleCollectionFragment_MembersInjector.injectOkHttpClient(instance, providesOkHttpClientProvider.get());
        SingleCollectionFragment_MembersInjector.injectUserRepository(instance, provideUserRepository$app_pubfrontReleaseProvider.get());
        SingleCollectionFragment_MembersInjector.injectResourceProvider(instance, provideAndroidResourceProvider.get());
        SingleCollectionFragment_MembersInjector.injectConnectivityLiveData(instance, provideConnectivityLiveDataProvider.get());
        return instance;
      }
    }

    /**
     * Rate dialog subcomponent; its only member is the view model factory.
     */
    private final class CM_RBD_RateBookDialogSubcomponentImpl implements CollectionModule_RateBookDialog.RateBookDialogSubcomponent {
      private CM_RBD_RateBookDialogSubcomponentImpl(RateBookDialog dialog) {
      }

      @Override
      public void inject(RateBookDialog dialog) {
        injectRateBookDialog(dialog);
      }

      /**
       * Sets the cached view model factory, which reads the rate view model from the map on
       * request.
       */
      private RateBookDialog injectRateBookDialog(RateBookDialog instance) {
        RateBookDialog_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Download dialog subcomponent with one member.
     */
    private final class CM_BDD_BookDownloadDialogSubcomponentImpl implements CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent {
      private CM_BDD_BookDownloadDialogSubcomponentImpl(BookDownloadDialog dialog) {
      }

      @Override
      public void inject(BookDownloadDialog dialog) {
        injectBookDownloadDialog(dialog);
      }

      /**
       * The dialog's member is named as a view model provider but receives the cached view model
       * factory.
       */
      private BookDownloadDialog injectBookDownloadDialog(BookDownloadDialog instance) {
        BookDownloadDialog_MembersInjector.injectViewModelProvider(instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Open-error dialog subcomponent with one member.
     */
    private final class CM_BBOED_BookOpenErrorDialogSubcomponentImpl implements CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent {
      private CM_BBOED_BookOpenErrorDialogSubcomponentImpl(BookOpenErrorDialog dialog) {
      }

      @Override
      public void inject(BookOpenErrorDialog dialog) {
        injectBookOpenErrorDialog(dialog);
      }

      /**
       * Same single factory member as the download dialog.
       */
      private BookOpenErrorDialog injectBookOpenErrorDialog(BookOpenErrorDialog instance) {
        BookOpenErrorDialog_MembersInjector.injectViewModelProvider(instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Copy-books dialog subcomponent with one member.
     */
    private final class CM_CBD_CopyBooksDialogSubcomponentImpl implements CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent {
      private CM_CBD_CopyBooksDialogSubcomponentImpl(CopyBooksDialog dialog) {
      }

      @Override
      public void inject(CopyBooksDialog dialog) {
        injectCopyBooksDialog(dialog);
      }

      /**
       * Sets the cached view model factory; CopyBooksDialog.DialogViewModel is keyed in its map.
       */
      private CopyBooksDialog injectCopyBooksDialog(CopyBooksDialog instance) {
        CopyBooksDialog_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Null check, then a new Splash subcomponent per activity.
  private final class SplashActivitySubcomponentFactory implements ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_SplashActivity.SplashActivitySubcomponent create(SplashActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashActivitySubcomponentImpl(activity);
    }
  }

  // Subcomponent for SingleCollectionActivity with the same five collection children as the book
  // details one, declared again as its own classes; each subcomponent keeps its own set of
  // providers.
  private final class SingleCollectionActivitySubcomponentImpl implements ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent {
    private Provider<CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent.Factory> singleCollectionFragmentSubcomponentFactoryProvider;

    private Provider<CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory> bookDownloadDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory> bookOpenErrorDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_RateBookDialog.RateBookDialogSubcomponent.Factory> rateBookDialogSubcomponentFactoryProvider;

    /**
     * Runs initialize so the five child fields exist before the map is first built.
     */
    private SingleCollectionActivitySubcomponentImpl(SingleCollectionActivity activity) {
      initialize(activity);
    }

    /**
     * Same 26 keys as the book details map: 21 component-level entries read through
     * DaggerAppComponent.this, then this subcomponent's five.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(26).put(ActivityWebView.class, (Provider) DaggerAppComponent.this.activityWebViewSubcomponentFactoryProvider).put(AudioBookCommentBookmarkActivity.class, (Provider) DaggerAppComponent.this.audioBookCommentBookmarkActivitySubcomponentFactoryProvider).put(CarPlayerAudioBookActivity.class, (Provider) DaggerAppComponent.this.carPlayerAudioBookActivitySubcomponentFactoryProvider).put(FAQWebActivity.class, (Provider) DaggerAppComponent.this.fAQWebActivitySubcomponentFactoryProvider).put(LicensesActivity.class, (Provider) DaggerAppComponent.this.licensesActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) DaggerAppComponent.this.loginActivitySubcomponentFactoryProvider).put(LogoutActivityRefactor.class, (Provider) DaggerAppComponent.this.logoutActivityRefactorSubcomponentFactoryProvider).put(LogoutInProgressActivity.class, (Provider) DaggerAppComponent.this.logoutInProgressActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerAppComponent.this.mainActivitySubcomponentFactoryProvider).put(NormalPlayerAudioBookActivity.class, (Provider) DaggerAppComponent.this.normalPlayerAudioBookActivitySubcomponentFactoryProvider).put(OnboardingSlidesActivity.class, (Provider) DaggerAppComponent.this.onboardingSlidesActivitySubcomponentFactoryProvider).put(ReadingActivity.class, (Provider) DaggerAppComponent.this.readingActivitySubcomponentFactoryProvider).put(FinishBookActivity.class, (Provider) DaggerAppComponent.this.finishBookActivitySubcomponentFactoryProvider).put(RateBookActivity.class, (Provider) DaggerAppComponent.this.rateBookActivitySubcomponentFactoryProvider).put(AudioBookActivity.class, (Provider) DaggerAppComponent.this.audioBookActivitySubcomponentFactoryProvider).put(SignUpActivity.class, (Provider) DaggerAppComponent.this.signUpActivitySubcomponentFactoryProvider).put(SingleCollectionActivity.class, (Provider) DaggerAppComponent.this.singleCollectionActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) DaggerAppComponent.this.splashActivitySubcomponentFactoryProvider).put(BookDetailsActivity.class, (Provider) DaggerAppComponent.this.bookDetailsActivitySubcomponentFactoryProvider).put(TermsAndConditionsActivity.class, (Provider) DaggerAppComponent.this.termsAndConditionsActivitySubcomponentFactoryProvider).put(AudioPlaybackService.class, (Provider) DaggerAppComponent.this.audioPlaybackServiceSubcomponentFactoryProvider).put(SingleCollectionFragment.class, (Provider) singleCollectionFragmentSubcomponentFactoryProvider).put(RateBookDialog.class, (Provider) rateBookDialogSubcomponentFactoryProvider).put(CopyBooksDialog.class, (Provider) copyBooksDialogSubcomponentFactoryProvider).put(BookDownloadDialog.class, (Provider) bookDownloadDialogSubcomponentFactoryProvider).put(BookOpenErrorDialog.class, (Provider) bookOpenErrorDialogSubcomponentFactoryProvider).build();
    }

    /**
     * Shadows the component-level method, so injectSingleCollectionActivity gets this 26-entry
     * dispatcher rather than the 21-entry one.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject(
        ) {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Allocates the five child providers; inject reads them only through the map, and the
     * constructor runs this before inject can be called.
     */
    private void initialize(final SingleCollectionActivity activity) {
      this.singleCollectionFragmentSubcomponentFactoryProvider = new Provider<CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent.Factory>() {
        @Override
        public CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent.Factory get() {
          return new SingleCollectionFragmentSubcomponentFactory();
        }
      };
      this.rateBookDialogSubcomponentFactoryProvider = new Provider<CollectionModule_RateBookDialog.RateBookDialogSubcomponent.Factory>() {
        @Override
        public CollectionModule_RateBookDialog.RateBookDialogSubcomponent.Factory get() {
          return new CM_RBD_RateBookDialogSubcomponentFactory();
        }
      };
      this.copyBooksDialogSubcomponentFactoryProvider = new Provider<CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory>() {
        @Override
        public CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory get() {
          return new CM_CBD_CopyBooksDialogSubcomponentFactory();
        }
      };
      this.bookDownloadDialogSubcomponentFactoryProvider = new Provider<CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory>() {
        @Override
        public CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory get() {
          return new CM_BDD_BookDownloadDialogSubcomponentFactory();
        }
      };
      this.bookOpenErrorDialogSubcomponentFactoryProvider = new Provider<CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory>() {
        @Override
        public CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory get() {
          return new CM_BBOED_BookOpenErrorDialogSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(SingleCollectionActivity activity) {
      injectSingleCollectionActivity(activity);
    }

    /**
     * SingleCollectionActivity receives only the four BaseActivity members; the collection
     * fragment gets its API, client and repositories through its own subcomponent.
     */
    private SingleCollectionActivity injectSingleCollectionActivity(SingleCollectionActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(instance, DaggerAppComponent.this.provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(instance, DaggerAppComponent.this.provideConnectivityLiveDataProvider.get());
      return instance;
    }

    /**
     * Collection fragment factory for this activity; null check, then a new stateless
     * subcomponent.
     */
    private final class SingleCollectionFragmentSubcomponentFactory implements CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent.Factory {
      @Override
      public CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent create(
          SingleCollectionFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SingleCollectionFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Collection fragment subcomponent; the constructor argument is ignored.
     */
    private final class SingleCollectionFragmentSubcomponentImpl implements CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent {
      private SingleCollectionFragmentSubcomponentImpl(SingleCollectionFragment fragment) {
      }

      @Override
      public void inject(SingleCollectionFragment fragment) {
        injectSingleCollectionFragment(fragment);
      }

      /**
       * Same six members as the book details variant, with the enclosing component named
       * explicitly; the objects are identical because the providers are cached.
       */
      private SingleCollectionFragment injectSingleCollectionFragment(SingleCollectionFragment instance) {
        SingleCollectionFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        SingleCollectionFragment_MembersInjector.injectApiClient(instance, DaggerAppComponent.this.providePubfrontRestServiceProvider.get());
        SingleCollectionFragment_MembersInjector.injectOkHttpClient(instance, DaggerAppComponent.this.providesOkHttpClientProvider.get());
        SingleCollectionFragment_MembersInjector.injectUserRepository(instance, DaggerAppComponent.this.provideUserRepository$app_pubfrontReleaseProvider.get());
        SingleCollectionFragment_MembersInjector.injectResourceProvider(instance, DaggerAppComponent.this.provideAndroidResourceProvider.get());
        SingleCollectionFragment_MembersInjector.injectConnectivityLiveData(instance, DaggerAppComponent.this.provideConnectivityLiveDataProvider.get());
        return instance;
      }
    }

    /**
     * Rate dialog factory; null check, then a new subcomponent.
     */
    private final class CM_RBD_RateBookDialogSubcomponentFactory implements CollectionModule_RateBookDialog.RateBookDialogSubcomponent.Factory {
      @Override
      public CollectionModule_RateBookDialog.RateBookDialogSubcomponent create(RateBookDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_RBD_RateBookDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Copy-books dialog factory; null check, then a new subcomponent.
     */
    private final class CM_CBD_CopyBooksDialogSubcomponentFactory implements CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory {
      @Override
      public CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent create(
          CopyBooksDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_CBD_CopyBooksDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Download dialog factory; null check, then a new subcomponent.
     */
    private final class CM_BDD_BookDownloadDialogSubcomponentFactory implements CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory {
      @Override
      public CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent create(
          BookDownloadDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_BDD_BookDownloadDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Open-error dialog factory; null check, then a new subcomponent.
     */
    private final class CM_BBOED_BookOpenErrorDialogSubcomponentFactory implements CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory {
      @Override
      public CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent create(
          BookOpenErrorDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_BBOED_BookOpenErrorDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Rate dialog subcomponent with one member.
     */
    private final class CM_RBD_RateBookDialogSubcomponentImpl implements CollectionModule_RateBookDialog.RateBookDialogSubcomponent {
      private CM_RBD_RateBookDialogSubcomponentImpl(RateBookDialog dialog) {
      }

      @Override
      public void inject(RateBookDialog dialog) {
        injectRateBookDialog(dialog);
      }

      /**
       * Sets the cached view model factory, named through the enclosing component.
       */
      private RateBookDialog injectRateBookDialog(RateBookDialog instance) {
        RateBookDialog_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class CM_CBD_CopyBooksDialogSubcomponentImpl implements CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent {
      private CM_CBD_CopyBooksDialogSubcomponentImpl(CopyBooksDialog dialog) {
      }

      @Override
      public void inject(CopyBooksDialog dialog) {
        injectCopyBooksDialog(dialog);
      }

      /**
       * Sets the cached view model factory on the copy-books dialog.
       */
      private CopyBooksDialog injectCopyBooksDialog(CopyBooksDialog instance) {
        CopyBooksDialog_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class CM_BDD_BookDownloadDialogSubcomponentImpl implements CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent {
      private CM_BDD_BookDownloadDialogSubcomponentImpl(BookDownloadDialog dialog) {
      }

      @Override
      public void inject(BookDownloadDialog dialog) {
        injectBookDownloadDialog(dialog);
      }

      /**
       * The view model provider member receives the cached view model factory.
       */
      private BookDownloadDialog injectBookDownloadDialog(BookDownloadDialog instance) {
        BookDownloadDialog_MembersInjector.injectViewModelProvider(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class CM_BBOED_BookOpenErrorDialogSubcomponentImpl implements CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent {
      private CM_BBOED_BookOpenErrorDialogSubcomponentImpl(BookOpenErrorDialog dialog) {
      }

      @Override
      public void inject(BookOpenErrorDialog dialog) {
        injectBookOpenErrorDialog(dialog);
      }

      /**
       * Same single member as the download dialog.
       */
      private BookOpenErrorDialog injectBookOpenErrorDialog(BookOpenErrorDialog instance) {
        BookOpenErrorDialog_MembersInjector.injectViewModelProvider(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Splash subcomponent with no fields; unqualified calls resolve to the component, so the
  // activity receives the 21-entry dispatcher.
  private final class SplashActivitySubcomponentImpl implements ActivityBindingModule_SplashActivity.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity activity) {
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    /**
     * Besides the BaseActivity members, sets the API, a second reference to the cached view model
     * factory and the deep link helper.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(instance, provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(instance, provideConnectivityLiveDataProvider.get());
      SplashActivity_MembersInjector.injectApiClient(instance, providePubfrontRestServiceProvider.get());
      SplashActivity_MembersInjector.injectMViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
      SplashActivity_MembersInjector.injectDeepLinkHelper(instance, provideDeepLinkHelper$app_pubfrontReleaseProvider.get());
      return instance;
    }
  }

  // Null check, then a new book details subcomponent, whose constructor fills its five children.
  private final class BookDetailsActivitySubcomponentFactory implements ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent create(BookDetailsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new BookDetailsActivitySubcomponentImpl(activity);
    }
  }

  // Null check, then a new collection activity subcomponent with five children.
  private final class SingleCollectionActivitySubcomponentFactory implements ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent create(
        SingleCollectionActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SingleCollectionActivitySubcomponentImpl(activity);
    }
  }

	// Sign-up subcomponent with two helper methods that build fresh objects per injection; it has
	// no children, so it uses the component-level dispatcher.
	private final class SignUpActivitySubcomponentImpl implements ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent {
		private SignUpActivitySubcomponentImpl(SignUpActivity activity) {
		}

		/**
		 * New SignupManager around the cached API on each call.
		 */
		private SignupManager getSignupManager() {
			return new SignupManager(providePubfrontRestServiceProvider.get());
		}

		/**
		 * New SignupScreenConfig from the application field on each call.
		 */
		private SignupScreenConfig getSignupScreenConfig() {
			return new SignupScreenConfig(application);
		}

		@Override
		public void inject(SignUpActivity activity) {
			injectSignUpActivity(activity);
		}

		/**
		 * Four BaseActivity members, then the manager and config just built.
		 */
		private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
			BaseActivity_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
			BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
			BaseActivity_MembersInjector.injectUserRepository(instance, provideUserRepository$app_pubfrontReleaseProvider.get());
			BaseActivity_MembersInjector.injectConnectivityLiveData(instance, provideConnectivityLiveDataProvider.get());
			SignUpActivity_MembersInjector.injectSignupManager(instance, getSignupManager());
			SignUpActivity_MembersInjector.injectConfig(instance, getSignupScreenConfig());
			return instance;
		}
	}

	private final class SignUpActivitySubcomponentFactory implements ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent.Factory {
		@Override
		public ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent create(SignUpActivity activity) {
			Preconditions.checkNotNull(activity);
			return new SignUpActivitySubcomponentImpl(activity);
		}
	}

	// Audiobook subcomponent: BaseActivity members and the AudioBookActivity view model factory,
	// with the component-level dispatcher.
	private final class AudioBookActivitySubcomponentImpl implements ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent {
		private AudioBookActivitySubcomponentImpl(AudioBookActivity activity) {
		}

		@Override
		public void inject(AudioBookActivity activity) {
			injectAudioBookActivity(activity);
		}

		/**
		 * The cached factory is passed twice, to the BaseActivity and AudioBookActivity members,
		 * so both fields point at one object.
		 */
		private AudioBookActivity injectAudioBookActivity(AudioBookActivity instance) {
			BaseActivity_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
			BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
			BaseActivity_MembersInjector.injectUserRepository(instance, provideUserRepository$app_pubfrontReleaseProvider.get());
			BaseActivity_MembersInjector.injectConnectivityLiveData(instance, provideConnectivityLiveDataProvider.get());
			AudioBookActivity_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
			return instance;
		}
	}

	// Null check, then a new audiobook subcomponent.
	private final class AudioBookActivitySubcomponentFactory implements ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent.Factory {
		@Override
		public ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent create(AudioBookActivity activity) {
			Preconditions.checkNotNull(activity);
			return new AudioBookActivitySubcomponentImpl(activity);
		}
	}

	// Rate-book activity subcomponent with one child: a RateBookDialog factory of the
	// FinishBookModule type, distinct from the collection and reader variants of the same dialog.
	private final class RateBookActivitySubcomponentImpl implements ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent {
		private Provider<FinishBookModule_RateBookDialog.RateBookDialogSubcomponent.Factory> rateBookDialogSubcomponentFactoryProvider;

		private RateBookActivitySubcomponentImpl(RateBookActivity activity) {
			initialize(activity);
		}

		/**
		 * 22 entries: the 21 component-level ones plus RateBookDialog mapped to this
		 * subcomponent's own factory.
		 */
		private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
				) {
			return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(22).put(ActivityWebView.class, (Provider) activityWebViewSubcomponentFactoryProvider).put(AudioBookCommentBookmarkActivity.class, (Provider) audioBookCommentBookmarkActivitySubcomponentFactoryProvider).put(CarPlayerAudioBookActivity.class, (Provider) carPlayerAudioBookActivitySubcomponentFactoryProvider).put(FAQWebActivity.class, (Provider) fAQWebActivitySubcomponentFactoryProvider).put(LicensesActivity.class, (Provider) licensesActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(LogoutActivityRefactor.class, (Provider) logoutActivityRefactorSubcomponentFactoryProvider).put(LogoutInProgressActivity.class, (Provider) logoutInProgressActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(NormalPlayerAudioBookActivity.class, (Provider) normalPlayerAudioBookActivitySubcomponentFactoryProvider).put(OnboardingSlidesActivity.class, (Provider) onboardingSlidesActivitySubcomponentFactoryProvider).put(ReadingActivity.class, (Provider) readingActivitySubcomponentFactoryProvider).put(FinishBookActivity.class, (Provider) finishBookActivitySubcomponentFactoryProvider).put(RateBookActivity.class, (Provider) rateBookActivitySubcomponentFactoryProvider).put(AudioBookActivity.class, (Provider) audioBookActivitySubcomponentFactoryProvider).put(SignUpActivity.class, (Provider) signUpActivitySubcomponentFactoryProvider).put(SingleCollectionActivity.class, (Provider) singleCollectionActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(BookDetailsActivity.class, (Provider) bookDetailsActivitySubcomponentFactoryProvider).put(TermsAndConditionsActivity.class, (Provider) termsAndConditionsActivitySubcomponentFactoryProvider).put(AudioPlaybackService.class, (Provider) audioPlaybackServiceSubcomponentFactoryProvider).put(RateBookDialog.class, (Provider) rateBookDialogSubcomponentFactoryProvider).build();
		}

		/**
		 * Shadows the component-level method, so the activity gets this 22-entry dispatcher.
		 */
		private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
			return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
		}

		/**
		 * Single child provider; each get() allocates a new dialog factory.
		 */
		private void initialize(RateBookActivity activity) {
			this.rateBookDialogSubcomponentFactoryProvider = new Provider<FinishBookModule_RateBookDialog.RateBookDialogSubcomponent.Factory>() {
				@Override
				public FinishBookModule_RateBookDialog.RateBookDialogSubcomponent.Factory get() {
					return new FBM_RBD2_RateBookDialogSubcomponentFactory();
				}
			};
		}

		@Override
		public void inject(RateBookActivity activity) {
			injectRateBookActivity(activity);
		}

		/**
		 * Only the dispatching injector is set; RateBookActivity receives none of the BaseActivity
		 * members here.
		 */
		private RateBookActivity injectRateBookActivity(RateBookActivity instance) {
			RateBookActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
			return instance;
		}

		/**
		 * Rate dialog subcomponent under the rate-book activity, with one member.
		 */
		private final class FBM_RBD2_RateBookDialogSubcomponentImpl implements FinishBookModule_RateBookDialog.RateBookDialogSubcomponent {
			private FBM_RBD2_RateBookDialogSubcomponentImpl(RateBookDialog dialog) {
			}

			@Override
			public void inject(RateBookDialog dialog) {
				injectRateBookDialog(dialog);
			}

			/**
			 * Sets the cached view model factory.
			 */
			private RateBookDialog injectRateBookDialog(RateBookDialog instance) {
				RateBookDialog_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
				return instance;
			}
		}

		/**
		 * Null check, then a new rate dialog subcomponent.
		 */
		private final class FBM_RBD2_RateBookDialogSubcomponentFactory implements FinishBookModule_RateBookDialog.RateBookDialogSubcomponent.Factory {
			@Override
			public FinishBookModule_RateBookDialog.RateBookDialogSubcomponent create(RateBookDialog dialog) {
				Preconditions.checkNotNull(dialog);
				return new FBM_RBD2_RateBookDialogSubcomponentImpl(dialog);
			}
		}
	}

	// Null check, then a new rate-book activity subcomponent.
	private final class RateBookActivitySubcomponentFactory implements ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent.Factory {
		@Override
		public ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent create(RateBookActivity activity) {
			Preconditions.checkNotNull(activity);
			return new RateBookActivitySubcomponentImpl(activity);
		}
	}

	// Finish-book subcomponent with the same single RateBookDialog child as the rate-book one,
	// declared again as its own nested classes.
	private final class FinishBookActivitySubcomponentImpl implements ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent {
		private Provider<FinishBookModule_RateBookDialog.RateBookDialogSubcomponent.Factory> rateBookDialogSubcomponentFactoryProvider;

		private FinishBookActivitySubcomponentImpl(FinishBookActivity activity) {
			initialize(activity);
		}

		private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
				) {
			// Same 22 keys as the rate-book map; the RateBookDialog value is this subcomponent's
			// provider.
			return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(22).put(ActivityWebView.class, (Provider) activityWebViewSubcomponentFactoryProvider).put(AudioBookCommentBookmarkActivity.class, (Provider) audioBookCommentBookmarkActivitySubcomponentFactoryProvider).put(CarPlayerAudioBookActivity.class, (Provider) carPlayerAudioBookActivitySubcomponentFactoryProvider).put(FAQWebActivity.class, (Provider) fAQWebActivitySubcomponentFactoryProvider).put(LicensesActivity.class, (Provider) licensesActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(LogoutActivityRefactor.class, (Provider) logoutActivityRefactorSubcomponentFactoryProvider).put(LogoutInProgressActivity.class, (Provider) logoutInProgressActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(NormalPlayerAudioBookActivity.class, (Provider) normalPlayerAudioBookActivitySubcomponentFactoryProvider).put(OnboardingSlidesActivity.class, (Provider) onboardingSlidesActivitySubcomponentFactoryProvider).put(ReadingActivity.class, (Provider) readingActivitySubcomponentFactoryProvider).put(FinishBookActivity.class, (Provider) finishBookActivitySubcomponentFactoryProvider).put(RateBookActivity.class, (Provider) rateBookActivitySubcomponentFactoryProvider).put(AudioBookActivity.class, (Provider) audioBookActivitySubcomponentFactoryProvider).put(SignUpActivity.class, (Provider) signUpActivitySubcomponentFactoryProvider).put(SingleCollectionActivity.class, (Provider) singleCollectionActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(BookDetailsActivity.class, (Provider) bookDetailsActivitySubcomponentFactoryProvider).put(TermsAndConditionsActivity.class, (Provider) termsAndConditionsActivitySubcomponentFactoryProvider).put(AudioPlaybackService.class, (Provider) audioPlaybackServiceSubcomponentFactoryProvider).put(RateBookDialog.class, (Provider) rateBookDialogSubcomponentFactoryProvider).build();
		}

		private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
			return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
		}

		/**
		 * One child provider, allocating a new dialog factory per get().
		 */
		private void initialize(FinishBookActivity activity) {
			this.rateBookDialogSubcomponentFactoryProvider = new Provider<FinishBookModule_RateBookDialog.RateBookDialogSubcomponent.Factory>() {
				@Override
				public FinishBookModule_RateBookDialog.RateBookDialogSubcomponent.Factory get() {
					return new FBM_RBD2_RateBookDialogSubcomponentFactory();
				}
			};
		}

		@Override
		public void inject(FinishBookActivity activity) {
			injectFinishBookActivity(activity);
		}

		/**
		 * Dispatcher first, then the cached view model factory; FinishBookActivity gets no
		 * BaseActivity members here.
		 */
		private FinishBookActivity injectFinishBookActivity(FinishBookActivity instance) {
			FinishBookActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
			FinishBookActivity_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
			return instance;
		}

		private final class FBM_RBD2_RateBookDialogSubcomponentImpl implements FinishBookModule_RateBookDialog.RateBookDialogSubcomponent {
			private FBM_RBD2_RateBookDialogSubcomponentImpl(RateBookDialog dialog) {
			}

			@Override
			public void inject(RateBookDialog dialog) {
				injectRateBookDialog(dialog);
			}

			/**
			 * Sets the cached view model factory on the dialog.
			 */
			private RateBookDialog injectRateBookDialog(RateBookDialog instance) {
				RateBookDialog_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
				return instance;
			}
		}

		/**
		 * Null check, then a new rate dialog subcomponent.
		 */
		private final class FBM_RBD2_RateBookDialogSubcomponentFactory implements FinishBookModule_RateBookDialog.RateBookDialogSubcomponent.Factory {
			@Override
			public FinishBookModule_RateBookDialog.RateBookDialogSubcomponent create(RateBookDialog dialog) {
				Preconditions.checkNotNull(dialog);
				return new FBM_RBD2_RateBookDialogSubcomponentImpl(dialog);
			}
		}
	}

	// Null check, then a new finish-book subcomponent.
	private final class FinishBookActivitySubcomponentFactory implements ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent.Factory {
		@Override
		public ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent create(FinishBookActivity activity) {
			Preconditions.checkNotNull(activity);
			return new FinishBookActivitySubcomponentImpl(activity);
		}
	}

	// Reading subcomponent holding nine child factory providers, for the reader fragment, the note
	// fragment and seven dialogs, plus getProvider, which assembles the reading view model
	// provider that the activity and five of its children receive.
	private final class ReadingActivitySubcomponentImpl implements ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent {
		private Provider<ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent.Factory> addNoteFragmentSubcomponentFactoryProvider;

		private Provider<ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;

		private Provider<ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent.Factory> moreMenuDialogSubcomponentFactoryProvider;
    private Provider<ReaderModule_ReadingFragment.ReadingFragmentSubcomponent.Factory> readingFragmentSubcomponentFactoryProvider;

    private Provider<ReaderModule_RateBookDialog.RateBookDialogSubcomponent.Factory> rateBookDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent.Factory> readingSettingsDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent.Factory> readingActionMoreDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent.Factory> readingNavigationDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent.Factory> readingFontDialogSubcomponentFactoryProvider;

    /**
     * Runs initialize so the nine child fields exist before the first map is built.
     */
    private ReadingActivitySubcomponentImpl(ReadingActivity readingActivityArg) {

      initialize(readingActivityArg);

    }

    /**
     * 30 entries: 21 component-level and nine reader children. The double casts on the keys pass
     * each class literal through the raw Class type; the keys are the same Class objects as in the
     * other maps.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(30).put((Class<ActivityWebView>) (Class) ActivityWebView.class, (Provider) activityWebViewSubcomponentFactoryProvider).put((Class<AudioBookCommentBookmarkActivity>) (Class) AudioBookCommentBookmarkActivity.class, (Provider) audioBookCommentBookmarkActivitySubcomponentFactoryProvider).put((Class<CarPlayerAudioBookActivity>) (Class) CarPlayerAudioBookActivity.class, (Provider) carPlayerAudioBookActivitySubcomponentFactoryProvider).put((Class<FAQWebActivity>) (Class) FAQWebActivity.class, (Provider) fAQWebActivitySubcomponentFactoryProvider).put((Class<LicensesActivity>) (Class) LicensesActivity.class, (Provider) licensesActivitySubcomponentFactoryProvider).put((Class<LoginActivity>) (Class) LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put((Class<LogoutActivityRefactor>) (Class) LogoutActivityRefactor.class, (Provider) logoutActivityRefactorSubcomponentFactoryProvider).put((Class<LogoutInProgressActivity>) (Class) LogoutInProgressActivity.class, (Provider) logoutInProgressActivitySubcomponentFactoryProvider).put((Class<MainActivity>) (Class) MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put((Class<NormalPlayerAudioBookActivity>) (Class) NormalPlayerAudioBookActivity.class, (Provider) normalPlayerAudioBookActivitySubcomponentFactoryProvider).put((Class<OnboardingSlidesActivity>) (Class) OnboardingSlidesActivity.class, (Provider) onboardingSlidesActivitySubcomponentFactoryProvider).put((Class<ReadingActivity>) (Class) ReadingActivity.class, (Provider) readingActivitySubcomponentFactoryProvider).put((Class<FinishBookActivity>) (Class) FinishBookActivity.class, (Provider) finishBookActivitySubcomponentFactoryProvider).put((Class<RateBookActivity>) (Class) RateBookActivity.class, (Provider) rateBookActivitySubcomponentFactoryProvider).put((Class<AudioBookActivity>) (Class) AudioBookActivity.class, (Provider) audioBookActivitySubcomponentFactoryProvider).put((Class<SignUpActivity>) (Class) SignUpActivity.class, (Provider) signUpActivitySubcomponentFactoryProvider).put((Class<SingleCollectionActivity>) (Class) SingleCollectionActivity.class, (Provider) singleCollectionActivitySubcomponentFactoryProvider).put((Class<SplashActivity>) (Class) SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put((Class<BookDetailsActivity>) (Class) BookDetailsActivity.class, (Provider) bookDetailsActivitySubcomponentFactoryProvider).put((Class<TermsAndConditionsActivity>) (Class) TermsAndConditionsActivity.class, (Provider) termsAndConditionsActivitySubcomponentFactoryProvider).put((Class<AudioPlaybackService>) (Class) AudioPlaybackService.class, (Provider) audioPlaybackServiceSubcomponentFactoryProvider).put((Class<ReadingFragment>) (Class) ReadingFragment.class, (Provider) readingFragmentSubcomponentFactoryProvider).put((Class<AddNoteFragment>) (Class) AddNoteFragment.class, (Provider) addNoteFragmentSubcomponentFactoryProvider).put((Class<MoreMenuDialog>) (Class) MoreMenuDialog.class, (Provider) moreMenuDialogSubcomponentFactoryProvider).put((Class<CopyBooksDialog>) (Class) CopyBooksDialog.class, (Provider) copyBooksDialogSubcomponentFactoryProvider).put((Class<RateBookDialog>) (Class) RateBookDialog.class, (Provider) rateBookDialogSubcomponentFactoryProvider).put((Class<ReadingSettingsDialog>) (Class) ReadingSettingsDialog.class, (Provider) readingSettingsDialogSubcomponentFactoryProvider).put((Class<ReadingActionMoreDialog>) (Class) ReadingActionMoreDialog.class, (Provider) readingActionMoreDialogSubcomponentFactoryProvider).put((Class<ReadingNavigationDialog>) (Class) ReadingNavigationDialog.class, (Provider) readingNavigationDialogSubcomponentFactoryProvider).put((Class<ReadingFontDialog>) (Class) ReadingFontDialog.class, (Provider) readingFontDialogSubcomponentFactoryProvider).build();
    }

    /**
     * Shadows the component-level method; the activity gets this 30-entry dispatcher, built anew
     * per call.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Builds a new ReadingViewModelFactory.Provider per call from the application field and nine
     * cached bindings. The activity, the four reader dialogs and the reader fragment each call it,
     * so each gets its own Provider object wrapping the same shared dependencies.
     */
    private ReadingViewModelFactory.Provider getProvider() {
      return new ReadingViewModelFactory.Provider(application, provideBookmarkRepository$app_pubfrontReleaseProvider.get(), provideHomeRepository$app_pubfrontReleaseProvider.get(), provideBookProgressRepository$app_pubfrontReleaseProvider.get(), provideReadingProgressRepository$app_pubfrontReleaseProvider.get(), provideWorkManagerProvider.get(), provideSyncManagerProvider.get(), provideAppStatesProvider.get(), provideReaderManagerProvider.get(), provideLibrarySyncRequestingLiveDataProvider.get());
    }

    /**
     * Nine anonymous providers, each returning a new child factory per get(); none depends on
     * another.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ReadingActivity readingActivityArg) {
      this.readingFragmentSubcomponentFactoryProvider = new Provider<ReaderModule_ReadingFragment.ReadingFragmentSubcomponent.Factory>() {
        @Override
        public ReaderModule_ReadingFragment.ReadingFragmentSubcomponent.Factory get() {
          return new ReadingFragmentSubcomponentFactory();
        }
      };
      this.addNoteFragmentSubcomponentFactoryProvider = new Provider<ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent.Factory>() {
        @Override
        public ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent.Factory get() {
          return new AddNoteFragmentSubcomponentFactory();
        }
      };
      this.moreMenuDialogSubcomponentFactoryProvider = new Provider<ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent.Factory>() {
        @Override
        public ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent.Factory get() {
          return new RM_AMMF_MoreMenuDialogSubcomponentFactory();
        }
      };
      this.copyBooksDialogSubcomponentFactoryProvider = new Provider<ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory>() {
        @Override
        public ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory get() {
          return new RM_CBD_CopyBooksDialogSubcomponentFactory();
        }
      };
      this.rateBookDialogSubcomponentFactoryProvider = new Provider<ReaderModule_RateBookDialog.RateBookDialogSubcomponent.Factory>() {
        @Override
        public ReaderModule_RateBookDialog.RateBookDialogSubcomponent.Factory get() {
          return new RM_RBD_RateBookDialogSubcomponentFactory();
        }
      };
      this.readingSettingsDialogSubcomponentFactoryProvider = new Provider<ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent.Factory>() {
        @Override
        public ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent.Factory get() {
          return new ReadingSettingsDialogSubcomponentFactory();
        }
      };
      this.readingActionMoreDialogSubcomponentFactoryProvider = new Provider<ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent.Factory>() {
        @Override
        public ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent.Factory get() {
          return new ReadingActionMoreDialogSubcomponentFactory();
        }
      };
      this.readingNavigationDialogSubcomponentFactoryProvider = new Provider<ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent.Factory>() {
        @Override
        public ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent.Factory get() {
          return new ReadingNavigationDialogSubcomponentFactory();
        }
      };
      this.readingFontDialogSubcomponentFactoryProvider = new Provider<ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent.Factory>() {
        @Override
        public ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent.Factory get() {
          return new ReadingFontDialogSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(ReadingActivity activity) {
      injectReadingActivity(activity);
    }

    /**
     * Dispatcher, cached view model factory, then a fresh ReadingViewModelFactory.Provider from
     * getProvider.
     */
    private ReadingActivity injectReadingActivity(ReadingActivity instance) {
      ReadingActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ReadingActivity_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
      ReadingActivity_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
      return instance;
    }

    /**
     * Settings dialog factory; null check, then a new subcomponent.
     */
    private final class ReadingSettingsDialogSubcomponentFactory implements ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent.Factory {
      @Override
      public ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent create(ReadingSettingsDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new ReadingSettingsDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Action dialog factory; null check, then a new subcomponent.
     */
    private final class ReadingActionMoreDialogSubcomponentFactory implements ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent.Factory {
      @Override
      public ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent create(ReadingActionMoreDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new ReadingActionMoreDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Navigation dialog factory; null check, then a new subcomponent.
     */
    private final class ReadingNavigationDialogSubcomponentFactory implements ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent.Factory {
      @Override
      public ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent create(ReadingNavigationDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new ReadingNavigationDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Font dialog factory; null check, then a new subcomponent.
     */
    private final class ReadingFontDialogSubcomponentFactory implements ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent.Factory {
      @Override
      public ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent create(ReadingFontDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new ReadingFontDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Settings dialog subcomponent; getProvider resolves to the enclosing reading subcomponent's
     * method, so the dialog gets its own newly built provider over the shared dependencies.
     */
    private final class ReadingSettingsDialogSubcomponentImpl implements ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent {
      private ReadingSettingsDialogSubcomponentImpl(ReadingSettingsDialog dialog) {

      }

      @Override
      public void inject(ReadingSettingsDialog dialog) {
        injectReadingSettingsDialog(dialog);
      }

      private ReadingSettingsDialog injectReadingSettingsDialog(ReadingSettingsDialog instance) {
        ReadingSettingsDialog_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
        return instance;
      }
    }

    /**
     * Action dialog subcomponent, injected the same way as the settings dialog.
     */
    private final class ReadingActionMoreDialogSubcomponentImpl implements ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent {
      private ReadingActionMoreDialogSubcomponentImpl(ReadingActionMoreDialog dialog) {

      }

      @Override
      public void inject(ReadingActionMoreDialog dialog) {
        injectReadingActionMoreDialog(dialog);
      }

      private ReadingActionMoreDialog injectReadingActionMoreDialog(ReadingActionMoreDialog instance) {
        ReadingActionMoreDialog_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
        return instance;
      }
    }

    /**
     * Navigation dialog subcomponent, injected the same way as the settings dialog.
     */
    private final class ReadingNavigationDialogSubcomponentImpl implements ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent {
      private ReadingNavigationDialogSubcomponentImpl(ReadingNavigationDialog dialog) {

      }

      @Override
      public void inject(ReadingNavigationDialog dialog) {
        injectReadingNavigationDialog(dialog);
      }

      private ReadingNavigationDialog injectReadingNavigationDialog(ReadingNavigationDialog instance) {
        ReadingNavigationDialog_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
        return instance;
      }
    }

    /**
     * Font dialog subcomponent, injected the same way as the settings dialog.
     */
    private final class ReadingFontDialogSubcomponentImpl implements ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent {
      private ReadingFontDialogSubcomponentImpl(ReadingFontDialog dialog) {

      }

      @Override
      public void inject(ReadingFontDialog dialog) {
        injectReadingFontDialog(dialog);
      }

      private ReadingFontDialog injectReadingFontDialog(ReadingFontDialog instance) {
        ReadingFontDialog_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
        return instance;
      }
    }

    private final class ReadingFragmentSubcomponentFactory
        implements ReaderModule_ReadingFragment.ReadingFragmentSubcomponent.Factory {
      @Override
      public ReaderModule_ReadingFragment.ReadingFragmentSubcomponent create(ReadingFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ReadingFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Reader fragment subcomponent; it names ReadingActivitySubcomponentImpl.this explicitly,
     * which reaches the same getProvider the dialogs use.
     */
    private final class ReadingFragmentSubcomponentImpl
        implements ReaderModule_ReadingFragment.ReadingFragmentSubcomponent {
      private ReadingFragmentSubcomponentImpl(ReadingFragment fragment) {}

      private ReadingFragment injectReadingFragment(ReadingFragment instance) {
        ReadingFragment_MembersInjector.injectReadingViewModelFactoryProvider(
            instance, ReadingActivitySubcomponentImpl.this.getProvider());
        return instance;
      }

      @Override
      public void inject(ReadingFragment fragment) {
        injectReadingFragment(fragment);
      }
    }

    private final class AddNoteFragmentSubcomponentFactory
        implements ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent.Factory {
      @Override
      public ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent create(AddNoteFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AddNoteFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Note fragment subcomponent whose inject does nothing.
     */
    private final class AddNoteFragmentSubcomponentImpl
        implements ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent {
      private AddNoteFragmentSubcomponentImpl(AddNoteFragment fragment) {}

      /**
       * The fragment receives nothing, but its map entry lets dispatching find a factory instead
       * of failing on an unknown class.
       */
      @Override
      public void inject(AddNoteFragment fragment) {}
    }

    /**
     * Rate dialog factory under the reading activity.
     */
    private final class RM_RBD_RateBookDialogSubcomponentFactory
        implements ReaderModule_RateBookDialog.RateBookDialogSubcomponent.Factory {
      @Override
      public ReaderModule_RateBookDialog.RateBookDialogSubcomponent create(RateBookDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new RM_RBD_RateBookDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Rate dialog subcomponent with one member.
     */
    private final class RM_RBD_RateBookDialogSubcomponentImpl
        implements ReaderModule_RateBookDialog.RateBookDialogSubcomponent {
      private RM_RBD_RateBookDialogSubcomponentImpl(RateBookDialog dialog) {}

      @Override
      public void inject(RateBookDialog dialog) {
        injectRateBookDialog(dialog);
      }

      /**
       * Sets the cached view model factory.
       */
      private RateBookDialog injectRateBookDialog(RateBookDialog instance) {
        RateBookDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * More-menu dialog factory; null check, then a new subcomponent.
     */
    private final class RM_AMMF_MoreMenuDialogSubcomponentFactory
        implements ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent.Factory {
      @Override
      public ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent create(
          MoreMenuDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new RM_AMMF_MoreMenuDialogSubcomponentImpl(dialog);
      }
    }

    private final class RM_AMMF_MoreMenuDialogSubcomponentImpl
        implements ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent {
      private RM_AMMF_MoreMenuDialogSubcomponentImpl(MoreMenuDialog dialog) {}

      @Override
      public void inject(MoreMenuDialog dialog) {
        injectMoreMenuDialog(dialog);
      }

      /**
       * Sets the cached view model factory on the more-menu dialog.
       */
      private MoreMenuDialog injectMoreMenuDialog(MoreMenuDialog instance) {
        MoreMenuDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Copy-books dialog factory under the reading activity.
     */
    private final class RM_CBD_CopyBooksDialogSubcomponentFactory
        implements ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory {
      @Override
      public ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent create(CopyBooksDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new RM_CBD_CopyBooksDialogSubcomponentImpl(dialog);
      }
    }

    private final class RM_CBD_CopyBooksDialogSubcomponentImpl
        implements ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent {
      private RM_CBD_CopyBooksDialogSubcomponentImpl(CopyBooksDialog dialog) {}

      @Override
      public void inject(CopyBooksDialog dialog) {
        injectCopyBooksDialog(dialog);
      }

      /**
       * Sets the cached view model factory on the copy-books dialog.
       */
      private CopyBooksDialog injectCopyBooksDialog(CopyBooksDialog instance) {
        CopyBooksDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }
	}

  // Null check, then a new reading subcomponent, whose constructor fills nine children.
  private final class ReadingActivitySubcomponentFactory
      implements ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent create(
        ReadingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ReadingActivitySubcomponentImpl(activity);
    }
  }

  // Onboarding subcomponent: it fills DaggerAppCompatActivity's injector with the component-level
  // dispatcher and sets a new LoginScreenConfig; no BaseActivity members are set.
  private final class OnboardingSlidesActivitySubcomponentImpl
      implements ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent {
    private OnboardingSlidesActivitySubcomponentImpl(OnboardingSlidesActivity activity) {}

    /**
     * New LoginScreenConfig per call from the application field; LoginActivity's subcomponent
     * builds its own the same way.
     */
    private LoginScreenConfig getLoginScreenConfig() {
      return new LoginScreenConfig(application);
    }

    @Override
    public void inject(OnboardingSlidesActivity activity) {
      injectOnboardingSlidesActivity(activity);
    }

    /**
     * The dispatcher is named through DaggerAppComponent.this because this subcomponent defines
     * none of its own.
     */
    private OnboardingSlidesActivity injectOnboardingSlidesActivity(OnboardingSlidesActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      OnboardingSlidesActivity_MembersInjector.injectConfig(instance, getLoginScreenConfig());
      return instance;
    }
  }

  // Null check, then a new onboarding subcomponent.
  private final class OnboardingSlidesActivitySubcomponentFactory
      implements ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent create(
        OnboardingSlidesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OnboardingSlidesActivitySubcomponentImpl(activity);
    }
  }

  // Normal audiobook player subcomponent with two audio-module children, the more-menu and
  // copy-books dialogs.
  private final class NormalPlayerAudioBookActivitySubcomponentImpl
      implements ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent {
    private Provider<AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;

    private Provider<AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent.Factory> moreMenuDialogSubcomponentFactoryProvider;

    /**
     * Runs initialize so both child fields exist before the map is built.
     */
    private NormalPlayerAudioBookActivitySubcomponentImpl(NormalPlayerAudioBookActivity activity) {
      initialize(activity);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // 23 entries: the 21 component-level ones plus MoreMenuDialog and CopyBooksDialog mapped to
      // this subcomponent's audio-module factories.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(23)
          .put(
              ActivityWebView.class,
              (Provider) activityWebViewSubcomponentFactoryProvider)
          .put(
              AudioBookCommentBookmarkActivity.class,
              (Provider) audioBookCommentBookmarkActivitySubcomponentFactoryProvider)
          .put(
              CarPlayerAudioBookActivity.class,
              (Provider) carPlayerAudioBookActivitySubcomponentFactoryProvider)
          .put(
              FAQWebActivity.class,
              (Provider) fAQWebActivitySubcomponentFactoryProvider)
          .put(
              LicensesActivity.class,
              (Provider) licensesActivitySubcomponentFactoryProvider)
          .put(
              LoginActivity.class,
              (Provider) loginActivitySubcomponentFactoryProvider)
          .put(
              LogoutActivityRefactor.class,
              (Provider) logoutActivityRefactorSubcomponentFactoryProvider)
          .put(
              LogoutInProgressActivity.class,
              (Provider) logoutInProgressActivitySubcomponentFactoryProvider)
          .put(
              MainActivity.class,
              (Provider) mainActivitySubcomponentFactoryProvider)
          .put(
              NormalPlayerAudioBookActivity.class,
              (Provider) normalPlayerAudioBookActivitySubcomponentFactoryProvider)
          .put(
              OnboardingSlidesActivity.class,
              (Provider) onboardingSlidesActivitySubcomponentFactoryProvider)
          .put(
              ReadingActivity.class,
              (Provider) readingActivitySubcomponentFactoryProvider)
          .put(
              FinishBookActivity.class,
              (Provider) finishBookActivitySubcomponentFactoryProvider)
          .put(
              RateBookActivity.class,
              (Provider) rateBookActivitySubcomponentFactoryProvider)
          .put(
              AudioBookActivity.class,
              (Provider) audioBookActivitySubcomponentFactoryProvider)
          .put(
              SignUpActivity.class,
              (Provider) signUpActivitySubcomponentFactoryProvider)
          .put(
              SingleCollectionActivity.class,
              (Provider) singleCollectionActivitySubcomponentFactoryProvider)
          .put(
              SplashActivity.class,
              (Provider) splashActivitySubcomponentFactoryProvider)
          .put(
              BookDetailsActivity.class,
              (Provider) bookDetailsActivitySubcomponentFactoryProvider)
          .put(
              TermsAndConditionsActivity.class,
              (Provider) termsAndConditionsActivitySubcomponentFactoryProvider)
          .put(
              AudioPlaybackService.class,
              (Provider) audioPlaybackServiceSubcomponentFactoryProvider)
          .put(
              MoreMenuDialog.class,
              (Provider) moreMenuDialogSubcomponentFactoryProvider)
          .put(
              CopyBooksDialog.class,
              (Provider) copyBooksDialogSubcomponentFactoryProvider)
          .build();
    }

    /**
     * ImmutableMap.of() infers the empty string-keyed map's type; class lookups use the 23-entry
     * map.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
              getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    /**
     * Two child providers; the dialog factories they return are inner classes of this
     * subcomponent.
     */
    private void initialize(NormalPlayerAudioBookActivity activity) {
      moreMenuDialogSubcomponentFactoryProvider =
          new Provider<AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent.Factory>() {
            @Override
            public AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent.Factory get() {
              return new AM_MMF_MoreMenuDialogSubcomponentFactory();
            }
          };
      copyBooksDialogSubcomponentFactoryProvider =
          new Provider<AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory>() {
            @Override
            public AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory get() {
              return new AM_CBD_CopyBooksDialogSubcomponentFactory();
            }
          };
    }

    @Override
    public void inject(NormalPlayerAudioBookActivity activity) {
      injectNormalPlayerAudioBookActivity(activity);
    }

    /**
     * Eight calls across three injector classes. The cached view model factory is passed three
     * times, to BaseActivity, AudioBookActivity and NormalPlayerAudioBookActivity, so all three
     * fields refer to one object; the client and API are the cached ones behind Retrofit.
     */
    private NormalPlayerAudioBookActivity injectNormalPlayerAudioBookActivity(
        NormalPlayerAudioBookActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(
          instance, provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(
          instance, provideConnectivityLiveDataProvider.get());
      AudioBookActivity_MembersInjector.injectViewModelFactory(
          instance, pubfrontViewModelFactoryProvider.get());
      NormalPlayerAudioBookActivity_MembersInjector.injectOkHttpClient(
          instance, providesOkHttpClientProvider.get());
      NormalPlayerAudioBookActivity_MembersInjector.injectApiClient(
          instance, providePubfrontRestServiceProvider.get());
      NormalPlayerAudioBookActivity_MembersInjector.injectViewModelFactory(
          instance, pubfrontViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Copy-books dialog subcomponent under the normal player, with one member.
     */
    private final class AM_CBD_CopyBooksDialogSubcomponentImpl
        implements AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent {
      private AM_CBD_CopyBooksDialogSubcomponentImpl(CopyBooksDialog dialog) {}

      @Override
      public void inject(CopyBooksDialog dialog) {
        injectCopyBooksDialog(dialog);
      }

      /**
       * Sets the cached view model factory.
       */
      private CopyBooksDialog injectCopyBooksDialog(CopyBooksDialog instance) {
        CopyBooksDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null check, then a new copy-books subcomponent.
     */
    private final class AM_CBD_CopyBooksDialogSubcomponentFactory
        implements AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory {
      @Override
      public AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent create(CopyBooksDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new AM_CBD_CopyBooksDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * More-menu dialog subcomponent under the normal player, with one member.
     */
    private final class AM_MMF_MoreMenuDialogSubcomponentImpl
        implements AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent {
      private AM_MMF_MoreMenuDialogSubcomponentImpl(MoreMenuDialog dialog) {}

      @Override
      public void inject(MoreMenuDialog dialog) {
        injectMoreMenuDialog(dialog);
      }

      /**
       * Sets the cached view model factory.
       */
      private MoreMenuDialog injectMoreMenuDialog(MoreMenuDialog instance) {
        MoreMenuDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null check, then a new more-menu subcomponent.
     */
    private final class AM_MMF_MoreMenuDialogSubcomponentFactory
        implements AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent.Factory {
      @Override
      public AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent create(MoreMenuDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new AM_MMF_MoreMenuDialogSubcomponentImpl(dialog);
      }
    }
  }

  // Null check, then a new normal player subcomponent.
  private final class NormalPlayerAudioBookActivitySubcomponentFactory implements ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent create(
        NormalPlayerAudioBookActivity instance) {
      Preconditions.checkNotNull(instance);
      return new NormalPlayerAudioBookActivitySubcomponentImpl(instance);
    }
  }

  // Main activity subcomponent holding 17 child factory providers for its fragments and dialogs;
  // its nested subcomponents share the component's cached NavigationController, view model factory
  // and API.
  private final class MainActivitySubcomponentImpl implements ActivityBindingModule_MainActivity.MainActivitySubcomponent {
    private Provider<FragmentBuildersModule_StoreLayoutFragment.StoreLayoutFragmentSubcomponent.Factory> storeLayoutFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_BookCategoryFragment.BookFilteringListFragmentSubcomponent.Factory> bookFilteringListFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_BookFilteringOptionsFragment.BookFilteringOptionsFragmentSubcomponent.Factory> bookFilteringOptionsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_CollectionOptionDialog.OptionCollectionDialogSubcomponent.Factory> optionCollectionDialogSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_CollectionRenameDialog.RenameCollectionDialogSubcomponent.Factory> renameCollectionDialogSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_CreateCollectionDialog.CreateCollectionDialogSubcomponent.Factory> createCollectionDialogSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_RateBookDialog.RateBookDialogSubcomponent.Factory> rateBookDialogSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_LibraryFragmentRefactor.LibraryFragmentRefactorSubcomponent.Factory> libraryFragmentRefactorSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_NewHomeFragment.NewHomeFragmentSubcomponent.Factory> newHomeFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_RefactorSearchFragment.SearchFragmentSubcomponent.Factory> searchFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_SearchFiltersFragment.SearchFiltersFragmentSubcomponent.Factory> searchFiltersFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_SearchResultFragment.SearchResultFragmentSubcomponent.Factory> searchResultFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_SettingsFragment.SettingsFragmentSubcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_BookOpenDeferringDialog.BookOpenDeferringDialogSubcomponent.Factory> bookOpenDeferringDialogSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory> bookDownloadDialogSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory> bookOpenErrorDialogSubcomponentFactoryProvider;

    /**
     * Runs initialize so all 17 child fields are set before inject builds the map.
     */
    private MainActivitySubcomponentImpl(MainActivity activity) {
      initialize(activity);
    }

    // Maps every injectable class to the provider of its subcomponent factory.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // 38 = 21 component-level entries + 17 MainActivity children, rebuilt on each call. Adding a
      // child takes a new field, a line in initialize and a put here; a class placed twice would
      // make build() throw.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(38).put(ActivityWebView.class, (Provider) activityWebViewSubcomponentFactoryProvider).put(AudioBookCommentBookmarkActivity.class, (Provider) audioBookCommentBookmarkActivitySubcomponentFactoryProvider).put(CarPlayerAudioBookActivity.class, (Provider) carPlayerAudioBookActivitySubcomponentFactoryProvider).put(FAQWebActivity.class, (Provider) fAQWebActivitySubcomponentFactoryProvider).put(LicensesActivity.class, (Provider) licensesActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(LogoutActivityRefactor.class, (Provider) logoutActivityRefactorSubcomponentFactoryProvider).put(LogoutInProgressActivity.class, (Provider) logoutInProgressActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(NormalPlayerAudioBookActivity.class, (Provider) normalPlayerAudioBookActivitySubcomponentFactoryProvider).put(OnboardingSlidesActivity.class, (Provider) onboardingSlidesActivitySubcomponentFactoryProvider).put(ReadingActivity.class, (Provider) readingActivitySubcomponentFactoryProvider).put(FinishBookActivity.class, (Provider) finishBookActivitySubcomponentFactoryProvider).put(RateBookActivity.class, (Provider) rateBookActivitySubcomponentFactoryProvider).put(AudioBookActivity.class, (Provider) audioBookActivitySubcomponentFactoryProvider).put(SignUpActivity.class, (Provider) signUpActivitySubcomponentFactoryProvider).put(SingleCollectionActivity.class, (Provider) singleCollectionActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(BookDetailsActivity.class, (Provider) bookDetailsActivitySubcomponentFactoryProvider).put(TermsAndConditionsActivity.class, (Provider) termsAndConditionsActivitySubcomponentFactoryProvider).put(AudioPlaybackService.class, (Provider) audioPlaybackServiceSubcomponentFactoryProvider).put(StoreLayoutFragment.class, (Provider) storeLayoutFragmentSubcomponentFactoryProvider).put(BookFilteringListFragment.class, (Provider) bookFilteringListFragmentSubcomponentFactoryProvider).put(BookFilteringOptionsFragment.class, (Provider) bookFilteringOptionsFragmentSubcomponentFactoryProvider).put(OptionCollectionDialog.class, (Provider) optionCollectionDialogSubcomponentFactoryProvider).put(RenameCollectionDialog.class, (Provider) renameCollectionDialogSubcomponentFactoryProvider).put(CreateCollectionDialog.class, (Provider) createCollectionDialogSubcomponentFactoryProvider).put(CopyBooksDialog.class, (Provider) copyBooksDialogSubcomponentFactoryProvider).put(RateBookDialog.class, (Provider) rateBookDialogSubcomponentFactoryProvider).put(LibraryFragmentRefactor.class, (Provider) libraryFragmentRefactorSubcomponentFactoryProvider).put(NewHomeFragment.class, (Provider) newHomeFragmentSubcomponentFactoryProvider).put(SearchFragment.class, (Provider) searchFragmentSubcomponentFactoryProvider).put(SearchFiltersFragment.class, (Provider) searchFiltersFragmentSubcomponentFactoryProvider).put(SearchResultFragment.class, (Provider) searchResultFragmentSubcomponentFactoryProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider).put(BookOpenDeferringDialog.class, (Provider) bookOpenDeferringDialogSubcomponentFactoryProvider).put(BookDownloadDialog.class, (Provider) bookDownloadDialogSubcomponentFactoryProvider).put(BookOpenErrorDialog.class, (Provider) bookOpenErrorDialogSubcomponentFactoryProvider).build();
    }

    /**
     * Shadows the component-level method, so the activity gets the 38-entry dispatcher.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Seventeen anonymous providers; each get() allocates a new child factory, and none depends on
     * another.
     */
    private void initialize(final MainActivity activity) {
      this.storeLayoutFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_StoreLayoutFragment.StoreLayoutFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_StoreLayoutFragment.StoreLayoutFragmentSubcomponent.Factory get(
            ) {
          return new StoreLayoutFragmentSubcomponentFactory();
        }
      };
      this.bookFilteringListFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_BookCategoryFragment.BookFilteringListFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_BookCategoryFragment.BookFilteringListFragmentSubcomponent.Factory get(
            ) {
          return new BookFilteringListFragmentSubcomponentFactory();
        }
      };
      this.bookFilteringOptionsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_BookFilteringOptionsFragment.BookFilteringOptionsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_BookFilteringOptionsFragment.BookFilteringOptionsFragmentSubcomponent.Factory get(
            ) {
          return new BookFilteringOptionsFragmentSubcomponentFactory();
        }
      };
      this.optionCollectionDialogSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_CollectionOptionDialog.OptionCollectionDialogSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_CollectionOptionDialog.OptionCollectionDialogSubcomponent.Factory get(
            ) {
          return new OptionCollectionDialogSubcomponentFactory();
        }
      };
      this.renameCollectionDialogSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_CollectionRenameDialog.RenameCollectionDialogSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_CollectionRenameDialog.RenameCollectionDialogSubcomponent.Factory get(
            ) {
          return new RenameCollectionDialogSubcomponentFactory();
        }
      };
      this.createCollectionDialogSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_CreateCollectionDialog.CreateCollectionDialogSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_CreateCollectionDialog.CreateCollectionDialogSubcomponent.Factory get(
            ) {
          return new CreateCollectionDialogSubcomponentFactory();
        }
      };
      this.copyBooksDialogSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory get(
            ) {
          return new FBM_CBD_CopyBooksDialogSubcomponentFactory();
        }
      };
      this.rateBookDialogSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_RateBookDialog.RateBookDialogSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_RateBookDialog.RateBookDialogSubcomponent.Factory get(
            ) {
          return new FBM_RBD_RateBookDialogSubcomponentFactory();
        }
      };
      this.libraryFragmentRefactorSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_LibraryFragmentRefactor.LibraryFragmentRefactorSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_LibraryFragmentRefactor.LibraryFragmentRefactorSubcomponent.Factory get(
            ) {
          return new LibraryFragmentRefactorSubcomponentFactory();
        }
      };
      this.newHomeFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_NewHomeFragment.NewHomeFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_NewHomeFragment.NewHomeFragmentSubcomponent.Factory get(
            ) {
          return new NewHomeFragmentSubcomponentFactory();
        }
      };
      this.searchFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_RefactorSearchFragment.SearchFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_RefactorSearchFragment.SearchFragmentSubcomponent.Factory get(
            ) {
          return new SearchFragmentSubcomponentFactory();
        }
      };
      this.searchFiltersFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_SearchFiltersFragment.SearchFiltersFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_SearchFiltersFragment.SearchFiltersFragmentSubcomponent.Factory get(
            ) {
          return new SearchFiltersFragmentSubcomponentFactory();
        }
      };
      this.searchResultFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_SearchResultFragment.SearchResultFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_SearchResultFragment.SearchResultFragmentSubcomponent.Factory get(
            ) {
          return new SearchResultFragmentSubcomponentFactory();
        }
      };
      this.settingsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_SettingsFragment.SettingsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_SettingsFragment.SettingsFragmentSubcomponent.Factory get(
            ) {
          return new SettingsFragmentSubcomponentFactory();
        }
      };
      this.bookOpenDeferringDialogSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_BookOpenDeferringDialog.BookOpenDeferringDialogSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_BookOpenDeferringDialog.BookOpenDeferringDialogSubcomponent.Factory get(
            ) {
          return new BookOpenDeferringDialogSubcomponentFactory();
        }
      };
      this.bookDownloadDialogSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory get(
            ) {
          return new FBM_BDD_BookDownloadDialogSubcomponentFactory();
        }
      };
      this.bookOpenErrorDialogSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory get(
            ) {
          return new FBM_BBOED_BookOpenErrorDialogSubcomponentFactory();
        }
      };
    }

    /**
     * Delegates to injectMainActivity; the returned instance is not used.
     */
    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }

    /**
     * Nine members: the four BaseActivity ones, then the API, a second reference to the cached
     * view model factory, the client behind the API, the shared NavigationController and the sync
     * requesting live data.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(
          instance, provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(
          instance, provideConnectivityLiveDataProvider.get());
      MainActivity_MembersInjector.injectApiClient(
          instance, providePubfrontRestServiceProvider.get());
      MainActivity_MembersInjector.injectMViewModelFactory(
          instance, pubfrontViewModelFactoryProvider.get());
      MainActivity_MembersInjector.injectOkHttpClient(
          instance, providesOkHttpClientProvider.get());
      MainActivity_MembersInjector.injectNavigationController(
          instance, navigationControllerProvider.get());
      MainActivity_MembersInjector.injectLibrarySyncRequestingLiveData(
          instance, provideLibrarySyncRequestingLiveDataProvider.get());
      return instance;
    }

    /**
     * Download dialog factory under MainActivity; null check, then a stateless subcomponent.
     */
    private final class FBM_BDD_BookDownloadDialogSubcomponentFactory implements FragmentBuildersModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_BookDownloadDialog.BookDownloadDialogSubcomponent create(
          BookDownloadDialog instance) {
        Preconditions.checkNotNull(instance);
        return new FBM_BDD_BookDownloadDialogSubcomponentImpl(instance);
      }
    }

    /**
     * Open-error dialog factory under MainActivity; null check, then a stateless subcomponent.
     */
    private final class FBM_BBOED_BookOpenErrorDialogSubcomponentFactory implements FragmentBuildersModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent create(
          BookOpenErrorDialog instance) {
        Preconditions.checkNotNull(instance);
        return new FBM_BBOED_BookOpenErrorDialogSubcomponentImpl(instance);
      }
    }

    /**
     * Library fragment factory; null check, then a new subcomponent.
     */
    private final class LibraryFragmentRefactorSubcomponentFactory
        implements FragmentBuildersModule_LibraryFragmentRefactor.LibraryFragmentRefactorSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_LibraryFragmentRefactor
          .LibraryFragmentRefactorSubcomponent create(LibraryFragmentRefactor refactor) {
        Preconditions.checkNotNull(refactor);
        return new LibraryFragmentRefactorSubcomponentImpl(refactor);
      }
    }

    private final class LibraryFragmentRefactorSubcomponentImpl
        implements FragmentBuildersModule_LibraryFragmentRefactor.LibraryFragmentRefactorSubcomponent {
      private LibraryFragmentRefactorSubcomponentImpl(LibraryFragmentRefactor refactor) {}

      @Override
      public void inject(LibraryFragmentRefactor refactor) {
        injectLibraryFragmentRefactor(refactor);
      }

      /**
       * Five members: cached view model factory, NavigationController, API, client and
       * connectivity live data.
       */
      private LibraryFragmentRefactor injectLibraryFragmentRefactor(
          LibraryFragmentRefactor instance) {
        LibraryFragmentRefactor_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        LibraryFragmentRefactor_MembersInjector.injectNavigationController(
            instance, navigationControllerProvider.get());
        LibraryFragmentRefactor_MembersInjector.injectApi(
            instance, providePubfrontRestServiceProvider.get());
        LibraryFragmentRefactor_MembersInjector.injectOkHttpClient(
            instance, providesOkHttpClientProvider.get());
        LibraryFragmentRefactor_MembersInjector.injectConnectivityLiveData(
            instance, provideConnectivityLiveDataProvider.get());
        return instance;
      }
    }

    /**
     * Home fragment factory; null check, then a new subcomponent.
     */
    private final class NewHomeFragmentSubcomponentFactory
        implements FragmentBuildersModule_NewHomeFragment.NewHomeFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_NewHomeFragment.NewHomeFragmentSubcomponent create(
          NewHomeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new NewHomeFragmentSubcomponentImpl(fragment);
      }
    }

    private final class NewHomeFragmentSubcomponentImpl
        implements FragmentBuildersModule_NewHomeFragment.NewHomeFragmentSubcomponent {
      private NewHomeFragmentSubcomponentImpl(NewHomeFragment fragment) {}

      @Override
      public void inject(NewHomeFragment fragment) {
        injectNewHomeFragment(fragment);
      }

      /**
       * Six members; the view model factory goes into a member named as a view model provider, and
       * NewHomeFragment is the only fragment here that gets the legacy sync helper.
       */
      private NewHomeFragment injectNewHomeFragment(NewHomeFragment instance) {
        NewHomeFragment_MembersInjector.injectViewModelProvider(
            instance, pubfrontViewModelFactoryProvider.get());
        NewHomeFragment_MembersInjector.injectNavigationController(
            instance, navigationControllerProvider.get());
        NewHomeFragment_MembersInjector.injectLegacySyncHelper(
            instance, provideLegacySyncHelperProvider.get());
        NewHomeFragment_MembersInjector.injectApi(
            instance, providePubfrontRestServiceProvider.get());
        NewHomeFragment_MembersInjector.injectOkHttpClient(
            instance, providesOkHttpClientProvider.get());
        NewHomeFragment_MembersInjector.injectConnectivityLiveData(
            instance, provideConnectivityLiveDataProvider.get());
        return instance;
      }
    }

    /**
     * Search fragment factory; null check, then a new subcomponent.
     */
    private final class SearchFragmentSubcomponentFactory
        implements FragmentBuildersModule_RefactorSearchFragment.SearchFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_RefactorSearchFragment.SearchFragmentSubcomponent create(
          SearchFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SearchFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SearchFragmentSubcomponentImpl
        implements FragmentBuildersModule_RefactorSearchFragment.SearchFragmentSubcomponent {
      private SearchFragmentSubcomponentImpl(SearchFragment fragment) {}

      @Override
      public void inject(SearchFragment fragment) {
        injectSearchFragment(fragment);
      }

      /**
       * Search fragment gets only the view model factory and the NavigationController.
       */
      private SearchFragment injectSearchFragment(SearchFragment instance) {
        SearchFragment_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        SearchFragment_MembersInjector.injectNavigationController(
            instance, navigationControllerProvider.get());
        return instance;
      }
    }

    /**
     * Search filters fragment factory; null check, then a new subcomponent.
     */
    private final class SearchFiltersFragmentSubcomponentFactory
        implements FragmentBuildersModule_SearchFiltersFragment.SearchFiltersFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_SearchFiltersFragment.SearchFiltersFragmentSubcomponent
          create(SearchFiltersFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SearchFiltersFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SearchFiltersFragmentSubcomponentImpl
        implements FragmentBuildersModule_SearchFiltersFragment.SearchFiltersFragmentSubcomponent {
      private SearchFiltersFragmentSubcomponentImpl(SearchFiltersFragment fragment) {}

      @Override
      public void inject(SearchFiltersFragment fragment) {
        injectSearchFiltersFragment(fragment);
      }

      /**
       * Search filters fragment gets the view model factory and the resource provider, not the
       * NavigationController.
       */
      private SearchFiltersFragment injectSearchFiltersFragment(SearchFiltersFragment instance) {
        SearchFiltersFragment_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        SearchFiltersFragment_MembersInjector.injectResourceProvider(
            instance, provideAndroidResourceProvider.get());
        return instance;
      }
    }

    /**
     * Search results fragment factory; null check, then a new subcomponent.
     */
    private final class SearchResultFragmentSubcomponentFactory
        implements FragmentBuildersModule_SearchResultFragment.SearchResultFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_SearchResultFragment.SearchResultFragmentSubcomponent
          create(SearchResultFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SearchResultFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SearchResultFragmentSubcomponentImpl
        implements FragmentBuildersModule_SearchResultFragment.SearchResultFragmentSubcomponent {
      private SearchResultFragmentSubcomponentImpl(SearchResultFragment fragment) {}

      @Override
      public void inject(SearchResultFragment fragment) {
        injectSearchResultFragment(fragment);
      }

      /**
       * Same two members as the search fragment.
       */
      private SearchResultFragment injectSearchResultFragment(SearchResultFragment instance) {
        SearchResultFragment_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        SearchResultFragment_MembersInjector.injectNavigationController(
            instance, navigationControllerProvider.get());
        return instance;
      }
    }

    /**
     * Settings fragment factory; null check, then a new subcomponent.
     */
    private final class SettingsFragmentSubcomponentFactory
        implements FragmentBuildersModule_SettingsFragment.SettingsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_SettingsFragment.SettingsFragmentSubcomponent create(
          SettingsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SettingsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SettingsFragmentSubcomponentImpl
        implements FragmentBuildersModule_SettingsFragment.SettingsFragmentSubcomponent {
      private SettingsFragmentSubcomponentImpl(SettingsFragment fragment) {}

      @Override
      public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
      }

      /**
       * Settings fragment: view model factory and NavigationController.
       */
      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        SettingsFragment_MembersInjector.injectNavigationController(
            instance, navigationControllerProvider.get());
        return instance;
      }
    }

    /**
     * Deferring dialog factory; null check, then a new subcomponent.
     */
    private final class BookOpenDeferringDialogSubcomponentFactory
        implements FragmentBuildersModule_BookOpenDeferringDialog.BookOpenDeferringDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_BookOpenDeferringDialog.BookOpenDeferringDialogSubcomponent
          create(BookOpenDeferringDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new BookOpenDeferringDialogSubcomponentImpl(dialog);
      }
    }

    private final class BookOpenDeferringDialogSubcomponentImpl
        implements FragmentBuildersModule_BookOpenDeferringDialog.BookOpenDeferringDialogSubcomponent {
      private BookOpenDeferringDialogSubcomponentImpl(BookOpenDeferringDialog dialog) {}

      @Override
      public void inject(BookOpenDeferringDialog dialog) {
        injectBookOpenDeferringDialog(dialog);
      }

      /**
       * Only the cached view model factory, under a member named as a view model provider.
       */
      private BookOpenDeferringDialog injectBookOpenDeferringDialog(
          BookOpenDeferringDialog instance) {
        BookOpenDeferringDialog_MembersInjector.injectViewModelProvider(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class FBM_BDD_BookDownloadDialogSubcomponentImpl
        implements FragmentBuildersModule_BookDownloadDialog.BookDownloadDialogSubcomponent {
      private FBM_BDD_BookDownloadDialogSubcomponentImpl(BookDownloadDialog dialog) {}

      @Override
      public void inject(BookDownloadDialog dialog) {
        injectBookDownloadDialog(dialog);
      }

      /**
       * Sets the cached view model factory on the download dialog.
       */
      private BookDownloadDialog injectBookDownloadDialog(BookDownloadDialog instance) {
        BookDownloadDialog_MembersInjector.injectViewModelProvider(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class FBM_BBOED_BookOpenErrorDialogSubcomponentImpl
        implements FragmentBuildersModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent {
      private FBM_BBOED_BookOpenErrorDialogSubcomponentImpl(BookOpenErrorDialog dialog) {}

      @Override
      public void inject(BookOpenErrorDialog dialog) {
        injectBookOpenErrorDialog(dialog);
      }

      /**
       * Sets the cached view model factory on the open-error dialog.
       */
      private BookOpenErrorDialog injectBookOpenErrorDialog(BookOpenErrorDialog instance) {
        BookOpenErrorDialog_MembersInjector.injectViewModelProvider(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class FBM_RBD_RateBookDialogSubcomponentImpl
        implements FragmentBuildersModule_RateBookDialog.RateBookDialogSubcomponent {
      private FBM_RBD_RateBookDialogSubcomponentImpl(RateBookDialog dialog) {}

      @Override
      public void inject(RateBookDialog dialog) {
        injectRateBookDialog(dialog);
      }

      /**
       * Sets the cached view model factory on the rate dialog.
       */
      private RateBookDialog injectRateBookDialog(RateBookDialog instance) {
        RateBookDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Rate dialog factory under MainActivity; null check, then a new subcomponent.
     */
    private final class FBM_RBD_RateBookDialogSubcomponentFactory
        implements FragmentBuildersModule_RateBookDialog.RateBookDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_RateBookDialog.RateBookDialogSubcomponent create(
          RateBookDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new FBM_RBD_RateBookDialogSubcomponentImpl(dialog);
      }
    }

    private final class FBM_CBD_CopyBooksDialogSubcomponentImpl
        implements FragmentBuildersModule_CopyBooksDialog.CopyBooksDialogSubcomponent {
      private FBM_CBD_CopyBooksDialogSubcomponentImpl(CopyBooksDialog dialog) {}

      @Override
      public void inject(CopyBooksDialog dialog) {
        injectCopyBooksDialog(dialog);
      }

      /**
       * Sets the cached view model factory on the copy-books dialog.
       */
      private CopyBooksDialog injectCopyBooksDialog(CopyBooksDialog instance) {
        CopyBooksDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Copy-books dialog factory under MainActivity; null check, then a new subcomponent.
     */
    private final class FBM_CBD_CopyBooksDialogSubcomponentFactory
        implements FragmentBuildersModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_CopyBooksDialog.CopyBooksDialogSubcomponent create(
          CopyBooksDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new FBM_CBD_CopyBooksDialogSubcomponentImpl(dialog);
      }
    }

    private final class CreateCollectionDialogSubcomponentImpl
        implements FragmentBuildersModule_CreateCollectionDialog.CreateCollectionDialogSubcomponent {
      private CreateCollectionDialogSubcomponentImpl(CreateCollectionDialog dialog) {}

      @Override
      public void inject(CreateCollectionDialog dialog) {
        injectCreateCollectionDialog(dialog);
      }

      /**
       * Sets the cached view model factory on the create dialog.
       */
      private CreateCollectionDialog injectCreateCollectionDialog(
          CreateCollectionDialog instance) {
        CreateCollectionDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Create dialog factory; null check, then a new subcomponent.
     */
    private final class CreateCollectionDialogSubcomponentFactory
        implements FragmentBuildersModule_CreateCollectionDialog.CreateCollectionDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_CreateCollectionDialog.CreateCollectionDialogSubcomponent
          create(CreateCollectionDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CreateCollectionDialogSubcomponentImpl(dialog);
      }
    }

    private final class RenameCollectionDialogSubcomponentImpl
        implements FragmentBuildersModule_CollectionRenameDialog.RenameCollectionDialogSubcomponent {
      private RenameCollectionDialogSubcomponentImpl(RenameCollectionDialog dialog) {}

      @Override
      public void inject(RenameCollectionDialog dialog) {
        injectRenameCollectionDialog(dialog);
      }

      /**
       * NavigationController is set before the view model factory; each call only assigns a
       * member, so the order has no effect.
       */
      private RenameCollectionDialog injectRenameCollectionDialog(
          RenameCollectionDialog instance) {
        RenameCollectionDialog_MembersInjector.injectNavigationController(
            instance, navigationControllerProvider.get());
        RenameCollectionDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Rename dialog factory; null check, then a new subcomponent.
     */
    private final class RenameCollectionDialogSubcomponentFactory
        implements FragmentBuildersModule_CollectionRenameDialog.RenameCollectionDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_CollectionRenameDialog.RenameCollectionDialogSubcomponent
          create(RenameCollectionDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new RenameCollectionDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Filtering list fragment factory; null check, then a new subcomponent.
     */
    private final class BookFilteringListFragmentSubcomponentFactory implements FragmentBuildersModule_BookCategoryFragment.BookFilteringListFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_BookCategoryFragment.BookFilteringListFragmentSubcomponent create(BookFilteringListFragment bookFilteringListFragment) {
        Preconditions.checkNotNull(bookFilteringListFragment);
        return new BookFilteringListFragmentSubcomponentImpl(bookFilteringListFragment);
      }
    }

    private final class BookFilteringListFragmentSubcomponentImpl implements FragmentBuildersModule_BookCategoryFragment.BookFilteringListFragmentSubcomponent {
      private BookFilteringListFragmentSubcomponentImpl(BookFilteringListFragment bookFilteringListFragment) {
      }

      @Override
      public void inject(BookFilteringListFragment bookFilteringListFragment) {
        injectBookFilteringListFragment(bookFilteringListFragment);
      }

      /**
       * The cast to ViewModelProvider.Factory restates the type provideViewModelFactory already
       * returns for this provider.
       */
      private BookFilteringListFragment injectBookFilteringListFragment(BookFilteringListFragment bookFilteringListFragment) {
        BookFilteringListFragment_MembersInjector.injectViewModelProvider(bookFilteringListFragment, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return bookFilteringListFragment;
      }
    }

    /**
     * Filtering options fragment factory; null check, then a new subcomponent.
     */
    private final class BookFilteringOptionsFragmentSubcomponentFactory implements FragmentBuildersModule_BookFilteringOptionsFragment.BookFilteringOptionsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_BookFilteringOptionsFragment.BookFilteringOptionsFragmentSubcomponent create(BookFilteringOptionsFragment bookFilteringOptionsFragment) {
        Preconditions.checkNotNull(bookFilteringOptionsFragment);
        return new BookFilteringOptionsFragmentSubcomponentImpl(bookFilteringOptionsFragment);
      }
    }

    private final class BookFilteringOptionsFragmentSubcomponentImpl implements FragmentBuildersModule_BookFilteringOptionsFragment.BookFilteringOptionsFragmentSubcomponent {
      private BookFilteringOptionsFragmentSubcomponentImpl(BookFilteringOptionsFragment bookFilteringOptionsFragment) {
      }

      @Override
      public void inject(BookFilteringOptionsFragment bookFilteringOptionsFragment) {
        injectBookFilteringOptionsFragment(bookFilteringOptionsFragment);
      }

      /**
       * Same single factory member as the filtering list fragment.
       */
      private BookFilteringOptionsFragment injectBookFilteringOptionsFragment(BookFilteringOptionsFragment bookFilteringOptionsFragment) {
        BookFilteringOptionsFragment_MembersInjector.injectViewModelProvider(bookFilteringOptionsFragment, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return bookFilteringOptionsFragment;
      }
    }

    /**
     * Option dialog factory; null check, then a new subcomponent.
     */
    private final class OptionCollectionDialogSubcomponentFactory implements FragmentBuildersModule_CollectionOptionDialog.OptionCollectionDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_CollectionOptionDialog.OptionCollectionDialogSubcomponent create(OptionCollectionDialog optionCollectionDialog) {
        Preconditions.checkNotNull(optionCollectionDialog);
        return new OptionCollectionDialogSubcomponentImpl(optionCollectionDialog);
      }
    }

    private final class OptionCollectionDialogSubcomponentImpl implements FragmentBuildersModule_CollectionOptionDialog.OptionCollectionDialogSubcomponent {
      private OptionCollectionDialogSubcomponentImpl(OptionCollectionDialog optionCollectionDialog) {
      }

      @Override
      public void inject(OptionCollectionDialog optionCollectionDialog) {
        injectOptionCollectionDialog(optionCollectionDialog);
      }

      /**
       * Three members: the view model factory, a MainActivityViewModel built by
       * getMainActivityViewModel for this injection, and the cached NavigationController. The view
       * model here comes from a direct constructor call, not from the factory passed in the first
       * call.
       */
      private OptionCollectionDialog injectOptionCollectionDialog(OptionCollectionDialog optionCollectionDialog) {
        OptionCollectionDialog_MembersInjector.injectViewModelFactory(optionCollectionDialog, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        OptionCollectionDialog_MembersInjector.injectMainActivityViewModel(optionCollectionDialog, DaggerAppComponent.this.getMainActivityViewModel());
        OptionCollectionDialog_MembersInjector.injectNavigationController(optionCollectionDialog, (NavigationController) DaggerAppComponent.this.navigationControllerProvider.get());
        return optionCollectionDialog;
      }
    }

    /**
     * Store layout fragment factory; null check, then a new subcomponent.
     */
    private final class StoreLayoutFragmentSubcomponentFactory implements FragmentBuildersModule_StoreLayoutFragment.StoreLayoutFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_StoreLayoutFragment.StoreLayoutFragmentSubcomponent create(StoreLayoutFragment storeLayoutFragment) {
        Preconditions.checkNotNull(storeLayoutFragment);
        return new StoreLayoutFragmentSubcomponentImpl(storeLayoutFragment);
      }
    }

    private final class StoreLayoutFragmentSubcomponentImpl implements FragmentBuildersModule_StoreLayoutFragment.StoreLayoutFragmentSubcomponent {
      private StoreLayoutFragmentSubcomponentImpl(StoreLayoutFragment storeLayoutFragment) {
      }

      @Override
      public void inject(StoreLayoutFragment storeLayoutFragment) {
        injectStoreLayoutFragment(storeLayoutFragment);
      }

      /**
       * Sets the cached view model factory as the fragment's view model provider member.
       */
      private StoreLayoutFragment injectStoreLayoutFragment(StoreLayoutFragment storeLayoutFragment) {
        StoreLayoutFragment_MembersInjector.injectViewModelProvider(storeLayoutFragment, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return storeLayoutFragment;
      }
    }
  }

  // Null check, then a new main subcomponent, whose constructor fills 17 children.
  private final class MainActivitySubcomponentFactory implements ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_MainActivity.MainActivitySubcomponent create(MainActivity mainActivity) {
      Preconditions.checkNotNull(mainActivity);
      return new MainActivitySubcomponentImpl(mainActivity);
    }
  }

  // Null check, then a new logout-in-progress subcomponent.
  private final class LogoutInProgressActivitySubcomponentFactory implements ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent create(LogoutInProgressActivity logoutInProgressActivity) {
      Preconditions.checkNotNull(logoutInProgressActivity);
      return new LogoutInProgressActivitySubcomponentImpl(logoutInProgressActivity);
    }
  }

  private final class LogoutInProgressActivitySubcomponentImpl implements ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent {
    private LogoutInProgressActivitySubcomponentImpl(LogoutInProgressActivity logoutInProgressActivity) {
    }

    @Override
    public void inject(LogoutInProgressActivity logoutInProgressActivity) {
      injectLogoutInProgressActivity(logoutInProgressActivity);
    }

    /**
     * Logout-in-progress activity gets the component-level dispatcher and the cached view model
     * factory only.
     */
    private LogoutInProgressActivity injectLogoutInProgressActivity(LogoutInProgressActivity logoutInProgressActivity) {
      LogoutInProgressActivity_MembersInjector.injectDispatchingAndroidInjector(logoutInProgressActivity, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      LogoutInProgressActivity_MembersInjector.injectViewModelFactory(logoutInProgressActivity, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
      return logoutInProgressActivity;
    }
  }

  // Null check, then a new logout subcomponent.
  private final class LogoutActivityRefactorSubcomponentFactory implements ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent.Factory {
    @Override
    public ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent create(LogoutActivityRefactor logoutActivityRefactor) {
      Preconditions.checkNotNull(logoutActivityRefactor);
      return new LogoutActivityRefactorSubcomponentImpl(logoutActivityRefactor);
    }
  }

  private final class LogoutActivityRefactorSubcomponentImpl implements ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent {
    private LogoutActivityRefactorSubcomponentImpl(LogoutActivityRefactor logoutActivityRefactor) {
    }

    @Override
    public void inject(LogoutActivityRefactor logoutActivityRefactor) {
      injectLogoutActivityRefactor(logoutActivityRefactor);
    }

    /**
     * Only the dispatching injector is set, and it is the component-level one.
     */
    private LogoutActivityRefactor injectLogoutActivityRefactor(LogoutActivityRefactor logoutActivityRefactor) {
      LogoutActivityRefactor_MembersInjector.injectDispatchingAndroidInjector(logoutActivityRefactor, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      return logoutActivityRefactor;
    }
  }

  // Null check, then a new login subcomponent.
  private final class LoginActivitySubcomponentFactory implements ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_LoginActivity.LoginActivitySubcomponent create(LoginActivity loginActivity) {
      Preconditions.checkNotNull(loginActivity);
      return new LoginActivitySubcomponentImpl(loginActivity);
    }
  }

  private final class LoginActivitySubcomponentImpl implements ActivityBindingModule_LoginActivity.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivity loginActivity) {
    }

    /**
     * New LoginManager around the cached API per call; the cast to PubfrontApi restates the
     * provider's type.
     */
    private LoginManager getLoginManager() {
      return new LoginManager((PubfrontApi) DaggerAppComponent.this.providePubfrontRestServiceProvider.get());
    }

    /**
     * New LoginScreenConfig from the application field per call.
     */
    private LoginScreenConfig getLoginScreenConfig() {
      return new LoginScreenConfig(DaggerAppComponent.this.application);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    /**
     * BaseActivity members, then the API, a new LoginManager that wraps the same API, and a new
     * LoginScreenConfig.
     */
    private LoginActivity injectLoginActivity(LoginActivity loginActivity) {
      BaseActivity_MembersInjector.injectViewModelFactory(loginActivity, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(loginActivity, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(loginActivity, (UserRepository) DaggerAppComponent.this.provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(loginActivity, (ConnectivityLiveData) DaggerAppComponent.this.provideConnectivityLiveDataProvider.get());
      LoginActivity_MembersInjector.injectApi(loginActivity, (PubfrontApi) DaggerAppComponent.this.providePubfrontRestServiceProvider.get());
      LoginActivity_MembersInjector.injectLoginManager(loginActivity, getLoginManager());
      LoginActivity_MembersInjector.injectConfig(loginActivity, getLoginScreenConfig());
      return loginActivity;
    }
  }

  // Null check, then a new licenses subcomponent.
  private final class LicensesActivitySubcomponentFactory implements ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent create(LicensesActivity licensesActivity) {
      Preconditions.checkNotNull(licensesActivity);
      return new LicensesActivitySubcomponentImpl(licensesActivity);
    }
  }

  private final class LicensesActivitySubcomponentImpl implements ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent {
    private LicensesActivitySubcomponentImpl(LicensesActivity licensesActivity) {
    }

    @Override
    public void inject(LicensesActivity licensesActivity) {
      injectLicensesActivity(licensesActivity);
    }

    /**
     * Four BaseActivity members with the component-level dispatcher.
     */
    private LicensesActivity injectLicensesActivity(LicensesActivity licensesActivity) {
      BaseActivity_MembersInjector.injectViewModelFactory(licensesActivity, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(licensesActivity, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(licensesActivity, (UserRepository) DaggerAppComponent.this.provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(licensesActivity, (ConnectivityLiveData) DaggerAppComponent.this.provideConnectivityLiveDataProvider.get());
      return licensesActivity;
    }
  }

  // Null check, then a new FAQ subcomponent.
  private final class FAQWebActivitySubcomponentFactory implements ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent create(FAQWebActivity faqWebActivity) {
      Preconditions.checkNotNull(faqWebActivity);
      return new FAQWebActivitySubcomponentImpl(faqWebActivity);
    }
  }

  private final class FAQWebActivitySubcomponentImpl implements ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent {
    private FAQWebActivitySubcomponentImpl(FAQWebActivity faqWebActivity) {
    }

    @Override
    public void inject(FAQWebActivity faqWebActivity) {
      injectFAQWebActivity(faqWebActivity);
    }

    /**
     * Four BaseActivity members with the component-level dispatcher.
     */
    private FAQWebActivity injectFAQWebActivity(FAQWebActivity faqWebActivity) {
      BaseActivity_MembersInjector.injectViewModelFactory(faqWebActivity, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(faqWebActivity, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(faqWebActivity, (UserRepository) DaggerAppComponent.this.provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(faqWebActivity, (ConnectivityLiveData) DaggerAppComponent.this.provideConnectivityLiveDataProvider.get());
      return faqWebActivity;
    }
  }

  // Comment-and-bookmark subcomponent with the same nine reader children as the reading one,
  // declared again as its own nested classes.
  private final class AudioBookCommentBookmarkActivitySubcomponentImpl implements ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent {
    private Provider<ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent.Factory> addNoteFragmentSubcomponentFactoryProvider;
  
    private Provider<ReaderModule_ReadingFragment.ReadingFragmentSubcomponent.Factory> readingFragmentSubcomponentFactoryProvider;
  
    private Provider<ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent.Factory> moreMenuDialogSubcomponentFactoryProvider;
  
    private Provider<ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;
  
    private Provider<ReaderModule_RateBookDialog.RateBookDialogSubcomponent.Factory> rateBookDialogSubcomponentFactoryProvider;
  
    private Provider<ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent.Factory> readingSettingsDialogSubcomponentFactoryProvider;
  
    private Provider<ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent.Factory> readingActionMoreDialogSubcomponentFactoryProvider;
  
    private Provider<ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent.Factory> readingNavigationDialogSubcomponentFactoryProvider;
  
    private Provider<ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent.Factory> readingFontDialogSubcomponentFactoryProvider;
  
    /**
     * Runs initialize so the nine child fields exist before the map is built.
     */
    private AudioBookCommentBookmarkActivitySubcomponentImpl(AudioBookCommentBookmarkActivity activity) {
      initialize(activity);
    }
  
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // 30 entries, the same keys as the reading map; the nine reader children are this
      // subcomponent's own providers, so dialogs opened here use its nested classes.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(30)
          .put(ActivityWebView.class, (Provider) activityWebViewSubcomponentFactoryProvider)
          .put(AudioBookCommentBookmarkActivity.class, (Provider) audioBookCommentBookmarkActivitySubcomponentFactoryProvider)
          .put(CarPlayerAudioBookActivity.class, (Provider) carPlayerAudioBookActivitySubcomponentFactoryProvider)
          .put(FAQWebActivity.class, (Provider) fAQWebActivitySubcomponentFactoryProvider)
          .put(LicensesActivity.class, (Provider) licensesActivitySubcomponentFactoryProvider)
          .put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
          .put(LogoutActivityRefactor.class, (Provider) logoutActivityRefactorSubcomponentFactoryProvider)
          .put(LogoutInProgressActivity.class, (Provider) logoutInProgressActivitySubcomponentFactoryProvider)
          .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
          .put(NormalPlayerAudioBookActivity.class, (Provider) normalPlayerAudioBookActivitySubcomponentFactoryProvider)
          .put(OnboardingSlidesActivity.class, (Provider) onboardingSlidesActivitySubcomponentFactoryProvider)
          .put(ReadingActivity.class, (Provider) readingActivitySubcomponentFactoryProvider)
          .put(FinishBookActivity.class, (Provider) finishBookActivitySubcomponentFactoryProvider)
          .put(RateBookActivity.class, (Provider) rateBookActivitySubcomponentFactoryProvider)
          .put(AudioBookActivity.class, (Provider) audioBookActivitySubcomponentFactoryProvider)
          .put(SignUpActivity.class, (Provider) signUpActivitySubcomponentFactoryProvider)
          .put(SingleCollectionActivity.class, (Provider) singleCollectionActivitySubcomponentFactoryProvider)
          .put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider)
          .put(BookDetailsActivity.class, (Provider) bookDetailsActivitySubcomponentFactoryProvider)
          .put(TermsAndConditionsActivity.class, (Provider) termsAndConditionsActivitySubcomponentFactoryProvider)
          .put(AudioPlaybackService.class, (Provider) audioPlaybackServiceSubcomponentFactoryProvider)
          .put(ReadingFragment.class, (Provider) readingFragmentSubcomponentFactoryProvider)
          .put(AddNoteFragment.class, (Provider) addNoteFragmentSubcomponentFactoryProvider)
          .put(MoreMenuDialog.class, (Provider) moreMenuDialogSubcomponentFactoryProvider)
          .put(CopyBooksDialog.class, (Provider) copyBooksDialogSubcomponentFactoryProvider)
          .put(RateBookDialog.class, (Provider) rateBookDialogSubcomponentFactoryProvider)
          .put(ReadingSettingsDialog.class, (Provider) readingSettingsDialogSubcomponentFactoryProvider)
          .put(ReadingActionMoreDialog.class, (Provider) readingActionMoreDialogSubcomponentFactoryProvider)
          .put(ReadingNavigationDialog.class, (Provider) readingNavigationDialogSubcomponentFactoryProvider)
          .put(ReadingFontDialog.class, (Provider) readingFontDialogSubcomponentFactoryProvider)
          .build();
    }
  
    /**
     * Shadows the component-level method; the activity gets this 30-entry dispatcher.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Nine anonymous providers resolving to this subcomponent's nested factories.
     */
    private void initialize(AudioBookCommentBookmarkActivity activity) {
      this.readingFragmentSubcomponentFactoryProvider = new Provider<ReaderModule_ReadingFragment.ReadingFragmentSubcomponent.Factory>() {
        @Override
        public ReaderModule_ReadingFragment.ReadingFragmentSubcomponent.Factory get() {
          return new ReadingFragmentSubcomponentFactory();
        }
      };
      this.addNoteFragmentSubcomponentFactoryProvider = new Provider<ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent.Factory>() {
        @Override
        public ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent.Factory get() {
          return new AddNoteFragmentSubcomponentFactory();
        }
      };
      this.moreMenuDialogSubcomponentFactoryProvider = new Provider<ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent.Factory>() {
        @Override
        public ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent.Factory get() {
          return new RM_AMMF_MoreMenuDialogSubcomponentFactory();
        }
      };
      this.copyBooksDialogSubcomponentFactoryProvider = new Provider<ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory>() {
        @Override
        public ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory get() {
          return new RM_CBD_CopyBooksDialogSubcomponentFactory();
        }
      };
      this.rateBookDialogSubcomponentFactoryProvider = new Provider<ReaderModule_RateBookDialog.RateBookDialogSubcomponent.Factory>() {
        @Override
        public ReaderModule_RateBookDialog.RateBookDialogSubcomponent.Factory get() {
          return new RM_RBD_RateBookDialogSubcomponentFactory();
        }
      };
      this.readingSettingsDialogSubcomponentFactoryProvider = new Provider<ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent.Factory>() {
        @Override
        public ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent.Factory get() {
          return new ReadingSettingsDialogSubcomponentFactory();
        }
      };
      this.readingActionMoreDialogSubcomponentFactoryProvider = new Provider<ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent.Factory>() {
        @Override
        public ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent.Factory get() {
          return new ReadingActionMoreDialogSubcomponentFactory();
        }
      };
      this.readingNavigationDialogSubcomponentFactoryProvider = new Provider<ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent.Factory>() {
        @Override
        public ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent.Factory get() {
          return new ReadingNavigationDialogSubcomponentFactory();
        }
      };
      this.readingFontDialogSubcomponentFactoryProvider = new Provider<ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent.Factory>() {
        @Override
        public ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent.Factory get() {
          return new ReadingFontDialogSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(AudioBookCommentBookmarkActivity activity) {
      injectAudioBookCommentBookmarkActivity(activity);
    }

    /**
     * Only the four BaseActivity members; unlike ReadingActivity, this activity receives no
     * ReadingViewModelFactory.Provider, although its settings, action, navigation and font dialogs
     * and its reader fragment each build one.
     */
    private AudioBookCommentBookmarkActivity injectAudioBookCommentBookmarkActivity(AudioBookCommentBookmarkActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(instance, provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(instance, provideConnectivityLiveDataProvider.get());
      return instance;
    }

    /**
     * The explicit private constructors on these factories do not restrict the enclosing
     * subcomponent, which creates them in initialize.
     */
    private final class AddNoteFragmentSubcomponentFactory implements ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent.Factory {
      private AddNoteFragmentSubcomponentFactory() {
      }

      @Override
      public ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent create(AddNoteFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AddNoteFragmentSubcomponentImpl(fragment);
      }
    }

    private final class RM_AMMF_MoreMenuDialogSubcomponentFactory implements ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent.Factory {
      private RM_AMMF_MoreMenuDialogSubcomponentFactory() {
      }

      @Override
      public ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent create(MoreMenuDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new RM_AMMF_MoreMenuDialogSubcomponentImpl(dialog);
      }
    }

    private final class RM_CBD_CopyBooksDialogSubcomponentFactory implements ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory {
      private RM_CBD_CopyBooksDialogSubcomponentFactory() {
      }

      @Override
      public ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent create(CopyBooksDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new RM_CBD_CopyBooksDialogSubcomponentImpl(dialog);
      }
    }

    private final class RM_RBD_RateBookDialogSubcomponentFactory implements ReaderModule_RateBookDialog.RateBookDialogSubcomponent.Factory {
      private RM_RBD_RateBookDialogSubcomponentFactory() {
      }

      @Override
      public ReaderModule_RateBookDialog.RateBookDialogSubcomponent create(RateBookDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new RM_RBD_RateBookDialogSubcomponentImpl(dialog);
      }
    }

    private final class ReadingSettingsDialogSubcomponentFactory implements ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent.Factory {
      private ReadingSettingsDialogSubcomponentFactory() {
      }

      @Override
      public ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent create(ReadingSettingsDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new ReadingSettingsDialogSubcomponentImpl(dialog);
      }
    }

    private final class ReadingActionMoreDialogSubcomponentFactory implements ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent.Factory {
      private ReadingActionMoreDialogSubcomponentFactory() {
      }

      @Override
      public ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent create(ReadingActionMoreDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new ReadingActionMoreDialogSubcomponentImpl(dialog);
      }
    }

    private final class ReadingNavigationDialogSubcomponentFactory implements ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent.Factory {
      private ReadingNavigationDialogSubcomponentFactory() {
      }

      @Override
      public ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent create(ReadingNavigationDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new ReadingNavigationDialogSubcomponentImpl(dialog);
      }
    }

    private final class ReadingFontDialogSubcomponentFactory implements ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent.Factory {
      private ReadingFontDialogSubcomponentFactory() {
      }

      @Override
      public ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent create(ReadingFontDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new ReadingFontDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Distinct from the class of the same name inside the reading subcomponent; only this one is
     * reached from this activity's map.
     */
    private final class AddNoteFragmentSubcomponentImpl implements ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent {
      private AddNoteFragmentSubcomponentImpl(AddNoteFragment fragment) {
      }

      // AddNoteFragment has no injected members.
      @Override
      public void inject(AddNoteFragment fragment) {
      }
    }

    /**
     * More-menu dialog subcomponent with one member.
     */
    private final class RM_AMMF_MoreMenuDialogSubcomponentImpl implements ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent {
      private RM_AMMF_MoreMenuDialogSubcomponentImpl(MoreMenuDialog dialog) {
      }

      @Override
      public void inject(MoreMenuDialog dialog) {
        injectMoreMenuDialog(dialog);
      }

      private MoreMenuDialog injectMoreMenuDialog(MoreMenuDialog instance) {
        MoreMenuDialog_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Copy-books dialog subcomponent with one member.
     */
    private final class RM_CBD_CopyBooksDialogSubcomponentImpl implements ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent {
      private RM_CBD_CopyBooksDialogSubcomponentImpl(CopyBooksDialog dialog) {
      }

      @Override
      public void inject(CopyBooksDialog dialog) {
        injectCopyBooksDialog(dialog);
      }

      private CopyBooksDialog injectCopyBooksDialog(CopyBooksDialog instance) {
        CopyBooksDialog_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Rate dialog subcomponent with one member.
     */
    private final class RM_RBD_RateBookDialogSubcomponentImpl implements ReaderModule_RateBookDialog.RateBookDialogSubcomponent {
      private RM_RBD_RateBookDialogSubcomponentImpl(RateBookDialog dialog) {
      }

      @Override
      public void inject(RateBookDialog dialog) {
        injectRateBookDialog(dialog);
      }

      private RateBookDialog injectRateBookDialog(RateBookDialog instance) {
        RateBookDialog_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Settings dialog subcomponent carrying its own getProvider, since this activity subcomponent
     * defines none.
     */
    private final class ReadingSettingsDialogSubcomponentImpl implements ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent {
      private ReadingSettingsDialogSubcomponentImpl(ReadingSettingsDialog dialog) {
      }

      @Override
      public void inject(ReadingSettingsDialog dialog) {
        injectReadingSettingsDialog(dialog);
      }

      private ReadingSettingsDialog injectReadingSettingsDialog(ReadingSettingsDialog instance) {
        ReadingSettingsDialog_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
        return instance;
      }

      /**
       * Builds a new ReadingViewModelFactory.Provider per call from the application field and nine
       * cached bindings. The arguments are the same ten, in the same order, as in the reading
       * subcomponent's getProvider and the four other copies in this subcomponent, so a change to
       * that constructor must reach all six.
       */
      private ReadingViewModelFactory.Provider getProvider() {
        return new ReadingViewModelFactory.Provider(DaggerAppComponent.this.application, DaggerAppComponent.this.provideBookmarkRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideHomeRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideBookProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideReadingProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideWorkManagerProvider.get(), DaggerAppComponent.this.provideSyncManagerProvider.get(), DaggerAppComponent.this.provideAppStatesProvider.get(), DaggerAppComponent.this.provideReaderManagerProvider.get(), DaggerAppComponent.this.provideLibrarySyncRequestingLiveDataProvider.get());
      }
    }

    /**
     * Action dialog subcomponent with the same self-contained getProvider as the settings dialog.
     */
    private final class ReadingActionMoreDialogSubcomponentImpl implements ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent {
      private ReadingActionMoreDialogSubcomponentImpl(ReadingActionMoreDialog dialog) {
      }

      @Override
      public void inject(ReadingActionMoreDialog dialog) {
        injectReadingActionMoreDialog(dialog);
      }

      private ReadingActionMoreDialog injectReadingActionMoreDialog(ReadingActionMoreDialog instance) {
        ReadingActionMoreDialog_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
        return instance;
      }

      private ReadingViewModelFactory.Provider getProvider() {
        return new ReadingViewModelFactory.Provider(DaggerAppComponent.this.application, DaggerAppComponent.this.provideBookmarkRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideHomeRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideBookProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideReadingProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideWorkManagerProvider.get(), DaggerAppComponent.this.provideSyncManagerProvider.get(), DaggerAppComponent.this.provideAppStatesProvider.get(), DaggerAppComponent.this.provideReaderManagerProvider.get(), DaggerAppComponent.this.provideLibrarySyncRequestingLiveDataProvider.get());
      }
    }

    /**
     * Navigation dialog subcomponent with the same self-contained getProvider.
     */
    private final class ReadingNavigationDialogSubcomponentImpl implements ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent {
      private ReadingNavigationDialogSubcomponentImpl(ReadingNavigationDialog dialog) {
      }

      @Override
      public void inject(ReadingNavigationDialog dialog) {
        injectReadingNavigationDialog(dialog);
      }

      private ReadingNavigationDialog injectReadingNavigationDialog(ReadingNavigationDialog instance) {
        ReadingNavigationDialog_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
        return instance;
      }

      private ReadingViewModelFactory.Provider getProvider() {
        return new ReadingViewModelFactory.Provider(DaggerAppComponent.this.application, DaggerAppComponent.this.provideBookmarkRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideHomeRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideBookProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideReadingProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideWorkManagerProvider.get(), DaggerAppComponent.this.provideSyncManagerProvider.get(), DaggerAppComponent.this.provideAppStatesProvider.get(), DaggerAppComponent.this.provideReaderManagerProvider.get(), DaggerAppComponent.this.provideLibrarySyncRequestingLiveDataProvider.get());
      }
    }

    /**
     * Font dialog subcomponent with the same self-contained getProvider.
     */
    private final class ReadingFontDialogSubcomponentImpl implements ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent {
      private ReadingFontDialogSubcomponentImpl(ReadingFontDialog dialog) {
      }

      @Override
      public void inject(ReadingFontDialog dialog) {
        injectReadingFontDialog(dialog);
      }

      private ReadingFontDialog injectReadingFontDialog(ReadingFontDialog instance) {
        ReadingFontDialog_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
        return instance;
      }

      private ReadingViewModelFactory.Provider getProvider() {
        return new ReadingViewModelFactory.Provider(DaggerAppComponent.this.application, DaggerAppComponent.this.provideBookmarkRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideHomeRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideBookProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideReadingProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideWorkManagerProvider.get(), DaggerAppComponent.this.provideSyncManagerProvider.get(), DaggerAppComponent.this.provideAppStatesProvider.get(), DaggerAppComponent.this.provideReaderManagerProvider.get(), DaggerAppComponent.this.provideLibrarySyncRequestingLiveDataProvider.get());
      }
    }

        /**
         * Reader fragment subcomponent with its own getProvider; the fields are read unqualified
         * and resolve to the component.
         */
        private final class ReadingFragmentSubcomponentImpl implements ReaderModule_ReadingFragment.ReadingFragmentSubcomponent {
            private ReadingFragmentSubcomponentImpl(ReadingFragment fragment) {}

            private ReadingViewModelFactory.Provider getProvider() {
                return new ReadingViewModelFactory
                        .Provider(application,
                                  provideBookmarkRepository$app_pubfrontReleaseProvider.get(),
                                  provideHomeRepository$app_pubfrontReleaseProvider.get(),
                                  provideBookProgressRepository$app_pubfrontReleaseProvider.get(),
                                  provideReadingProgressRepository$app_pubfrontReleaseProvider.get(),
                                  provideWorkManagerProvider.get(),
                                  provideSyncManagerProvider.get(),
                                  provideAppStatesProvider.get(),
                                  provideReaderManagerProvider.get(),
                                  provideLibrarySyncRequestingLiveDataProvider.get()
                        );
            }

            /**
             * Sets the fragment's reading view model provider to a newly built one.
             */
            private ReadingFragment injectReadingFragment(ReadingFragment fragment) {
                ReadingFragment_MembersInjector.injectReadingViewModelFactoryProvider(fragment, getProvider());
                return fragment;
            }

            @Override
            public void inject(ReadingFragment fragment) {
                this.injectReadingFragment(fragment);
            }
        }

        /**
         * Null check, then a new reader fragment subcomponent.
         */
        private final class ReadingFragmentSubcomponentFactory implements ReaderModule_ReadingFragment.ReadingFragmentSubcomponent.Factory {
            @Override
            public ReaderModule_ReadingFragment.ReadingFragmentSubcomponent create(ReadingFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new ReadingFragmentSubcomponentImpl(fragment);
            }
        }
  }

  // Null check, then a new car player subcomponent.
  private final class CarPlayerAudioBookActivitySubcomponentFactory implements ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent create(CarPlayerAudioBookActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CarPlayerAudioBookActivitySubcomponentImpl(activity);
    }
  }

  // Car player subcomponent with the same two audio-module children as the normal player, declared
  // again as its own nested classes.
  private final class CarPlayerAudioBookActivitySubcomponentImpl implements ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent {
    private Provider<AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent.Factory> moreMenuDialogSubcomponentFactoryProvider;
  
    private Provider<AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;
  
    private CarPlayerAudioBookActivitySubcomponentImpl(CarPlayerAudioBookActivity activity) {
      initialize(activity);
    }
  
    /**
     * Same 23 keys as the normal player map, mapped to this subcomponent's own providers.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(23)
          .put(ActivityWebView.class, (Provider) activityWebViewSubcomponentFactoryProvider)
          .put(AudioBookCommentBookmarkActivity.class, (Provider) audioBookCommentBookmarkActivitySubcomponentFactoryProvider)
          .put(CarPlayerAudioBookActivity.class, (Provider) carPlayerAudioBookActivitySubcomponentFactoryProvider)
          .put(FAQWebActivity.class, (Provider) fAQWebActivitySubcomponentFactoryProvider)
          .put(LicensesActivity.class, (Provider) licensesActivitySubcomponentFactoryProvider)
          .put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
          .put(LogoutActivityRefactor.class, (Provider) logoutActivityRefactorSubcomponentFactoryProvider)
          .put(LogoutInProgressActivity.class, (Provider) logoutInProgressActivitySubcomponentFactoryProvider)
          .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
          .put(NormalPlayerAudioBookActivity.class, (Provider) normalPlayerAudioBookActivitySubcomponentFactoryProvider)
          .put(OnboardingSlidesActivity.class, (Provider) onboardingSlidesActivitySubcomponentFactoryProvider)
          .put(ReadingActivity.class, (Provider) readingActivitySubcomponentFactoryProvider)
          .put(FinishBookActivity.class, (Provider) finishBookActivitySubcomponentFactoryProvider)
          .put(RateBookActivity.class, (Provider) rateBookActivitySubcomponentFactoryProvider)
          .put(AudioBookActivity.class, (Provider) audioBookActivitySubcomponentFactoryProvider)
          .put(SignUpActivity.class, (Provider) signUpActivitySubcomponentFactoryProvider)
          .put(SingleCollectionActivity.class, (Provider) singleCollectionActivitySubcomponentFactoryProvider)
          .put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider)
          .put(BookDetailsActivity.class, (Provider) bookDetailsActivitySubcomponentFactoryProvider)
          .put(TermsAndConditionsActivity.class, (Provider) termsAndConditionsActivitySubcomponentFactoryProvider)
          .put(AudioPlaybackService.class, (Provider) audioPlaybackServiceSubcomponentFactoryProvider)
          .put(MoreMenuDialog.class, (Provider) moreMenuDialogSubcomponentFactoryProvider)
          .put(CopyBooksDialog.class, (Provider) copyBooksDialogSubcomponentFactoryProvider)
          .build();
    }
  
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }
  
    /**
     * Two child providers, each allocating a new dialog factory per get().
     */
    private void initialize(final CarPlayerAudioBookActivity activity) {
      this.moreMenuDialogSubcomponentFactoryProvider = new Provider<AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent.Factory>() {
        @Override
        public AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent.Factory get() {
          return new AM_MMF_MoreMenuDialogSubcomponentFactory();
        }
      };
      this.copyBooksDialogSubcomponentFactoryProvider = new Provider<AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory>() {
        @Override
        public AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory get() {
          return new AM_CBD_CopyBooksDialogSubcomponentFactory();
        }
      };
    }
  
    @Override
    public void inject(CarPlayerAudioBookActivity activity) {
      injectCarPlayerAudioBookActivity(activity);
    }
  
    /**
     * Five members: the four BaseActivity ones and the AudioBookActivity view model factory;
     * unlike the normal player, no client or API is set here.
     */
    private CarPlayerAudioBookActivity injectCarPlayerAudioBookActivity(
        CarPlayerAudioBookActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(instance, provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(instance, provideConnectivityLiveDataProvider.get());
      AudioBookActivity_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
      return instance;
    }
  
    /**
     * More-menu dialog factory; null check, then a new subcomponent.
     */
    private final class AM_MMF_MoreMenuDialogSubcomponentFactory implements AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent.Factory {
      @Override
      public AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent create(
          MoreMenuDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new AM_MMF_MoreMenuDialogSubcomponentImpl(dialog);
      }
    }

  
    private final class AM_MMF_MoreMenuDialogSubcomponentImpl implements AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent {
      private AM_MMF_MoreMenuDialogSubcomponentImpl(MoreMenuDialog dialog) {
      }
  
      @Override
      public void inject(MoreMenuDialog dialog) {
        injectMoreMenuDialog(dialog);
      }
  
      /**
       * Sets the cached view model factory.
       */
      private MoreMenuDialog injectMoreMenuDialog(MoreMenuDialog instance) {
        MoreMenuDialog_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

  
    /**
     * Copy-books dialog factory; null check, then a new subcomponent.
     */
    private final class AM_CBD_CopyBooksDialogSubcomponentFactory implements AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory {
      @Override
      public AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent create(
          CopyBooksDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new AM_CBD_CopyBooksDialogSubcomponentImpl(dialog);
      }
    }

  
    private final class AM_CBD_CopyBooksDialogSubcomponentImpl implements AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent {
      private AM_CBD_CopyBooksDialogSubcomponentImpl(CopyBooksDialog dialog) {
      }
  
      @Override
      public void inject(CopyBooksDialog dialog) {
        injectCopyBooksDialog(dialog);
      }
  
      /**
       * Sets the cached view model factory.
       */
      private CopyBooksDialog injectCopyBooksDialog(CopyBooksDialog instance) {
        CopyBooksDialog_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

    // Null check, then a new comment-and-bookmark subcomponent, whose constructor fills nine
    // children.
    private final class AudioBookCommentBookmarkActivitySubcomponentFactory implements ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent.Factory {
        @Override
        public ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent create(AudioBookCommentBookmarkActivity activity) {
            Preconditions.checkNotNull(activity);
            return new AudioBookCommentBookmarkActivitySubcomponentImpl(activity);
        }
    }

    // Web view activity subcomponent; unqualified calls reach the component, so the activity gets
    // the 21-entry dispatcher.
    private final class ActivityWebViewSubcomponentImpl implements ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent {
        private ActivityWebViewSubcomponentImpl(ActivityWebView view) {
        }

        /**
         * Four BaseActivity members from the cached providers.
         */
        private ActivityWebView injectActivityWebView(ActivityWebView view) {
            BaseActivity_MembersInjector.injectViewModelFactory(view, pubfrontViewModelFactoryProvider.get());
            BaseActivity_MembersInjector.injectDispatchingAndroidInjector(view, getDispatchingAndroidInjectorOfObject());
            BaseActivity_MembersInjector.injectUserRepository(view, provideUserRepository$app_pubfrontReleaseProvider.get());
            BaseActivity_MembersInjector.injectConnectivityLiveData(view, provideConnectivityLiveDataProvider.get());
            return view;
        }

        @Override
        public void inject(ActivityWebView view) {
            this.injectActivityWebView(view);
        }
    }

    // Null check, then a new web view subcomponent.
    private final class ActivityWebViewSubcomponentFactory implements ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent.Factory {
        @Override
        public ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent create(ActivityWebView view) {
            Preconditions.checkNotNull(view);
            return new ActivityWebViewSubcomponentImpl(view);
        }
    }
}
