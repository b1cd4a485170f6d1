package com.qualerel.injection;

import com.google.common.collect.ImmutableMap;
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
import com.qualerel.reader.dialogs.ReadingActionMoreDialog;
import com.qualerel.reader.dialogs.ReadingFontDialog;
import com.qualerel.reader.dialogs.ReadingNavigationDialog;
import com.qualerel.reader.dialogs.ReadingSettingsDialog;
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity;
import com.qualerel.readium.ReadingActivity;
import com.qualerel.readium.ReadingFragment;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.audiobook.AudioBookActivity;
import com.qualerel.ui.audiobook.AudioBookActivity_MembersInjector;
import com.qualerel.ui.audiobook.carplayer.CarPlayerAudioBookActivity;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;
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
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * The unchecked and rawtypes warnings come from the map-building methods, which cast typed factory
 * providers to raw Provider so they fit one map value type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // The nested subcomponent classes read these outer fields directly. Each field must be set
  // before any injection that builds a class map.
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

  private Provider<ConnectivityLiveData> provideConnectivityLiveDataProvider;

  private Provider<UserRepository> provideUserRepository$app_pubfrontReleaseProvider;

  private Provider<PubfrontViewModelFactory> pubfrontViewModelFactoryProvider;

  private Provider<ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent.Factory> rateBookActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent.Factory> readingActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent.Factory> signUpActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent.Factory> singleCollectionActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent.Factory> termsAndConditionsActivitySubcomponentFactoryProvider;

  // Subcomponent for AudioBookCommentBookmarkActivity. Its map adds the reader-side fragments and
  // dialogs to the app-wide activity and service entries.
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
  
    private AudioBookCommentBookmarkActivitySubcomponentImpl(AudioBookCommentBookmarkActivity activity) {
      initialize(activity);
    }
  
    /**
     * Keys are the concrete runtime classes being injected. A subclass that is not listed gets no
     * factory from this map.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The expected size of 30 matches the entries: 21 inherited activity and service bindings
      // plus 9 reader fragments and dialogs. Update it together with the entry list. A key put
      // twice makes build() throw.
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
     * A new injector and a new map are built on every call. Nothing is cached between injections.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      // The second argument is the string-keyed map. It is always empty here, so lookup is by
      // class only.
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }
  }
  // Creates a CarPlayerAudioBookActivity subcomponent per activity instance. It holds no state of
  // its own.
  private final class CarPlayerAudioBookActivitySubcomponentFactory implements ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent create(CarPlayerAudioBookActivity activity) {
      // A null activity throws here, before any subcomponent exists.
      Preconditions.checkNotNull(activity);
      return new CarPlayerAudioBookActivitySubcomponentImpl(activity);
    }
  }
  // Subcomponent for CarPlayerAudioBookActivity. Besides the shared entries, it exposes only the
  // two AudioModule dialogs.
  private final class CarPlayerAudioBookActivitySubcomponentImpl implements ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent {
    private Provider<AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent.Factory> moreMenuDialogSubcomponentFactoryProvider;
  
    private Provider<AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;
  
    private CarPlayerAudioBookActivitySubcomponentImpl(CarPlayerAudioBookActivity activity) {
      initialize(activity);
    }
  
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // 23 = 21 inherited activity and service entries + MoreMenuDialog + CopyBooksDialog. Keep it
      // in step with the puts below.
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
  
    /**
     * Same contract as the reader variant: one fresh injector per call, built from the map below,
     * with no string keys.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }
  
    /**
     * Must run from the constructor before inject. Otherwise the map would hold null providers for
     * the two dialogs.
     */
    private void initialize(final CarPlayerAudioBookActivity activity) {
      // Each get() returns a new factory object. No factory instance is shared or reused.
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
  
    /**
     * Called by the framework with the same activity this subcomponent was created for.
     */
    @Override
    public void inject(CarPlayerAudioBookActivity activity) {
      injectCarPlayerAudioBookActivity(activity);
    }
  
    /**
     * BaseActivity members are set first, then the AudioBookActivity member. Both levels of the
     * hierarchy end up with a view-model factory.
     */
    private CarPlayerAudioBookActivity injectCarPlayerAudioBookActivity(
        CarPlayerAudioBookActivity instance) {
      // Each get() call below asks its provider anew. Whether the two view-model factory fields
      // hold one object depends on that provider's binding.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
      // The activity gets the injector for this subcomponent's map. Its own fragments and dialogs
      // can then find the AudioModule factories.
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(instance, provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(instance, provideConnectivityLiveDataProvider.get());
      AudioBookActivity_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
      return instance;
    }
  
    /**
     * Factory for MoreMenuDialog when hosted under CarPlayerAudioBookActivity.
     */
    private final class AM_MMF_MoreMenuDialogSubcomponentFactory implements AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent.Factory {
      @Override
      public AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent create(
          MoreMenuDialog dialog) {
        // A null dialog throws here instead of being injected.
        Preconditions.checkNotNull(dialog);
        return new AM_MMF_MoreMenuDialogSubcomponentImpl(dialog);
      }
    }
  
    /**
     * Holds no reference to the dialog. The constructor argument is ignored, and inject works on
     * whatever instance it is passed.
     */
    private final class AM_MMF_MoreMenuDialogSubcomponentImpl implements AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent {
      private AM_MMF_MoreMenuDialogSubcomponentImpl(MoreMenuDialog dialog) {
      }
  
      @Override
      public void inject(MoreMenuDialog dialog) {
        injectMoreMenuDialog(dialog);
      }
  
      /**
       * Only the view-model factory is injected. It comes from the outer component's provider,
       * which the inner-class nesting makes reachable.
       */
      private MoreMenuDialog injectMoreMenuDialog(MoreMenuDialog instance) {
        MoreMenuDialog_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }
  
    /**
     * Factory for CopyBooksDialog under CarPlayerAudioBookActivity, with the same null rule as the
     * menu dialog.
     */
    private final class AM_CBD_CopyBooksDialogSubcomponentFactory implements AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory {
      @Override
      public AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent create(
          CopyBooksDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new AM_CBD_CopyBooksDialogSubcomponentImpl(dialog);
      }
    }
  
    /**
     * Stateless like the menu dialog impl. The dialog passed to the constructor is not kept.
     */
    private final class AM_CBD_CopyBooksDialogSubcomponentImpl implements AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent {
      private AM_CBD_CopyBooksDialogSubcomponentImpl(CopyBooksDialog dialog) {
      }
  
      @Override
      public void inject(CopyBooksDialog dialog) {
        injectCopyBooksDialog(dialog);
      }
  
      /**
       * Sets only the view-model factory. Any other CopyBooksDialog fields are left as they were.
       */
      private CopyBooksDialog injectCopyBooksDialog(CopyBooksDialog instance) {
        CopyBooksDialog_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
