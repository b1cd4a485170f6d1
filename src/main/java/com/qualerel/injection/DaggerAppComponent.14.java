package com.qualerel.injection;

import android.app.Application;
import androidx.work.WorkManager;
import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.data.BookmarkRepository;
import com.qualerel.data.LibrarySyncRequestingLiveData;
import com.qualerel.mediaplayer.AudioBookCommentBookmarkActivity;
import com.qualerel.reader.ActivityWebView;
import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.reader.reader.AppStates;
import com.qualerel.readium.ReadingFragment;
import com.qualerel.readium.ReadingFragment_MembersInjector;
import com.qualerel.readium.ReadingViewModelFactory;
import com.qualerel.readiumreader.ReaderManager;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.ReadingProgressRepository;
import com.qualerel.utils.SyncManager;
import com.qualerel.utils.viewmodel.PubfrontViewModelFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root component for the application graph, holding one provider per binding and the subcomponents
 * that inject activities and fragments.
 */
public final class DaggerAppComponent implements AppComponent {

    private final Application application;
    private Provider<AppStates> provideAppStatesProvider;
    private Provider<BookmarkRepository> provideBookmarkRepository$app_pubfrontReleaseProvider;
    private Provider<BooksRepository> provideHomeRepository$app_pubfrontReleaseProvider;
    private Provider<BookProgressRepository> provideBookProgressRepository$app_pubfrontReleaseProvider;
    private Provider<ReadingProgressRepository> provideReadingProgressRepository$app_pubfrontReleaseProvider;
    private Provider<WorkManager> provideWorkManagerProvider;
    private Provider<SyncManager> provideSyncManagerProvider;
    private Provider<ReaderManager> provideReaderManagerProvider;
    private Provider<LibrarySyncRequestingLiveData> provideLibrarySyncRequestingLiveDataProvider;
    private Provider<ConnectivityLiveData> provideConnectivityLiveDataProvider;
    private Provider<UserRepository> provideUserRepository$app_pubfrontReleaseProvider;
    private Provider<PubfrontViewModelFactory> pubfrontViewModelFactoryProvider;

    private static final class Builder implements AppComponent.Builder {
        private Application application;

        @Override
        public DaggerAppComponent.Builder application(Application application) {
            // A null application fails here with a NullPointerException rather than later in
            // build().
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponent build() {
            // Throws IllegalStateException if application(...) was never called, so the component
            // always holds a non-null Application.
            Preconditions.checkBuilderRequirement(this.application, Application.class);
            // Every build() call creates new module instances, so two built components share no
            // module state.
            return new DaggerAppComponent(new NetworkModule(), new DataSourceModule(), application);
        }
    }

    private final class AudioBookCommentBookmarkActivitySubcomponentImpl implements ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent {
        private AudioBookCommentBookmarkActivitySubcomponentImpl(AudioBookCommentBookmarkActivity activity) {
        }

        // Nothing is injected into this activity.
        @Override
        public void inject(AudioBookCommentBookmarkActivity activity) {
        }

        /**
         * Declared inside the activity subcomponent, so this fragment subcomponent exists only
         * under an AudioBookCommentBookmarkActivity subcomponent and reads the root providers from
         * the enclosing instances.
         */
        private final class ReadingFragmentSubcomponentImpl implements ReaderModule_ReadingFragment.ReadingFragmentSubcomponent {
            private ReadingFragmentSubcomponentImpl(ReadingFragment fragment) {}

            /**
             * Builds a new Provider on every call, pulling each dependency from its provider at
             * that moment, so each injected fragment gets its own Provider object.
             */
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

            private ReadingFragment injectReadingFragment(ReadingFragment fragment) {
                // The factory provider is the only member this fragment receives.
                ReadingFragment_MembersInjector.injectReadingViewModelFactoryProvider(fragment, getProvider());
                return fragment;
            }

            @Override
            public void inject(ReadingFragment fragment) {
                this.injectReadingFragment(fragment);
            }
        }

        private final class ReadingFragmentSubcomponentFactory implements ReaderModule_ReadingFragment.ReadingFragmentSubcomponent.Factory {
            @Override
            public ReaderModule_ReadingFragment.ReadingFragmentSubcomponent create(ReadingFragment fragment) {
                // A null fragment is rejected at creation, before any subcomponent exists.
                Preconditions.checkNotNull(fragment);
                return new ReadingFragmentSubcomponentImpl(fragment);
            }
        }
    }

    private final class AudioBookCommentBookmarkActivitySubcomponentFactory implements ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent.Factory {
        @Override
        public ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent create(AudioBookCommentBookmarkActivity activity) {
            // A null activity is rejected here, so a subcomponent is never created for a missing
            // activity.
            Preconditions.checkNotNull(activity);
            return new AudioBookCommentBookmarkActivitySubcomponentImpl(activity);
        }
    }

    private final class ActivityWebViewSubcomponentImpl implements ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent {
        private ActivityWebViewSubcomponentImpl(ActivityWebView view) {
        }

        /**
         * Fills the four members the base activity declares, each taken from the root component at
         * injection time.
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
            // The returned instance is the same object passed in, so it is not needed here.
            this.injectActivityWebView(view);
        }
    }

    private final class ActivityWebViewSubcomponentFactory implements ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent.Factory {
        @Override
        public ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent create(ActivityWebView view) {
            // A null view is rejected at creation, before any subcomponent exists.
            Preconditions.checkNotNull(view);
            return new ActivityWebViewSubcomponentImpl(view);
        }
    }
}
