package com.qualerel.injection;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.qualerel.api.PubfrontApi;
import com.qualerel.bookDownload.BookDownloadDialog;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog;
import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.data.LibrarySyncProgressLiveData;
import com.qualerel.data.LibrarySyncRequestingLiveData;
import com.qualerel.data.UserSignedInLiveData;
import com.qualerel.data.remote.BaseUrlSelectionInterceptor;
import com.qualerel.database.QualerelDatabase;
import com.qualerel.finishBook.FinishBookActivity;
import com.qualerel.legacy.LegacySyncHelper;
import com.qualerel.mediaplayer.AudioBookCommentBookmarkActivity;
import com.qualerel.mediaplayer.model.AudioProvider;
import com.qualerel.mediaplayer.model.AudioProvider_Factory;
import com.qualerel.mediaplayer.model.AudioProvider_MembersInjector;
import com.qualerel.mediaplayer.others.AudioPlaybackService;
import com.qualerel.mediaplayer.others.AudioPlaybackService_MembersInjector;
import com.qualerel.rateBook.RateBookActivity;
import com.qualerel.reader.ActivityWebView;
import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.reader.BookDetailsActivity;
import com.qualerel.reader.FAQWebActivity;
import com.qualerel.reader.LicensesActivity;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.reader.ReaderApplication_MembersInjector;
import com.qualerel.reader.SingleCollectionActivity;
import com.qualerel.reader.SingleCollectionFragment;
import com.qualerel.reader.SplashActivity;
import com.qualerel.reader.TermsAndConditionsActivity;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.RateBookDialog;
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity;
import com.qualerel.readium.ReadingActivity;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.audiobook.AudioBookActivity;
import com.qualerel.ui.audiobook.carplayer.CarPlayerAudioBookActivity;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;
import com.qualerel.ui.collection.CollectionModule_BookBookOpenErrorDialog;
import com.qualerel.ui.collection.CollectionModule_BookDownloadDialog;
import com.qualerel.ui.collection.CollectionModule_CopyBooksDialog;
import com.qualerel.ui.collection.CollectionModule_RateBookDialog;
import com.qualerel.ui.collection.CollectionModule_SingleCollectionFragment;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.library_fragment.repository.CollectionsRepository;
import com.qualerel.ui.login.LoginActivity;
import com.qualerel.ui.logout.LogoutActivityRefactor;
import com.qualerel.ui.logout.LogoutInProgressActivity;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.ui.search_fragment.repository.CategoryRepository;
import com.qualerel.ui.signup.SignUpActivity;
import com.qualerel.utils.AppForegroundLiveData;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.ReadProgressUploadHelper;
import com.qualerel.utils.SyncManager;
import com.qualerel.utils.viewmodel.PubfrontViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component that implements AppComponent. It holds one Provider per app-wide binding and one
 * per activity or service subcomponent factory. The nested classes reach these fields through
 * DaggerAppComponent.this.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each subcomponent factory provider below is put into the class-keyed injector map under its
   * activity or service class. A class left out of that map cannot be injected through the
   * dispatching injector.
   */
  private Provider<ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent.Factory> activityWebViewSubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent.Factory> audioBookActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent.Factory> audioBookCommentBookmarkActivitySubcomponentFactoryProvider;
  private Provider<ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent.Factory> audioPlaybackServiceSubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent.Factory> bookDetailsActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent.Factory> carPlayerAudioBookActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent.Factory> fAQWebActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent.Factory> finishBookActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent.Factory> licensesActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent.Factory> logoutActivityRefactorSubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent.Factory> logoutInProgressActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent.Factory> normalPlayerAudioBookActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent.Factory> onboardingSlidesActivitySubcomponentFactoryProvider;
  /**
   * App-wide bindings. Callers of the accessor methods and the member injectors read from these
   * same fields, so any caching or scoping rule is kept in one place.
   */
  private Provider<AppForegroundLiveData> provideAppForegroundLiveDataProvider;
  private Provider<BookProgressRepository> provideBookProgressRepository$app_pubfrontReleaseProvider;
  private Provider<CategoryRepository> provideCategoryRepository$app_pubfrontReleaseProvider;
  private Provider<CollectionsRepository> provideCollectionsRepository$app_pubfrontReleaseProvider;
  private Provider<ConnectivityLiveData> provideConnectivityLiveDataProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<BooksRepository> provideHomeRepository$app_pubfrontReleaseProvider;
  private Provider<LegacySyncHelper> provideLegacySyncHelperProvider;
  private Provider<LibrarySyncProgressLiveData> provideLibrarySyncProgressLiveDataProvider;
  private Provider<LibrarySyncRequestingLiveData> provideLibrarySyncRequestingLiveDataProvider;
  private Provider<PubfrontApi> providePubfrontRestServiceProvider;
  private Provider<SyncManager> provideSyncManagerProvider;
  private Provider<UserRepository> provideUserRepository$app_pubfrontReleaseProvider;
  private Provider<UserSignedInLiveData> provideUserSignedInLiveDataProvider;
  private Provider<ReadProgressUploadHelper> providerReadProgressUploadHelperProvider;
  private Provider<BaseUrlSelectionInterceptor> providesHostSelectionInterceptorProvider;
  private Provider<QualerelDatabase> providesRoomDatabase$app_pubfrontReleaseProvider;
  private Provider<PubfrontViewModelFactory> pubfrontViewModelFactoryProvider;
  private Provider<ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent.Factory> rateBookActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent.Factory> readingActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent.Factory> signUpActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;
  /**
   * Passed to AudioProvider when a playback service is injected.
   */
  private final Application application;

  @Override
  public void inject(ReaderApplication application) {
    injectReaderApplication(application);
  }

  /**
   * The PubfrontViewModelFactory binding is exposed under the framework type
   * ViewModelProvider.Factory, so callers only depend on the androidx interface.
   */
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
    return provideLibrarySyncProgressLiveDataProvider.get();
  }

  /**
   * DummyBookHelper is injected on request rather than built by the component. The caller owns the
   * instance, and only its fields are filled in.
   */
  @Override
  public void inject(DummyBookHelper helper) {
    injectDummyBookHelper(helper);
  }

  /**
   * Sets the application's fields one by one and returns the same instance, so this can be
   * chained. Every value except the upload helper is resolved right here, during injection.
   */
  private ReaderApplication injectReaderApplication(ReaderApplication instance) {
    ReaderApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    ReaderApplication_MembersInjector.injectBaseUrlSelectionInterceptor(instance, providesHostSelectionInterceptorProvider.get());
    ReaderApplication_MembersInjector.injectWorkerFactory(instance, getSampleWorkerFactory());
    ReaderApplication_MembersInjector.injectAppForegroundLiveData(instance, provideAppForegroundLiveDataProvider.get());
    ReaderApplication_MembersInjector.injectUserSignedInLiveData(instance, provideUserSignedInLiveDataProvider.get());
    // The Provider itself is injected here, not its get() result. So ReadProgressUploadHelper is
    // only created when the application asks for it, not when the application is injected.
    ReaderApplication_MembersInjector.injectReadProgressUploadHelperProvider(instance, providerReadProgressUploadHelperProvider);
    return instance;
  }

  /**
   * Fills in four fields from the root component's providers. The helper's constructor is never
   * called here.
   */
  private DummyBookHelper injectDummyBookHelper(DummyBookHelper instance) {
    DummyBookHelper_MembersInjector.injectGson(instance, provideGsonProvider.get());
    DummyBookHelper_MembersInjector.injectBooksRepository(instance, provideHomeRepository$app_pubfrontReleaseProvider.get());
    DummyBookHelper_MembersInjector.injectCollectionsRepository(instance, provideCollectionsRepository$app_pubfrontReleaseProvider.get());
    DummyBookHelper_MembersInjector.injectQualerelDatabase(instance, providesRoomDatabase$app_pubfrontReleaseProvider.get());
    return instance;
  }

  /**
   * Per-service subcomponent for AudioPlaybackService. The service passed to the constructor is
   * not stored. It is only needed to satisfy the factory's create signature.
   */
  private final class AudioPlaybackServiceSubcomponentImpl implements ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent {
    private AudioPlaybackServiceSubcomponentImpl(AudioPlaybackService service) {
    }

    @Override
    public void inject(AudioPlaybackService service) {
      injectAudioPlaybackService(service);
    }

    /**
     * Every call builds a new AudioProvider from the application, so two injected services never
     * share one through this path.
     */
    private AudioProvider getAudioProvider() {
      // Construction must come before member injection. The api field is only set after
      // newInstance has returned the object.
      return injectAudioProvider(AudioProvider_Factory.newInstance(application));
    }

    private AudioProvider injectAudioProvider(AudioProvider instance) {
      // The api comes from the parent component's provider, so it follows the root binding rather
      // than this subcomponent.
      AudioProvider_MembersInjector.injectApi(instance, DaggerAppComponent.this.providePubfrontRestServiceProvider.get());
      return instance;
    }

    private AudioPlaybackService injectAudioPlaybackService(AudioPlaybackService instance) {
      // Builds its own AudioProvider, while the sync manager and progress repository come from the
      // root component's providers.
      AudioPlaybackService_MembersInjector.injectAudioProvider(instance, getAudioProvider());
      AudioPlaybackService_MembersInjector.injectSyncManager(instance, DaggerAppComponent.this.provideSyncManagerProvider.get());
      AudioPlaybackService_MembersInjector.injectBookProgressRepository(instance, DaggerAppComponent.this.provideBookProgressRepository$app_pubfrontReleaseProvider.get());
      return instance;
    }
  }

  /**
   * Called by the dispatching injector once for each service it injects. Every call returns a new
   * subcomponent.
   */
  private final class AudioPlaybackServiceSubcomponentFactory implements ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent.Factory {
    @Override
    public ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent create(AudioPlaybackService service) {
      // A null service fails fast here with a NullPointerException, instead of failing later
      // inside member injection.
      Preconditions.checkNotNull(service);
      return new AudioPlaybackServiceSubcomponentImpl(service);
    }
  }

  /**
   * Injects only the BaseActivity fields. TermsAndConditionsActivity adds no bindings of its own.
   */
  private final class TermsAndConditionsActivitySubcomponentImpl implements ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent {
    private TermsAndConditionsActivitySubcomponentImpl(TermsAndConditionsActivity activity) {
    }

    @Override
    public void inject(TermsAndConditionsActivity activity) {
      injectTermsAndConditionsActivity(activity);
    }

    /**
     * These four fields are the ones every BaseActivity subclass expects to be set before it uses
     * them.
     */
    private TermsAndConditionsActivity injectTermsAndConditionsActivity(TermsAndConditionsActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
      // The injector handed to the activity is the root one, so fragments inside this activity can
      // only be injected if the root map lists them.
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(instance, DaggerAppComponent.this.provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(instance, DaggerAppComponent.this.provideConnectivityLiveDataProvider.get());
      return instance;
    }
  }

  private final class TermsAndConditionsActivitySubcomponentFactory implements ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent create(TermsAndConditionsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TermsAndConditionsActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Subcomponent for BookDetailsActivity. Unlike the other activities, it adds its own fragment
   * and dialog factories, so those can be injected while hosted in this activity.
   */
  private final class BookDetailsActivitySubcomponentImpl implements ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent {
    private Provider<CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory> bookDownloadDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory> bookOpenErrorDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_RateBookDialog.RateBookDialogSubcomponent.Factory> rateBookDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent.Factory> singleCollectionFragmentSubcomponentFactoryProvider;

    /**
     * The five child factory providers are set up once per activity subcomponent, before any
     * inject call can reach them.
     */
    private BookDetailsActivitySubcomponentImpl(BookDetailsActivity activity) {
      initialize(activity);
    }

    /**
     * Each anonymous Provider returns a new factory object on every get(). No factory instance is
     * cached between injections.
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

    @Override
    public void inject(BookDetailsActivity activity) {
      injectBookDetailsActivity(activity);
    }

    /**
     * This injector uses a class-keyed map plus an empty string-keyed map, so lookups only ever
     * match by class.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * The raw Provider casts are needed because a Provider of a specific Factory subtype is not a
     * Provider<AndroidInjector.Factory<?>>, since Java generics are invariant. That is why the
     * unchecked warnings are suppressed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The expected size of 26 is 21 root entries (20 activities plus AudioPlaybackService) and 5
      // entries local to this activity (one fragment and four dialogs). Guava's build() throws on
      // a duplicate key, so a class may appear only once.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(26).put(ActivityWebView.class, (Provider) DaggerAppComponent.this.activityWebViewSubcomponentFactoryProvider).put(AudioBookCommentBookmarkActivity.class, (Provider) DaggerAppComponent.this.audioBookCommentBookmarkActivitySubcomponentFactoryProvider).put(CarPlayerAudioBookActivity.class, (Provider) DaggerAppComponent.this.carPlayerAudioBookActivitySubcomponentFactoryProvider).put(FAQWebActivity.class, (Provider) DaggerAppComponent.this.fAQWebActivitySubcomponentFactoryProvider).put(LicensesActivity.class, (Provider) DaggerAppComponent.this.licensesActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) DaggerAppComponent.this.loginActivitySubcomponentFactoryProvider).put(LogoutActivityRefactor.class, (Provider) DaggerAppComponent.this.logoutActivityRefactorSubcomponentFactoryProvider).put(LogoutInProgressActivity.class, (Provider) DaggerAppComponent.this.logoutInProgressActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerAppComponent.this.mainActivitySubcomponentFactoryProvider).put(NormalPlayerAudioBookActivity.class, (Provider) DaggerAppComponent.this.normalPlayerAudioBookActivitySubcomponentFactoryProvider).put(OnboardingSlidesActivity.class, (Provider) DaggerAppComponent.this.onboardingSlidesActivitySubcomponentFactoryProvider).put(ReadingActivity.class, (Provider) DaggerAppComponent.this.readingActivitySubcomponentFactoryProvider).put(FinishBookActivity.class, (Provider) DaggerAppComponent.this.finishBookActivitySubcomponentFactoryProvider).put(RateBookActivity.class, (Provider) DaggerAppComponent.this.rateBookActivitySubcomponentFactoryProvider).put(AudioBookActivity.class, (Provider) DaggerAppComponent.this.audioBookActivitySubcomponentFactoryProvider).put(SignUpActivity.class, (Provider) DaggerAppComponent.this.signUpActivitySubcomponentFactoryProvider).put(SingleCollectionActivity.class, (Provider) DaggerAppComponent.this.singleCollectionActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) DaggerAppComponent.this.splashActivitySubcomponentFactoryProvider).put(BookDetailsActivity.class, (Provider) DaggerAppComponent.this.bookDetailsActivitySubcomponentFactoryProvider).put(TermsAndConditionsActivity.class, (Provider) DaggerAppComponent.this.termsAndConditionsActivitySubcomponentFactoryProvider).put(AudioPlaybackService.class, (Provider) DaggerAppComponent.this.audioPlaybackServiceSubcomponentFactoryProvider).put(SingleCollectionFragment.class, (Provider) singleCollectionFragmentSubcomponentFactoryProvider).put(RateBookDialog.class, (Provider) rateBookDialogSubcomponentFactoryProvider).put(CopyBooksDialog.class, (Provider) copyBooksDialogSubcomponentFactoryProvider).put(BookDownloadDialog.class, (Provider) bookDownloadDialogSubcomponentFactoryProvider).put(BookOpenErrorDialog.class, (Provider) bookOpenErrorDialogSubcomponentFactoryProvider).build();
    }
  }

}
