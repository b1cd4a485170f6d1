package com.qualerel.injection;

import android.app.Application;
import androidx.work.WorkManager;

import com.google.common.collect.ImmutableMap;
import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.data.BookmarkRepository;
import com.qualerel.data.LibrarySyncRequestingLiveData;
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
import com.qualerel.reader.dialogs.AddNoteFragment;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.MoreMenuDialog;
import com.qualerel.reader.dialogs.RateBookDialog;
import com.qualerel.reader.dialogs.ReadingActionMoreDialog;
import com.qualerel.reader.dialogs.ReadingActionMoreDialog_MembersInjector;
import com.qualerel.reader.dialogs.ReadingFontDialog;
import com.qualerel.reader.dialogs.ReadingFontDialog_MembersInjector;
import com.qualerel.reader.dialogs.ReadingNavigationDialog;
import com.qualerel.reader.dialogs.ReadingNavigationDialog_MembersInjector;
import com.qualerel.reader.dialogs.ReadingSettingsDialog;
import com.qualerel.reader.dialogs.ReadingSettingsDialog_MembersInjector;
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity;
import com.qualerel.reader.reader.AppStates;
import com.qualerel.readium.ReadingActivity;
import com.qualerel.readium.ReadingActivity_MembersInjector;
import com.qualerel.readium.ReadingFragment;
import com.qualerel.readium.ReadingViewModelFactory;
import com.qualerel.readiumreader.ReaderManager;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.audiobook.AudioBookActivity;
import com.qualerel.ui.audiobook.carplayer.CarPlayerAudioBookActivity;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.login.LoginActivity;
import com.qualerel.ui.logout.LogoutActivityRefactor;
import com.qualerel.ui.logout.LogoutInProgressActivity;
import com.qualerel.ui.signup.SignUpActivity;
import com.qualerel.utils.ReadingProgressRepository;
import com.qualerel.utils.SyncManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * The raw (Class) and (Provider) casts in the injector map bridge the specific subcomponent
 * factory types to AndroidInjector.Factory<?>. Without this annotation they would raise unchecked
 * warnings.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // These outer-level providers are read by the inner ReadingActivity subcomponent when it builds
  // its injector map. They must be assigned before any ReadingActivity is injected.
  private Provider<ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent.Factory> activityWebViewSubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent.Factory> fAQWebActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent.Factory> licensesActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent.Factory> logoutActivityRefactorSubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent.Factory> logoutInProgressActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent.Factory> normalPlayerAudioBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent.Factory> onboardingSlidesActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent.Factory> readingActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent.Factory> finishBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent.Factory> rateBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent.Factory> audioBookCommentBookmarkActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent.Factory> audioBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent.Factory> signUpActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent.Factory> singleCollectionActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent.Factory> bookDetailsActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent.Factory> termsAndConditionsActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent.Factory> carPlayerAudioBookActivitySubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent.Factory> audioPlaybackServiceSubcomponentFactoryProvider;

  // This and the following eight providers feed ReadingViewModelFactory.Provider. Every one of
  // them is dereferenced on each getProvider() call, so none may be null at that point.
  private Provider<BookmarkRepository> provideBookmarkRepository$app_pubfrontReleaseProvider;

  private Provider<BooksRepository> provideHomeRepository$app_pubfrontReleaseProvider;

  private Provider<BookProgressRepository> provideBookProgressRepository$app_pubfrontReleaseProvider;

  private Provider<ReadingProgressRepository> provideReadingProgressRepository$app_pubfrontReleaseProvider;

  private Provider<WorkManager> provideWorkManagerProvider;

  private Provider<SyncManager> provideSyncManagerProvider;

  private Provider<AppStates> provideAppStatesProvider;

  private Provider<ReaderManager> provideReaderManagerProvider;

  private Provider<LibrarySyncRequestingLiveData> provideLibrarySyncRequestingLiveDataProvider;

  // Passed as the first argument to every ReadingViewModelFactory.Provider built inside the reader
  // subcomponent.
  private final Application application;

  // This is a non-static inner class so it can read the outer component's providers and the
  // application. Each instance serves exactly one ReadingActivity injection.
  private final class ReadingActivitySubcomponentImpl implements ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent {
    /**
     * These fields belong to one ReadingActivity subcomponent. They are set once in initialize()
     * and are later read only through the injector map.
     */
    private Provider<ReaderModule_ReadingFragment.ReadingFragmentSubcomponent.Factory> readingFragmentSubcomponentFactoryProvider;

    private Provider<ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent.Factory> addNoteFragmentSubcomponentFactoryProvider;

    private Provider<ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent.Factory> moreMenuDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_RateBookDialog.RateBookDialogSubcomponent.Factory> rateBookDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent.Factory> readingSettingsDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent.Factory> readingActionMoreDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent.Factory> readingNavigationDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent.Factory> readingFontDialogSubcomponentFactoryProvider;

    /**
     * initialize() must run before anything calls
     * getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(). Otherwise the nine reader provider
     * fields are still null and the map build fails.
     */
    private ReadingActivitySubcomponentImpl(ReadingActivity readingActivityArg) {

      initialize(readingActivityArg);

    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Keys are concrete classes, and the injector looks up the runtime class of the object being
      // injected. A subclass of a listed type finds no entry unless it gets its own key. The map
      // holds the 21 app-wide activity and service bindings plus the 9 reader fragment and dialog
      // bindings, so anything hosted by ReadingActivity resolves through this one map. 30 is only
      // a sizing hint. Guava's build() rejects duplicate keys, and put() rejects null values, so
      // every provider field must be set before this runs.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(30).put((Class<ActivityWebView>) (Class) ActivityWebView.class, (Provider) activityWebViewSubcomponentFactoryProvider).put((Class<AudioBookCommentBookmarkActivity>) (Class) AudioBookCommentBookmarkActivity.class, (Provider) audioBookCommentBookmarkActivitySubcomponentFactoryProvider).put((Class<CarPlayerAudioBookActivity>) (Class) CarPlayerAudioBookActivity.class, (Provider) carPlayerAudioBookActivitySubcomponentFactoryProvider).put((Class<FAQWebActivity>) (Class) FAQWebActivity.class, (Provider) fAQWebActivitySubcomponentFactoryProvider).put((Class<LicensesActivity>) (Class) LicensesActivity.class, (Provider) licensesActivitySubcomponentFactoryProvider).put((Class<LoginActivity>) (Class) LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put((Class<LogoutActivityRefactor>) (Class) LogoutActivityRefactor.class, (Provider) logoutActivityRefactorSubcomponentFactoryProvider).put((Class<LogoutInProgressActivity>) (Class) LogoutInProgressActivity.class, (Provider) logoutInProgressActivitySubcomponentFactoryProvider).put((Class<MainActivity>) (Class) MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put((Class<NormalPlayerAudioBookActivity>) (Class) NormalPlayerAudioBookActivity.class, (Provider) normalPlayerAudioBookActivitySubcomponentFactoryProvider).put((Class<OnboardingSlidesActivity>) (Class) OnboardingSlidesActivity.class, (Provider) onboardingSlidesActivitySubcomponentFactoryProvider).put((Class<ReadingActivity>) (Class) ReadingActivity.class, (Provider) readingActivitySubcomponentFactoryProvider).put((Class<FinishBookActivity>) (Class) FinishBookActivity.class, (Provider) finishBookActivitySubcomponentFactoryProvider).put((Class<RateBookActivity>) (Class) RateBookActivity.class, (Provider) rateBookActivitySubcomponentFactoryProvider).put((Class<AudioBookActivity>) (Class) AudioBookActivity.class, (Provider) audioBookActivitySubcomponentFactoryProvider).put((Class<SignUpActivity>) (Class) SignUpActivity.class, (Provider) signUpActivitySubcomponentFactoryProvider).put((Class<SingleCollectionActivity>) (Class) SingleCollectionActivity.class, (Provider) singleCollectionActivitySubcomponentFactoryProvider).put((Class<SplashActivity>) (Class) SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put((Class<BookDetailsActivity>) (Class) BookDetailsActivity.class, (Provider) bookDetailsActivitySubcomponentFactoryProvider).put((Class<TermsAndConditionsActivity>) (Class) TermsAndConditionsActivity.class, (Provider) termsAndConditionsActivitySubcomponentFactoryProvider).put((Class<AudioPlaybackService>) (Class) AudioPlaybackService.class, (Provider) audioPlaybackServiceSubcomponentFactoryProvider).put((Class<ReadingFragment>) (Class) ReadingFragment.class, (Provider) readingFragmentSubcomponentFactoryProvider).put((Class<AddNoteFragment>) (Class) AddNoteFragment.class, (Provider) addNoteFragmentSubcomponentFactoryProvider).put((Class<MoreMenuDialog>) (Class) MoreMenuDialog.class, (Provider) moreMenuDialogSubcomponentFactoryProvider).put((Class<CopyBooksDialog>) (Class) CopyBooksDialog.class, (Provider) copyBooksDialogSubcomponentFactoryProvider).put((Class<RateBookDialog>) (Class) RateBookDialog.class, (Provider) rateBookDialogSubcomponentFactoryProvider).put((Class<ReadingSettingsDialog>) (Class) ReadingSettingsDialog.class, (Provider) readingSettingsDialogSubcomponentFactoryProvider).put((Class<ReadingActionMoreDialog>) (Class) ReadingActionMoreDialog.class, (Provider) readingActionMoreDialogSubcomponentFactoryProvider).put((Class<ReadingNavigationDialog>) (Class) ReadingNavigationDialog.class, (Provider) readingNavigationDialogSubcomponentFactoryProvider).put((Class<ReadingFontDialog>) (Class) ReadingFontDialog.class, (Provider) readingFontDialogSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      // The map and the injector are rebuilt on every call, so each injected object gets its own
      // DispatchingAndroidInjector. The second map is empty, so only the class-keyed entries above
      // can supply a factory.
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }

    private ReadingViewModelFactory.Provider getProvider() {
      // Each call builds a new ReadingViewModelFactory.Provider and calls get() on all ten
      // providers right then. The activity and each dialog therefore hold separate Provider
      // objects. Whether they share the repositories depends on how those providers are bound. The
      // argument order must match the constructor's parameter order.
      return new ReadingViewModelFactory.Provider(application, provideBookmarkRepository$app_pubfrontReleaseProvider.get(), provideHomeRepository$app_pubfrontReleaseProvider.get(), provideBookProgressRepository$app_pubfrontReleaseProvider.get(), provideReadingProgressRepository$app_pubfrontReleaseProvider.get(), provideWorkManagerProvider.get(), provideSyncManagerProvider.get(), provideAppStatesProvider.get(), provideReaderManagerProvider.get(), provideLibrarySyncRequestingLiveDataProvider.get());
    }

    /**
     * Every provider below returns a new, stateless factory on each get(). Nothing is cached here,
     * and creating a factory does no work until create() is called.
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
     * This returns the same instance it was given, so callers can chain on it. All three members
     * are set before inject() returns.
     */
    private ReadingActivity injectReadingActivity(ReadingActivity instance) {
      ReadingActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ReadingActivity_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
      // This is a fresh Provider instance, separate from the ones the dialogs receive through
      // their own subcomponents.
      ReadingActivity_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
      return instance;
    }

    private final class ReadingSettingsDialogSubcomponentFactory implements ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent.Factory {
      @Override
      public ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent create(ReadingSettingsDialog dialog) {
        // A null dialog fails here with a NullPointerException before a subcomponent exists,
        // rather than later inside inject().
        Preconditions.checkNotNull(dialog);
        return new ReadingSettingsDialogSubcomponentImpl(dialog);
      }
    }

    private final class ReadingActionMoreDialogSubcomponentFactory implements ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent.Factory {
      @Override
      public ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent create(ReadingActionMoreDialog dialog) {
        // Same rule as the settings dialog: a null dialog is rejected before a subcomponent is
        // built.
        Preconditions.checkNotNull(dialog);
        return new ReadingActionMoreDialogSubcomponentImpl(dialog);
      }
    }

    private final class ReadingNavigationDialogSubcomponentFactory implements ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent.Factory {
      @Override
      public ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent create(ReadingNavigationDialog dialog) {
        // Same rule: a null dialog is rejected before a subcomponent is built.
        Preconditions.checkNotNull(dialog);
        return new ReadingNavigationDialogSubcomponentImpl(dialog);
      }
    }

    private final class ReadingFontDialogSubcomponentFactory implements ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent.Factory {
      @Override
      public ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent create(ReadingFontDialog dialog) {
        // Same rule: a null dialog is rejected before a subcomponent is built.
        Preconditions.checkNotNull(dialog);
        return new ReadingFontDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * The dialog passed to the constructor is not stored. inject() works only on the instance it
     * receives, so one subcomponent can inject any ReadingSettingsDialog.
     */
    private final class ReadingSettingsDialogSubcomponentImpl implements ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent {
      private ReadingSettingsDialogSubcomponentImpl(ReadingSettingsDialog dialog) {

      }

      @Override
      public void inject(ReadingSettingsDialog dialog) {
        injectReadingSettingsDialog(dialog);
      }

      private ReadingSettingsDialog injectReadingSettingsDialog(ReadingSettingsDialog instance) {
        // getProvider() is called on each injection, so every dialog instance gets its own
        // ReadingViewModelFactory.Provider built from the current provider values.
        ReadingSettingsDialog_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
        return instance;
      }
    }

    /**
     * Keeps no state from its constructor argument. Only the dialog passed to inject() is touched.
     */
    private final class ReadingActionMoreDialogSubcomponentImpl implements ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent {
      private ReadingActionMoreDialogSubcomponentImpl(ReadingActionMoreDialog dialog) {

      }

      @Override
      public void inject(ReadingActionMoreDialog dialog) {
        injectReadingActionMoreDialog(dialog);
      }

      private ReadingActionMoreDialog injectReadingActionMoreDialog(ReadingActionMoreDialog instance) {
        // This is a fresh Provider per injection, built the same way as the activity's.
        ReadingActionMoreDialog_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
        return instance;
      }
    }

    /**
     * Keeps no state from its constructor argument. Only the dialog passed to inject() is touched.
     */
    private final class ReadingNavigationDialogSubcomponentImpl implements ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent {
      private ReadingNavigationDialogSubcomponentImpl(ReadingNavigationDialog dialog) {

      }

      @Override
      public void inject(ReadingNavigationDialog dialog) {
        injectReadingNavigationDialog(dialog);
      }

      private ReadingNavigationDialog injectReadingNavigationDialog(ReadingNavigationDialog instance) {
        // This is a fresh Provider per injection, built the same way as the activity's.
        ReadingNavigationDialog_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
        return instance;
      }
    }

    /**
     * Keeps no state from its constructor argument. Only the dialog passed to inject() is touched.
     */
    private final class ReadingFontDialogSubcomponentImpl implements ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent {
      private ReadingFontDialogSubcomponentImpl(ReadingFontDialog dialog) {

      }

      @Override
      public void inject(ReadingFontDialog dialog) {
        injectReadingFontDialog(dialog);
      }

      private ReadingFontDialog injectReadingFontDialog(ReadingFontDialog instance) {
        // This is a fresh Provider per injection, built the same way as the activity's.
        ReadingFontDialog_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
        return instance;
      }
    }
  }
}
