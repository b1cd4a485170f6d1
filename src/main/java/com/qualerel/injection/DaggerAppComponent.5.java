package com.qualerel.injection;
import com.google.common.collect.ImmutableMap;
import com.qualerel.api.PubfrontApi;
import com.qualerel.bookDownload.BookDownloadDialog;
import com.qualerel.bookDownload.BookDownloadDialog_MembersInjector;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog_MembersInjector;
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
import com.qualerel.reader.SingleCollectionFragment;
import com.qualerel.reader.SingleCollectionFragment_MembersInjector;
import com.qualerel.reader.SplashActivity;
import com.qualerel.reader.TermsAndConditionsActivity;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.CopyBooksDialog_MembersInjector;
import com.qualerel.reader.dialogs.RateBookDialog;
import com.qualerel.reader.dialogs.RateBookDialog_MembersInjector;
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
import com.qualerel.ui.login.LoginActivity;
import com.qualerel.ui.logout.LogoutActivityRefactor;
import com.qualerel.ui.logout.LogoutInProgressActivity;
import com.qualerel.ui.signup.SignUpActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component. It holds one factory provider per activity and service that can be
 * member-injected, and the per-activity subcomponents read these fields directly through
 * DaggerAppComponent.this.
 */
public final class DaggerAppComponent implements AppComponent {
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
   * Creates a fresh subcomponent for each SingleCollectionActivity instance. A null activity fails
   * here with a NullPointerException instead of later during injection.
   */
  private final class SingleCollectionActivitySubcomponentFactory implements ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent create(
        SingleCollectionActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SingleCollectionActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Subcomponent scoped to one SingleCollectionActivity. It adds factories for the collection
   * fragment and its four dialogs on top of the app-wide ones, so those five types can only be
   * resolved through the injector handed to this activity.
   */
  private final class SingleCollectionActivitySubcomponentImpl implements ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent {
    private Provider<CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent.Factory> singleCollectionFragmentSubcomponentFactoryProvider;

    private Provider<CollectionModule_RateBookDialog.RateBookDialogSubcomponent.Factory> rateBookDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory> bookDownloadDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory> bookOpenErrorDialogSubcomponentFactoryProvider;

    /**
     * Runs initialize before anything else, so the five provider fields are set before the map can
     * read them.
     */
    private SingleCollectionActivitySubcomponentImpl(SingleCollectionActivity activity) {
      initialize(activity);
    }

    /**
     * Suppresses the unchecked warnings raised by the raw Provider casts in the map below.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Builds the class-to-factory table that SingleCollectionActivity's injector dispatches on.
      // The size hint is 26: the 21 activity and service factories held by the enclosing component
      // plus the 5 fragment and dialog factories held by this subcomponent. A new key means a new
      // put and a larger hint. Guava's ImmutableMap rejects duplicate keys and null values when
      // building, so every enclosing provider field must already be assigned, and no class may be
      // listed twice. Each value goes through a raw Provider cast because a provider of a specific
      // subcomponent factory is not a Provider<AndroidInjector.Factory<?>> under Java generics.
      // That cast is what the unchecked suppression covers.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(26).put(ActivityWebView.class, (Provider) DaggerAppComponent.this.activityWebViewSubcomponentFactoryProvider).put(AudioBookCommentBookmarkActivity.class, (Provider) DaggerAppComponent.this.audioBookCommentBookmarkActivitySubcomponentFactoryProvider).put(CarPlayerAudioBookActivity.class, (Provider) DaggerAppComponent.this.carPlayerAudioBookActivitySubcomponentFactoryProvider).put(FAQWebActivity.class, (Provider) DaggerAppComponent.this.fAQWebActivitySubcomponentFactoryProvider).put(LicensesActivity.class, (Provider) DaggerAppComponent.this.licensesActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) DaggerAppComponent.this.loginActivitySubcomponentFactoryProvider).put(LogoutActivityRefactor.class, (Provider) DaggerAppComponent.this.logoutActivityRefactorSubcomponentFactoryProvider).put(LogoutInProgressActivity.class, (Provider) DaggerAppComponent.this.logoutInProgressActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerAppComponent.this.mainActivitySubcomponentFactoryProvider).put(NormalPlayerAudioBookActivity.class, (Provider) DaggerAppComponent.this.normalPlayerAudioBookActivitySubcomponentFactoryProvider).put(OnboardingSlidesActivity.class, (Provider) DaggerAppComponent.this.onboardingSlidesActivitySubcomponentFactoryProvider).put(ReadingActivity.class, (Provider) DaggerAppComponent.this.readingActivitySubcomponentFactoryProvider).put(FinishBookActivity.class, (Provider) DaggerAppComponent.this.finishBookActivitySubcomponentFactoryProvider).put(RateBookActivity.class, (Provider) DaggerAppComponent.this.rateBookActivitySubcomponentFactoryProvider).put(AudioBookActivity.class, (Provider) DaggerAppComponent.this.audioBookActivitySubcomponentFactoryProvider).put(SignUpActivity.class, (Provider) DaggerAppComponent.this.signUpActivitySubcomponentFactoryProvider).put(SingleCollectionActivity.class, (Provider) DaggerAppComponent.this.singleCollectionActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) DaggerAppComponent.this.splashActivitySubcomponentFactoryProvider).put(BookDetailsActivity.class, (Provider) DaggerAppComponent.this.bookDetailsActivitySubcomponentFactoryProvider).put(TermsAndConditionsActivity.class, (Provider) DaggerAppComponent.this.termsAndConditionsActivitySubcomponentFactoryProvider).put(AudioPlaybackService.class, (Provider) DaggerAppComponent.this.audioPlaybackServiceSubcomponentFactoryProvider).put(SingleCollectionFragment.class, (Provider) singleCollectionFragmentSubcomponentFactoryProvider).put(RateBookDialog.class, (Provider) rateBookDialogSubcomponentFactoryProvider).put(CopyBooksDialog.class, (Provider) copyBooksDialogSubcomponentFactoryProvider).put(BookDownloadDialog.class, (Provider) bookDownloadDialogSubcomponentFactoryProvider).put(BookOpenErrorDialog.class, (Provider) bookOpenErrorDialogSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject(
        ) {
      // Builds a new dispatching injector on every call, from a new map. The string-keyed map is
      // empty because every binding here is keyed by class.
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Each provider returns a new, stateless factory on every get() call. The activity argument is
     * not stored.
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
     * Injects the BaseActivity members. The dispatching injector set here is what later resolves
     * the fragment and dialogs listed in the map above.
     */
    private SingleCollectionActivity injectSingleCollectionActivity(SingleCollectionActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(instance, DaggerAppComponent.this.provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(instance, DaggerAppComponent.this.provideConnectivityLiveDataProvider.get());
      return instance;
    }

    /**
     * Rejects a null fragment before building its subcomponent.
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
     * Keeps no state. The constructor argument is ignored and all work happens in inject.
     */
    private final class SingleCollectionFragmentSubcomponentImpl implements CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent {
      private SingleCollectionFragmentSubcomponentImpl(SingleCollectionFragment fragment) {
      }

      @Override
      public void inject(SingleCollectionFragment fragment) {
        injectSingleCollectionFragment(fragment);
      }

      /**
       * Fills the fragment's fields from the root component's providers. Each get() call happens
       * per injection, so whether instances are shared depends on how those providers are scoped.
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
     * Same pattern for each of the four dialog factories below: null-check the dialog, then return
     * a stateless subcomponent.
     */
    private final class CM_RBD_RateBookDialogSubcomponentFactory implements CollectionModule_RateBookDialog.RateBookDialogSubcomponent.Factory {
      @Override
      public CollectionModule_RateBookDialog.RateBookDialogSubcomponent create(RateBookDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_RBD_RateBookDialogSubcomponentImpl(dialog);
      }
    }

    private final class CM_CBD_CopyBooksDialogSubcomponentFactory implements CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory {
      @Override
      public CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent create(
          CopyBooksDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_CBD_CopyBooksDialogSubcomponentImpl(dialog);
      }
    }

    private final class CM_BDD_BookDownloadDialogSubcomponentFactory implements CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory {
      @Override
      public CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent create(
          BookDownloadDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_BDD_BookDownloadDialogSubcomponentImpl(dialog);
      }
    }

    private final class CM_BBOED_BookOpenErrorDialogSubcomponentFactory implements CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory {
      @Override
      public CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent create(
          BookOpenErrorDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_BBOED_BookOpenErrorDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Each dialog subcomponent below ignores its constructor argument and injects only the view
     * model factory.
     */
    private final class CM_RBD_RateBookDialogSubcomponentImpl implements CollectionModule_RateBookDialog.RateBookDialogSubcomponent {
      private CM_RBD_RateBookDialogSubcomponentImpl(RateBookDialog dialog) {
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

    private final class CM_CBD_CopyBooksDialogSubcomponentImpl implements CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent {
      private CM_CBD_CopyBooksDialogSubcomponentImpl(CopyBooksDialog dialog) {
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

    private final class CM_BDD_BookDownloadDialogSubcomponentImpl implements CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent {
      private CM_BDD_BookDownloadDialogSubcomponentImpl(BookDownloadDialog dialog) {
      }

      @Override
      public void inject(BookDownloadDialog dialog) {
        injectBookDownloadDialog(dialog);
      }

      private BookDownloadDialog injectBookDownloadDialog(BookDownloadDialog instance) {
        // This member is named ViewModelProvider, but it receives the same view model factory the
        // other dialogs get.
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

      private BookOpenErrorDialog injectBookOpenErrorDialog(BookOpenErrorDialog instance) {
        // Receives the same view model factory under the ViewModelProvider name, as
        // BookDownloadDialog does.
        BookOpenErrorDialog_MembersInjector.injectViewModelProvider(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
