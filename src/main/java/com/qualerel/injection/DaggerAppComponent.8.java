package com.qualerel.injection;

import android.app.Application;

import com.google.common.collect.ImmutableMap;
import com.qualerel.api.PubfrontApi;
import com.qualerel.finishBook.FinishBookActivity;
import com.qualerel.mediaplayer.AudioBookCommentBookmarkActivity;
import com.qualerel.mediaplayer.others.AudioPlaybackService;
import com.qualerel.rateBook.RateBookActivity;
import com.qualerel.reader.ActivityWebView;
import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.reader.BookDetailsActivity;
import com.qualerel.reader.FAQWebActivity;
import com.qualerel.reader.LicensesActivity;
import com.qualerel.reader.SingleCollectionActivity;
import com.qualerel.reader.SplashActivity;
import com.qualerel.reader.TermsAndConditionsActivity;
import com.qualerel.reader.dialogs.AddNoteFragment;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.CopyBooksDialog_MembersInjector;
import com.qualerel.reader.dialogs.MoreMenuDialog;
import com.qualerel.reader.dialogs.MoreMenuDialog_MembersInjector;
import com.qualerel.reader.dialogs.RateBookDialog;
import com.qualerel.reader.dialogs.RateBookDialog_MembersInjector;
import com.qualerel.reader.onboarding.ui.LoginScreenConfig;
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity;
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity_MembersInjector;
import com.qualerel.readium.ReadingActivity;
import com.qualerel.readium.ReadingFragment;
import com.qualerel.readium.ReadingFragment_MembersInjector;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.audiobook.AudioBookActivity;
import com.qualerel.ui.audiobook.AudioBookActivity_MembersInjector;
import com.qualerel.ui.audiobook.carplayer.CarPlayerAudioBookActivity;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity_MembersInjector;
import com.qualerel.ui.login.LoginActivity;
import com.qualerel.ui.logout.LogoutActivityRefactor;
import com.qualerel.ui.logout.LogoutInProgressActivity;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.ui.signup.SignUpActivity;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.viewmodel.PubfrontViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Root component for the app. The Provider fields are read by every nested subcomponent on each
 * injection, so they must all be assigned before any activity, fragment, dialog or service is
 * injected; a null field fails with a NullPointerException at the first get().
 */
public final class DaggerAppComponent implements AppComponent {
  private final Application application;

  private Provider<UserRepository> provideUserRepository$app_pubfrontReleaseProvider;

  private Provider<ConnectivityLiveData> provideConnectivityLiveDataProvider;

  private Provider<PubfrontViewModelFactory> pubfrontViewModelFactoryProvider;

  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private Provider<PubfrontApi> providePubfrontRestServiceProvider;

  private Provider<ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent.Factory> activityWebViewSubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent.Factory> audioBookCommentBookmarkActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent.Factory> carPlayerAudioBookActivitySubcomponentFactoryProvider;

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

  private Provider<ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent.Factory> audioBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent.Factory> signUpActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent.Factory> singleCollectionActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent.Factory> bookDetailsActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent.Factory> termsAndConditionsActivitySubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent.Factory> audioPlaybackServiceSubcomponentFactoryProvider;

