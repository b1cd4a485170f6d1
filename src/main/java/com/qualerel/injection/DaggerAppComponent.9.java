package com.qualerel.injection;

import com.google.common.collect.ImmutableMap;
import com.qualerel.bookDownload.BookDownloadDialog;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog;
import com.qualerel.finishBook.FinishBookActivity;
import com.qualerel.mediaplayer.AudioBookCommentBookmarkActivity;
import com.qualerel.mediaplayer.others.AudioPlaybackService;
import com.qualerel.rateBook.RateBookActivity;
import com.qualerel.reader.ActivityWebView;
import com.qualerel.reader.BookDetailsActivity;
import com.qualerel.reader.FAQWebActivity;
import com.qualerel.reader.LicensesActivity;
import com.qualerel.reader.SingleCollectionActivity;
import com.qualerel.reader.SplashActivity;
import com.qualerel.reader.TermsAndConditionsActivity;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.RateBookDialog;
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity;
import com.qualerel.readium.ReadingActivity;
import com.qualerel.ui.BookFilteringListFragment;
import com.qualerel.ui.BookFilteringOptionsFragment;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.StoreLayoutFragment;
import com.qualerel.ui.audiobook.AudioBookActivity;
import com.qualerel.ui.audiobook.carplayer.CarPlayerAudioBookActivity;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;
import com.qualerel.ui.dialogs.collection_dialogs.CreateCollectionDialog;
import com.qualerel.ui.dialogs.collection_dialogs.OptionCollectionDialog;
import com.qualerel.ui.dialogs.collection_dialogs.RenameCollectionDialog;
import com.qualerel.ui.home_fragment.NewHomeFragment;
import com.qualerel.ui.home_fragment.repository.BookOpenDeferringDialog;
import com.qualerel.ui.library_fragment.LibraryFragmentRefactor;
import com.qualerel.ui.login.LoginActivity;
import com.qualerel.ui.logout.LogoutActivityRefactor;
import com.qualerel.ui.logout.LogoutInProgressActivity;
import com.qualerel.ui.more_fragment.view.SettingsFragment;
import com.qualerel.ui.search_fragment.view.search_filters_view.SearchFiltersFragment;
import com.qualerel.ui.search_fragment.view.search_result_view.SearchResultFragment;
import com.qualerel.ui.search_fragment.view.search_view.SearchFragment;
import com.qualerel.ui.signup.SignUpActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * This is the root component. Its providers create the subcomponent factories for activities and
 * the playback service. Each MainActivity subcomponent reads these same fields when it builds its
 * own dispatch map, so the outer and inner injectors always agree on the activity and service
 * entries.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The provider fields are not final and are assigned after construction. They must all be
   * non-null before any MainActivity subcomponent builds its dispatch map.
   */
  private Provider<ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent.Factory> activityWebViewSubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent.Factory> normalPlayerAudioBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent.Factory> bookDetailsActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent.Factory> termsAndConditionsActivitySubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent.Factory> audioPlaybackServiceSubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent.Factory> audioBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent.Factory> carPlayerAudioBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent.Factory> audioBookCommentBookmarkActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent.Factory> rateBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent.Factory> readingActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent.Factory> finishBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent.Factory> onboardingSlidesActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent.Factory> singleCollectionActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent.Factory> licensesActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent.Factory> fAQWebActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent.Factory> logoutInProgressActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent.Factory> logoutActivityRefactorSubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent.Factory> signUpActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

  /**
   * This factory creates a separate subcomponent each time it is called.
   */
  private final class NormalPlayerAudioBookActivitySubcomponentFactory implements ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent create(
        NormalPlayerAudioBookActivity instance) {
      // A null activity is rejected here with NullPointerException, before any subcomponent is
      // created.
      Preconditions.checkNotNull(instance);
      return new NormalPlayerAudioBookActivitySubcomponentImpl(instance);
    }
  }

  /**
   * One instance is created for each MainActivity that is injected. It owns the providers for
   * every fragment and dialog factory reachable from that activity.
   */
  private final class MainActivitySubcomponentImpl implements ActivityBindingModule_MainActivity.MainActivitySubcomponent {
    /**
     * These fields are filled only by initialize, which the constructor calls. They stay null
     * until then, so the dispatch map must not be built earlier.
     */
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
     * Construction and initialization happen together, so a subcomponent is never visible with
     * unassigned providers.
     */
    private MainActivitySubcomponentImpl(MainActivity activity) {
      initialize(activity);
    }

    // Maps every injectable class to the provider of its subcomponent factory.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The map holds 38 entries: the 21 activity and service factories owned by the outer
      // component plus the 17 fragment and dialog factories owned by this subcomponent. The
      // expected size only presizes the builder, so adding an entry without raising it still
      // works. Adding a class that is already a key makes build() throw IllegalArgumentException,
      // because ImmutableMap rejects duplicate keys. The raw Provider casts are needed because
      // Java generics are invariant, so a Provider of a specific factory type is not a
      // Provider<AndroidInjector.Factory<?>>. Every outer provider field must already be assigned
      // when this runs, since ImmutableMap rejects a null value with NullPointerException. A new
      // map is built on each call and nothing caches it.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(38).put(ActivityWebView.class, (Provider) activityWebViewSubcomponentFactoryProvider).put(AudioBookCommentBookmarkActivity.class, (Provider) audioBookCommentBookmarkActivitySubcomponentFactoryProvider).put(CarPlayerAudioBookActivity.class, (Provider) carPlayerAudioBookActivitySubcomponentFactoryProvider).put(FAQWebActivity.class, (Provider) fAQWebActivitySubcomponentFactoryProvider).put(LicensesActivity.class, (Provider) licensesActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(LogoutActivityRefactor.class, (Provider) logoutActivityRefactorSubcomponentFactoryProvider).put(LogoutInProgressActivity.class, (Provider) logoutInProgressActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(NormalPlayerAudioBookActivity.class, (Provider) normalPlayerAudioBookActivitySubcomponentFactoryProvider).put(OnboardingSlidesActivity.class, (Provider) onboardingSlidesActivitySubcomponentFactoryProvider).put(ReadingActivity.class, (Provider) readingActivitySubcomponentFactoryProvider).put(FinishBookActivity.class, (Provider) finishBookActivitySubcomponentFactoryProvider).put(RateBookActivity.class, (Provider) rateBookActivitySubcomponentFactoryProvider).put(AudioBookActivity.class, (Provider) audioBookActivitySubcomponentFactoryProvider).put(SignUpActivity.class, (Provider) signUpActivitySubcomponentFactoryProvider).put(SingleCollectionActivity.class, (Provider) singleCollectionActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(BookDetailsActivity.class, (Provider) bookDetailsActivitySubcomponentFactoryProvider).put(TermsAndConditionsActivity.class, (Provider) termsAndConditionsActivitySubcomponentFactoryProvider).put(AudioPlaybackService.class, (Provider) audioPlaybackServiceSubcomponentFactoryProvider).put(StoreLayoutFragment.class, (Provider) storeLayoutFragmentSubcomponentFactoryProvider).put(BookFilteringListFragment.class, (Provider) bookFilteringListFragmentSubcomponentFactoryProvider).put(BookFilteringOptionsFragment.class, (Provider) bookFilteringOptionsFragmentSubcomponentFactoryProvider).put(OptionCollectionDialog.class, (Provider) optionCollectionDialogSubcomponentFactoryProvider).put(RenameCollectionDialog.class, (Provider) renameCollectionDialogSubcomponentFactoryProvider).put(CreateCollectionDialog.class, (Provider) createCollectionDialogSubcomponentFactoryProvider).put(CopyBooksDialog.class, (Provider) copyBooksDialogSubcomponentFactoryProvider).put(RateBookDialog.class, (Provider) rateBookDialogSubcomponentFactoryProvider).put(LibraryFragmentRefactor.class, (Provider) libraryFragmentRefactorSubcomponentFactoryProvider).put(NewHomeFragment.class, (Provider) newHomeFragmentSubcomponentFactoryProvider).put(SearchFragment.class, (Provider) searchFragmentSubcomponentFactoryProvider).put(SearchFiltersFragment.class, (Provider) searchFiltersFragmentSubcomponentFactoryProvider).put(SearchResultFragment.class, (Provider) searchResultFragmentSubcomponentFactoryProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider).put(BookOpenDeferringDialog.class, (Provider) bookOpenDeferringDialogSubcomponentFactoryProvider).put(BookDownloadDialog.class, (Provider) bookDownloadDialogSubcomponentFactoryProvider).put(BookOpenErrorDialog.class, (Provider) bookOpenErrorDialogSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      // The second map is the class-name-keyed variant and is left empty, so lookup goes only
      // through the class-keyed map above. A class missing from that map cannot be injected
      // through the returned injector. Each call returns a fresh injector over a freshly built
      // map.
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Each provider returns a new factory on every get() call. The factories are inner classes of
     * this subcomponent, so every fragment or dialog subcomponent they create is tied to this
     * MainActivity subcomponent rather than to the outer component. The activity parameter is
     * final so that anonymous classes in this method are allowed to capture it.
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
      // This provider and the other providers prefixed with FBM_ behave like the unprefixed ones.
      // They differ only in the factory class they return.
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
     * This is the single entry point for injecting a MainActivity through this subcomponent.
     */
    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }

    /**
     * This factory creates a new dialog subcomponent per call, tied to the enclosing MainActivity
     * subcomponent.
     */
    private final class FBM_BDD_BookDownloadDialogSubcomponentFactory implements FragmentBuildersModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_BookDownloadDialog.BookDownloadDialogSubcomponent create(
          BookDownloadDialog instance) {
        // A null dialog fails here with NullPointerException rather than later during injection.
        Preconditions.checkNotNull(instance);
        return new FBM_BDD_BookDownloadDialogSubcomponentImpl(instance);
      }
    }

    /**
     * Like the factory above, each call yields a new subcomponent for the given error dialog.
     */
    private final class FBM_BBOED_BookOpenErrorDialogSubcomponentFactory implements FragmentBuildersModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent create(
          BookOpenErrorDialog instance) {
        // Null is rejected here with NullPointerException, before any subcomponent exists.
        Preconditions.checkNotNull(instance);
        return new FBM_BBOED_BookOpenErrorDialogSubcomponentImpl(instance);
      }
    }
  }
}
