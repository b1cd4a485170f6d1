package com.qualerel.injection;

import android.app.Application;
import com.qualerel.mediaplayer.AudioBookCommentBookmarkActivity;
import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.reader.dialogs.AddNoteFragment;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.CopyBooksDialog_MembersInjector;
import com.qualerel.reader.dialogs.MoreMenuDialog;
import com.qualerel.reader.dialogs.MoreMenuDialog_MembersInjector;
import com.qualerel.reader.dialogs.RateBookDialog;
import com.qualerel.reader.dialogs.RateBookDialog_MembersInjector;
import com.qualerel.reader.dialogs.ReadingActionMoreDialog;
import com.qualerel.reader.dialogs.ReadingActionMoreDialog_MembersInjector;
import com.qualerel.reader.dialogs.ReadingFontDialog;
import com.qualerel.reader.dialogs.ReadingFontDialog_MembersInjector;
import com.qualerel.reader.dialogs.ReadingNavigationDialog;
import com.qualerel.reader.dialogs.ReadingNavigationDialog_MembersInjector;
import com.qualerel.reader.dialogs.ReadingSettingsDialog;
import com.qualerel.reader.dialogs.ReadingSettingsDialog_MembersInjector;
import com.qualerel.reader.reader.AppStates;
import com.qualerel.readium.ReadingViewModelFactory;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {

  /**
   * Also read by each dialog's ReadingViewModelFactory.Provider, so each dialog injection calls
   * get() on it once.
   */
  private Provider<AppStates> provideAppStatesProvider;

  private Provider<ConnectivityLiveData> provideConnectivityLiveDataProvider;

  /**
   * Read once per activity injection to fill the activity's user repository member.
   */
  private Provider<UserRepository> provideUserRepository$app_pubfrontReleaseProvider;

  /**
   * Passed as the first argument to every ReadingViewModelFactory.Provider built by the dialog
   * subcomponents.
   */
  private final Application application;

  /**
   * Subcomponent for a single AudioBookCommentBookmarkActivity. Its nested factories and
   * subcomponents are inner classes, so they reach the application-wide providers through
   * DaggerAppComponent.this rather than holding copies of their own.
   */
  private final class AudioBookCommentBookmarkActivitySubcomponentImpl implements ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent {
    private Provider<ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent.Factory> addNoteFragmentSubcomponentFactoryProvider;

    private Provider<ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent.Factory> moreMenuDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_RateBookDialog.RateBookDialogSubcomponent.Factory> rateBookDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent.Factory> readingActionMoreDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent.Factory> readingFontDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_ReadingFragment.ReadingFragmentSubcomponent.Factory> readingFragmentSubcomponentFactoryProvider;

    private Provider<ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent.Factory> readingNavigationDialogSubcomponentFactoryProvider;

    private Provider<ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent.Factory> readingSettingsDialogSubcomponentFactoryProvider;

    /**
     * Each provider returns a new factory on every get(), and nothing is cached. The factories
     * have no fields, so separate instances behave the same and none holds state between lookups.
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

    /**
     * Entry point for the activity. The instance returned by the helper is the same object that
     * was passed in, so nothing is lost by ignoring it.
     */
    @Override
    public void inject(AudioBookCommentBookmarkActivity activity) {
      injectAudioBookCommentBookmarkActivity(activity);
    }

    /**
     * Sets the four BaseActivity members in a fixed order. Each value is fetched from its provider
     * at injection time, so if one get() throws, the members before it are already set and the
     * ones after it are left untouched.
     */
    private AudioBookCommentBookmarkActivity injectAudioBookCommentBookmarkActivity(AudioBookCommentBookmarkActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(instance, provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(instance, provideConnectivityLiveDataProvider.get());
      return instance;
    }

    /**
     * Like every factory in this subcomponent, it has no fields and rejects a null argument before
     * creating the subcomponent.
     */
    private final class AddNoteFragmentSubcomponentFactory implements ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent.Factory {
      private AddNoteFragmentSubcomponentFactory() {
      }

      @Override
      public ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent create(AddNoteFragment fragment) {
        // A null fragment is rejected here with a NullPointerException, before any subcomponent is
        // built.
        Preconditions.checkNotNull(fragment);
        return new AddNoteFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Rejects a null dialog, then returns a subcomponent that only sets the dialog's view model
     * factory.
     */
    private final class RM_AMMF_MoreMenuDialogSubcomponentFactory implements ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent.Factory {
      private RM_AMMF_MoreMenuDialogSubcomponentFactory() {
      }

      @Override
      public ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent create(MoreMenuDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new RM_AMMF_MoreMenuDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Rejects a null dialog, then returns a subcomponent that only sets the dialog's view model
     * factory.
     */
    private final class RM_CBD_CopyBooksDialogSubcomponentFactory implements ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory {
      private RM_CBD_CopyBooksDialogSubcomponentFactory() {
      }

      @Override
      public ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent create(CopyBooksDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new RM_CBD_CopyBooksDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Rejects a null dialog, then returns a subcomponent that only sets the dialog's view model
     * factory.
     */
    private final class RM_RBD_RateBookDialogSubcomponentFactory implements ReaderModule_RateBookDialog.RateBookDialogSubcomponent.Factory {
      private RM_RBD_RateBookDialogSubcomponentFactory() {
      }

      @Override
      public ReaderModule_RateBookDialog.RateBookDialogSubcomponent create(RateBookDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new RM_RBD_RateBookDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Rejects a null dialog, then returns a subcomponent that builds a fresh
     * ReadingViewModelFactory.Provider for each injection.
     */
    private final class ReadingSettingsDialogSubcomponentFactory implements ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent.Factory {
      private ReadingSettingsDialogSubcomponentFactory() {
      }

      @Override
      public ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent create(ReadingSettingsDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new ReadingSettingsDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Rejects a null dialog, then returns a subcomponent that builds a fresh
     * ReadingViewModelFactory.Provider for each injection.
     */
    private final class ReadingActionMoreDialogSubcomponentFactory implements ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent.Factory {
      private ReadingActionMoreDialogSubcomponentFactory() {
      }

      @Override
      public ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent create(ReadingActionMoreDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new ReadingActionMoreDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Rejects a null dialog, then returns a subcomponent that builds a fresh
     * ReadingViewModelFactory.Provider for each injection.
     */
    private final class ReadingNavigationDialogSubcomponentFactory implements ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent.Factory {
      private ReadingNavigationDialogSubcomponentFactory() {
      }

      @Override
      public ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent create(ReadingNavigationDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new ReadingNavigationDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * Rejects a null dialog, then returns a subcomponent that builds a fresh
     * ReadingViewModelFactory.Provider for each injection.
     */
    private final class ReadingFontDialogSubcomponentFactory implements ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent.Factory {
      private ReadingFontDialogSubcomponentFactory() {
      }

      @Override
      public ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent create(ReadingFontDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new ReadingFontDialogSubcomponentImpl(dialog);
      }
    }

    private final class AddNoteFragmentSubcomponentImpl implements ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent {
      /**
       * The fragment is taken only to match the factory signature; nothing from it is kept.
       */
      private AddNoteFragmentSubcomponentImpl(AddNoteFragment fragment) {
      }

      // AddNoteFragment has no injected members.
      @Override
      public void inject(AddNoteFragment fragment) {
      }
    }

    private final class RM_AMMF_MoreMenuDialogSubcomponentImpl implements ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent {
      private RM_AMMF_MoreMenuDialogSubcomponentImpl(MoreMenuDialog dialog) {
      }

      @Override
      public void inject(MoreMenuDialog dialog) {
        injectMoreMenuDialog(dialog);
      }

      /**
       * Only the view model factory is set here. Unlike the settings, action, navigation and font
       * dialogs, MoreMenuDialog is given no ReadingViewModelFactory.Provider.
       */
      private MoreMenuDialog injectMoreMenuDialog(MoreMenuDialog instance) {
        MoreMenuDialog_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class RM_CBD_CopyBooksDialogSubcomponentImpl implements ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent {
      private RM_CBD_CopyBooksDialogSubcomponentImpl(CopyBooksDialog dialog) {
      }

      @Override
      public void inject(CopyBooksDialog dialog) {
        injectCopyBooksDialog(dialog);
      }

      /**
       * The view model factory is fetched at injection time, not when the subcomponent is created.
       */
      private CopyBooksDialog injectCopyBooksDialog(CopyBooksDialog instance) {
        CopyBooksDialog_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class RM_RBD_RateBookDialogSubcomponentImpl implements ReaderModule_RateBookDialog.RateBookDialogSubcomponent {
      private RM_RBD_RateBookDialogSubcomponentImpl(RateBookDialog dialog) {
      }

      @Override
      public void inject(RateBookDialog dialog) {
        injectRateBookDialog(dialog);
      }

      /**
       * The view model factory is fetched at injection time, not when the subcomponent is created.
       */
      private RateBookDialog injectRateBookDialog(RateBookDialog instance) {
        RateBookDialog_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class ReadingSettingsDialogSubcomponentImpl implements ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent {
      private ReadingSettingsDialogSubcomponentImpl(ReadingSettingsDialog dialog) {
      }

      @Override
      public void inject(ReadingSettingsDialog dialog) {
        injectReadingSettingsDialog(dialog);
      }

      /**
       * The Provider is created during this call, so injecting the same dialog a second time hands
       * it a different Provider object.
       */
      private ReadingSettingsDialog injectReadingSettingsDialog(ReadingSettingsDialog instance) {
        ReadingSettingsDialog_MembersInjector.injectReadingViewModelFactoryProvider(instance, getProvider());
        return instance;
      }

      /**
       * Builds a new ReadingViewModelFactory.Provider on every call, taking each dependency from
       * the component's providers at that moment. Each injected dialog therefore receives its own
       * Provider object.
       */
      private ReadingViewModelFactory.Provider getProvider() {
        // The ten arguments are positional, so their order must match the
        // ReadingViewModelFactory.Provider constructor exactly. The same argument list is repeated
        // in the action, navigation and font dialog subcomponents below, and all four copies must
        // change together.
        return new ReadingViewModelFactory.Provider(DaggerAppComponent.this.application, DaggerAppComponent.this.provideBookmarkRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideHomeRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideBookProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideReadingProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideWorkManagerProvider.get(), DaggerAppComponent.this.provideSyncManagerProvider.get(), DaggerAppComponent.this.provideAppStatesProvider.get(), DaggerAppComponent.this.provideReaderManagerProvider.get(), DaggerAppComponent.this.provideLibrarySyncRequestingLiveDataProvider.get());
      }
    }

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

      /**
       * Same construction as in ReadingSettingsDialogSubcomponentImpl. Keep the arguments in the
       * same order as there.
       */
      private ReadingViewModelFactory.Provider getProvider() {
        return new ReadingViewModelFactory.Provider(DaggerAppComponent.this.application, DaggerAppComponent.this.provideBookmarkRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideHomeRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideBookProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideReadingProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideWorkManagerProvider.get(), DaggerAppComponent.this.provideSyncManagerProvider.get(), DaggerAppComponent.this.provideAppStatesProvider.get(), DaggerAppComponent.this.provideReaderManagerProvider.get(), DaggerAppComponent.this.provideLibrarySyncRequestingLiveDataProvider.get());
      }
    }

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

      /**
       * Same construction as in ReadingSettingsDialogSubcomponentImpl. Keep the arguments in the
       * same order as there.
       */
      private ReadingViewModelFactory.Provider getProvider() {
        return new ReadingViewModelFactory.Provider(DaggerAppComponent.this.application, DaggerAppComponent.this.provideBookmarkRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideHomeRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideBookProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideReadingProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideWorkManagerProvider.get(), DaggerAppComponent.this.provideSyncManagerProvider.get(), DaggerAppComponent.this.provideAppStatesProvider.get(), DaggerAppComponent.this.provideReaderManagerProvider.get(), DaggerAppComponent.this.provideLibrarySyncRequestingLiveDataProvider.get());
      }
    }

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

      /**
       * Same construction as in ReadingSettingsDialogSubcomponentImpl. Keep the arguments in the
       * same order as there.
       */
      private ReadingViewModelFactory.Provider getProvider() {
        return new ReadingViewModelFactory.Provider(DaggerAppComponent.this.application, DaggerAppComponent.this.provideBookmarkRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideHomeRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideBookProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideReadingProgressRepository$app_pubfrontReleaseProvider.get(), DaggerAppComponent.this.provideWorkManagerProvider.get(), DaggerAppComponent.this.provideSyncManagerProvider.get(), DaggerAppComponent.this.provideAppStatesProvider.get(), DaggerAppComponent.this.provideReaderManagerProvider.get(), DaggerAppComponent.this.provideLibrarySyncRequestingLiveDataProvider.get());
      }
    }
  }
}