  /**
   * Each create() call returns a new activity subcomponent, so nested factories and their state
   * are never shared between two ReadingActivity instances.
   */
  private final class ReadingActivitySubcomponentFactory
      implements ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent create(
        ReadingActivity activity) {
      // Rejects a null activity with a NullPointerException before any subcomponent is created.
      Preconditions.checkNotNull(activity);
      return new ReadingActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Scope for a ReadingActivity. The nested factories below serve the fragments and dialogs hosted
   * by that activity, binding them through ReaderModule.
   */
  private final class ReadingActivitySubcomponentImpl
      implements ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent {

    private final class ReadingFragmentSubcomponentFactory
        implements ReaderModule_ReadingFragment.ReadingFragmentSubcomponent.Factory {
      @Override
      public ReaderModule_ReadingFragment.ReadingFragmentSubcomponent create(ReadingFragment fragment) {
        // A null fragment fails here rather than later inside inject().
        Preconditions.checkNotNull(fragment);
        return new ReadingFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ReadingFragmentSubcomponentImpl
        implements ReaderModule_ReadingFragment.ReadingFragmentSubcomponent {
      /**
       * The fragment argument is not kept; this subcomponent holds no state of its own.
       */
      private ReadingFragmentSubcomponentImpl(ReadingFragment fragment) {}

      private ReadingFragment injectReadingFragment(ReadingFragment instance) {
        // The value comes from the enclosing reading-activity subcomponent's getProvider(), not
        // from a root field like the dialogs below use.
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

    private final class AddNoteFragmentSubcomponentImpl
        implements ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent {
      private AddNoteFragmentSubcomponentImpl(AddNoteFragment fragment) {}

      /**
       * Injects nothing. AddNoteFragment gets no members through this path, so any field it
       * expects from injection stays at its default.
       */
      @Override
      public void inject(AddNoteFragment fragment) {}
    }

    /**
     * Factory for the rating dialog inside the reading activity; each create() returns a new
     * subcomponent.
     */
    private final class RM_RBD_RateBookDialogSubcomponentFactory
        implements ReaderModule_RateBookDialog.RateBookDialogSubcomponent.Factory {
      @Override
      public ReaderModule_RateBookDialog.RateBookDialogSubcomponent create(RateBookDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new RM_RBD_RateBookDialogSubcomponentImpl(dialog);
      }
    }

    private final class RM_RBD_RateBookDialogSubcomponentImpl
        implements ReaderModule_RateBookDialog.RateBookDialogSubcomponent {
      private RM_RBD_RateBookDialogSubcomponentImpl(RateBookDialog dialog) {}

      @Override
      public void inject(RateBookDialog dialog) {
        injectRateBookDialog(dialog);
      }

      /**
       * Only the root view-model factory is injected; it is fetched anew on each injection.
       */
      private RateBookDialog injectRateBookDialog(RateBookDialog instance) {
        RateBookDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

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
       * Same single-field injection as the rating dialog, reading the root provider.
       */
      private MoreMenuDialog injectMoreMenuDialog(MoreMenuDialog instance) {
        MoreMenuDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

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
       * Same single-field injection, from the root provider.
       */
      private CopyBooksDialog injectCopyBooksDialog(CopyBooksDialog instance) {
        CopyBooksDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  private final class OnboardingSlidesActivitySubcomponentImpl
      implements ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent {
    private OnboardingSlidesActivitySubcomponentImpl(OnboardingSlidesActivity activity) {}

    private LoginScreenConfig getLoginScreenConfig() {
      // A new config is built from the Application on every injection; none is shared between
      // activities.
      return new LoginScreenConfig(application);
    }

    @Override
    public void inject(OnboardingSlidesActivity activity) {
      injectOnboardingSlidesActivity(activity);
    }

    private OnboardingSlidesActivity injectOnboardingSlidesActivity(OnboardingSlidesActivity instance) {
      // Uses the root component's injector, unlike the normal player which builds its own. It is
      // set before the login config.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      OnboardingSlidesActivity_MembersInjector.injectConfig(instance, getLoginScreenConfig());
      return instance;
    }
  }

  /**
   * Each create() returns a new subcomponent; a null activity is rejected first.
   */
  private final class OnboardingSlidesActivitySubcomponentFactory
      implements ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent create(
        OnboardingSlidesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OnboardingSlidesActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Scope for a NormalPlayerAudioBookActivity. It owns providers for the two dialogs so they
   * resolve here without touching the reader's bindings.
   */
  private final class NormalPlayerAudioBookActivitySubcomponentImpl
      implements ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent {
    private Provider<AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;

    private Provider<AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent.Factory> moreMenuDialogSubcomponentFactoryProvider;

    private NormalPlayerAudioBookActivitySubcomponentImpl(NormalPlayerAudioBookActivity activity) {
      initialize(activity);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Every Android type this activity can hand to its injector, keyed by class: 21 entries
      // shared with the root plus MoreMenuDialog and CopyBooksDialog, which here resolve to the
      // audio-player factories rather than the reader ones. Expected size 23 matches that count;
      // keep both in step when adding entries. The builder rejects duplicate keys and null
      // providers when build() runs, so initialize() must have run first. The raw (Provider) casts
      // are needed because generics are invariant: a Provider of a specific Factory is not a
      // Provider<AndroidInjector.Factory<?>>.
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
     * Builds a fresh map and injector on every call; the second, empty map means no string-keyed
     * factories are registered.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
              getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    /**
     * Runs from the constructor so both dialog providers are set before the map in
     * getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() is ever built. Each get() returns a
     * new factory instance; nothing is cached.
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
     * Order runs from the base class to the most derived: BaseActivity fields, then
     * AudioBookActivity, then NormalPlayerAudioBookActivity. The view-model factory is set at
     * three class levels, each through its own get() call.
     */
    private NormalPlayerAudioBookActivity injectNormalPlayerAudioBookActivity(
        NormalPlayerAudioBookActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, pubfrontViewModelFactoryProvider.get());
      // Passes this subcomponent's injector, not the root one, so dialogs attached to this
      // activity find the AudioModule entries in the map above.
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
     * Audio-player counterpart of the reader's copy dialog subcomponent; the injected field and
     * its source are identical.
     */
    private final class AM_CBD_CopyBooksDialogSubcomponentImpl
        implements AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent {
      private AM_CBD_CopyBooksDialogSubcomponentImpl(CopyBooksDialog dialog) {}

      @Override
      public void inject(CopyBooksDialog dialog) {
        injectCopyBooksDialog(dialog);
      }

      private CopyBooksDialog injectCopyBooksDialog(CopyBooksDialog instance) {
        CopyBooksDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class AM_CBD_CopyBooksDialogSubcomponentFactory
        implements AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory {
      @Override
      public AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent create(CopyBooksDialog dialog) {
        // A null dialog fails here, before any injection is attempted.
        Preconditions.checkNotNull(dialog);
        return new AM_CBD_CopyBooksDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Audio-player counterpart of the reader's more-menu subcomponent; it injects the same root
     * view-model factory.
     */
    private final class AM_MMF_MoreMenuDialogSubcomponentImpl
        implements AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent {
      private AM_MMF_MoreMenuDialogSubcomponentImpl(MoreMenuDialog dialog) {}

      @Override
      public void inject(MoreMenuDialog dialog) {
        injectMoreMenuDialog(dialog);
      }

      private MoreMenuDialog injectMoreMenuDialog(MoreMenuDialog instance) {
        MoreMenuDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class AM_MMF_MoreMenuDialogSubcomponentFactory
        implements AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent.Factory {
      @Override
      public AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent create(MoreMenuDialog dialog) {
        // A null dialog fails here, before any injection is attempted.
        Preconditions.checkNotNull(dialog);
        return new AM_MMF_MoreMenuDialogSubcomponentImpl(dialog);
      }
    }
  }
}
