package com.qualerel.injection;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.qualerel.api.PubfrontApi;
import com.qualerel.finishBook.FinishBookActivity;
import com.qualerel.finishBook.FinishBookActivity_MembersInjector;
import com.qualerel.mediaplayer.AudioBookCommentBookmarkActivity;
import com.qualerel.mediaplayer.others.AudioPlaybackService;
import com.qualerel.rateBook.RateBookActivity;
import com.qualerel.rateBook.RateBookActivity_MembersInjector;
import com.qualerel.reader.ActivityWebView;
import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.reader.BookDetailsActivity;
import com.qualerel.reader.FAQWebActivity;
import com.qualerel.reader.LicensesActivity;
import com.qualerel.reader.SingleCollectionActivity;
import com.qualerel.reader.SplashActivity;
import com.qualerel.reader.TermsAndConditionsActivity;
import com.qualerel.reader.dialogs.RateBookDialog;
import com.qualerel.reader.dialogs.RateBookDialog_MembersInjector;
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity;
import com.qualerel.readium.ReadingActivity;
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
import com.qualerel.ui.signup.SignUpActivity_MembersInjector;
import com.qualerel.ui.signup.SignupManager;
import com.qualerel.ui.signup.SignupScreenConfig;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.viewmodel.PubfrontViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component for the app. It holds one provider per activity or service subcomponent factory.
 * Each per-screen subcomponent reads these shared providers through the enclosing instance.
 */
public final class DaggerAppComponent implements AppComponent {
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

	private Provider<PubfrontApi> providePubfrontRestServiceProvider;

	private Provider<UserRepository> provideUserRepository$app_pubfrontReleaseProvider;

	private Provider<PubfrontViewModelFactory> pubfrontViewModelFactoryProvider;

	private Provider<ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent.Factory> rateBookActivitySubcomponentFactoryProvider;

	private Provider<ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent.Factory> readingActivitySubcomponentFactoryProvider;

	private Provider<ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent.Factory> signUpActivitySubcomponentFactoryProvider;

	private Provider<ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent.Factory> singleCollectionActivitySubcomponentFactoryProvider;

	private Provider<ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

	private Provider<ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent.Factory> termsAndConditionsActivitySubcomponentFactoryProvider;

	/**
	 * Only this instance is passed to SignupScreenConfig; no other binding shown reads it.
	 */
	private final Application application;

	private final class SignUpActivitySubcomponentImpl implements ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent {
		private SignUpActivitySubcomponentImpl(SignUpActivity activity) {
		}

		/**
		 * A new SignupManager is built on every injection, so two sign-up activities never share
		 * one. Only the API instance comes from a shared provider.
		 */
		private SignupManager getSignupManager() {
			return new SignupManager(providePubfrontRestServiceProvider.get());
		}

		private SignupScreenConfig getSignupScreenConfig() {
			return new SignupScreenConfig(application);
		}

		@Override
		public void inject(SignUpActivity activity) {
			injectSignUpActivity(activity);
		}

		/**
		 * Base-class members are set first, then the members declared on SignUpActivity. Every
		 * dependency is fetched at injection time, and none comes from the activity that was
		 * passed to the constructor.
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
			// A null activity throws NullPointerException here, before any subcomponent exists.
			// The constructor ignores its argument, so this check is the only use of it.
			Preconditions.checkNotNull(activity);
			return new SignUpActivitySubcomponentImpl(activity);
		}
	}

	private final class AudioBookActivitySubcomponentImpl implements ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent {
		private AudioBookActivitySubcomponentImpl(AudioBookActivity activity) {
		}

		@Override
		public void inject(AudioBookActivity activity) {
			injectAudioBookActivity(activity);
		}

		/**
		 * AudioBookActivity has its own viewModelFactory member besides the base-class one. Both
		 * are filled from the same provider, in two separate get() calls.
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

	private final class AudioBookActivitySubcomponentFactory implements ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent.Factory {
		@Override
		public ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent create(AudioBookActivity activity) {
			// Throws NullPointerException on a null activity; the activity is not kept.
			Preconditions.checkNotNull(activity);
			return new AudioBookActivitySubcomponentImpl(activity);
		}
	}

	private final class RateBookActivitySubcomponentImpl implements ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent {
		/**
		 * Assigned in initialize() from the constructor, not at declaration. It must be set before
		 * the injector map is built, or the RateBookDialog entry would hold null.
		 */
		private Provider<FinishBookModule_RateBookDialog.RateBookDialogSubcomponent.Factory> rateBookDialogSubcomponentFactoryProvider;

		private RateBookActivitySubcomponentImpl(RateBookActivity activity) {
			initialize(activity);
		}

		private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
				) {
			// Each call builds a new 22-entry map; the expected size matches the number of put
			// calls, so add or remove a put and change the count with it. The builder's build()
			// throws on a duplicate key, so a class may be listed only once. The raw (Provider)
			// casts are needed because Java generics are invariant: a Provider of a specific
			// subcomponent Factory is not a Provider<AndroidInjector.Factory<?>>. Unlike the other
			// entries, RateBookDialog maps to this subcomponent's own provider, so dialogs
			// injected through this activity use the nested factory below.
			return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(22).put(ActivityWebView.class, (Provider) activityWebViewSubcomponentFactoryProvider).put(AudioBookCommentBookmarkActivity.class, (Provider) audioBookCommentBookmarkActivitySubcomponentFactoryProvider).put(CarPlayerAudioBookActivity.class, (Provider) carPlayerAudioBookActivitySubcomponentFactoryProvider).put(FAQWebActivity.class, (Provider) fAQWebActivitySubcomponentFactoryProvider).put(LicensesActivity.class, (Provider) licensesActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(LogoutActivityRefactor.class, (Provider) logoutActivityRefactorSubcomponentFactoryProvider).put(LogoutInProgressActivity.class, (Provider) logoutInProgressActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(NormalPlayerAudioBookActivity.class, (Provider) normalPlayerAudioBookActivitySubcomponentFactoryProvider).put(OnboardingSlidesActivity.class, (Provider) onboardingSlidesActivitySubcomponentFactoryProvider).put(ReadingActivity.class, (Provider) readingActivitySubcomponentFactoryProvider).put(FinishBookActivity.class, (Provider) finishBookActivitySubcomponentFactoryProvider).put(RateBookActivity.class, (Provider) rateBookActivitySubcomponentFactoryProvider).put(AudioBookActivity.class, (Provider) audioBookActivitySubcomponentFactoryProvider).put(SignUpActivity.class, (Provider) signUpActivitySubcomponentFactoryProvider).put(SingleCollectionActivity.class, (Provider) singleCollectionActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(BookDetailsActivity.class, (Provider) bookDetailsActivitySubcomponentFactoryProvider).put(TermsAndConditionsActivity.class, (Provider) termsAndConditionsActivitySubcomponentFactoryProvider).put(AudioPlaybackService.class, (Provider) audioPlaybackServiceSubcomponentFactoryProvider).put(RateBookDialog.class, (Provider) rateBookDialogSubcomponentFactoryProvider).build();
		}

		private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
			// A new injector and map are built on every call, so nothing is cached between
			// injections. The second map is always empty, so lookups depend only on the
			// class-keyed map above.
			return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
		}

		private void initialize(RateBookActivity activity) {
			// Each get() returns a new factory; nothing is memoised. The factory is an inner
			// class, so the dialogs it creates reach the outer component's view-model factory.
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
		 * Only the dispatching injector is set here; no base-class members are injected for this
		 * activity.
		 */
		private RateBookActivity injectRateBookActivity(RateBookActivity instance) {
			RateBookActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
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
			 * The dialog receives only a view-model factory, read from the outer component's
			 * provider.
			 */
			private RateBookDialog injectRateBookDialog(RateBookDialog instance) {
				RateBookDialog_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
				return instance;
			}
		}

		private final class FBM_RBD2_RateBookDialogSubcomponentFactory implements FinishBookModule_RateBookDialog.RateBookDialogSubcomponent.Factory {
			@Override
			public FinishBookModule_RateBookDialog.RateBookDialogSubcomponent create(RateBookDialog dialog) {
				// Throws NullPointerException on a null dialog; the dialog is not stored.
				Preconditions.checkNotNull(dialog);
				return new FBM_RBD2_RateBookDialogSubcomponentImpl(dialog);
			}
		}
	}

	private final class RateBookActivitySubcomponentFactory implements ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent.Factory {
		@Override
		public ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent create(RateBookActivity activity) {
			// Throws NullPointerException on a null activity before building the subcomponent.
			Preconditions.checkNotNull(activity);
			return new RateBookActivitySubcomponentImpl(activity);
		}
	}

	private final class FinishBookActivitySubcomponentImpl implements ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent {
		/**
		 * Set in initialize(), which the constructor calls. The injector map reads this field, so
		 * it must be non-null before inject() runs.
		 */
		private Provider<FinishBookModule_RateBookDialog.RateBookDialogSubcomponent.Factory> rateBookDialogSubcomponentFactoryProvider;

		private FinishBookActivitySubcomponentImpl(FinishBookActivity activity) {
			initialize(activity);
		}

		private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
				) {
			// Same 22-entry map as in the rate-book subcomponent. The only difference is that
			// RateBookDialog resolves to this subcomponent's provider. Keep the size hint and the
			// key set in step with the put calls; a repeated key makes build() throw.
			return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(22).put(ActivityWebView.class, (Provider) activityWebViewSubcomponentFactoryProvider).put(AudioBookCommentBookmarkActivity.class, (Provider) audioBookCommentBookmarkActivitySubcomponentFactoryProvider).put(CarPlayerAudioBookActivity.class, (Provider) carPlayerAudioBookActivitySubcomponentFactoryProvider).put(FAQWebActivity.class, (Provider) fAQWebActivitySubcomponentFactoryProvider).put(LicensesActivity.class, (Provider) licensesActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(LogoutActivityRefactor.class, (Provider) logoutActivityRefactorSubcomponentFactoryProvider).put(LogoutInProgressActivity.class, (Provider) logoutInProgressActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(NormalPlayerAudioBookActivity.class, (Provider) normalPlayerAudioBookActivitySubcomponentFactoryProvider).put(OnboardingSlidesActivity.class, (Provider) onboardingSlidesActivitySubcomponentFactoryProvider).put(ReadingActivity.class, (Provider) readingActivitySubcomponentFactoryProvider).put(FinishBookActivity.class, (Provider) finishBookActivitySubcomponentFactoryProvider).put(RateBookActivity.class, (Provider) rateBookActivitySubcomponentFactoryProvider).put(AudioBookActivity.class, (Provider) audioBookActivitySubcomponentFactoryProvider).put(SignUpActivity.class, (Provider) signUpActivitySubcomponentFactoryProvider).put(SingleCollectionActivity.class, (Provider) singleCollectionActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(BookDetailsActivity.class, (Provider) bookDetailsActivitySubcomponentFactoryProvider).put(TermsAndConditionsActivity.class, (Provider) termsAndConditionsActivitySubcomponentFactoryProvider).put(AudioPlaybackService.class, (Provider) audioPlaybackServiceSubcomponentFactoryProvider).put(RateBookDialog.class, (Provider) rateBookDialogSubcomponentFactoryProvider).build();
		}

		private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
			// A new injector is built per call, and its second map is always empty.
			return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
		}

		private void initialize(FinishBookActivity activity) {
			// Returns a new dialog factory on each get(), scoped to this finish-book subcomponent.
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
		 * The dispatching injector is set before the view-model factory. Each injection builds its
		 * own dispatching injector from a new map.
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
			 * Same binding as the rate-book variant: only the view-model factory is injected.
			 */
			private RateBookDialog injectRateBookDialog(RateBookDialog instance) {
				RateBookDialog_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
				return instance;
			}
		}

		private final class FBM_RBD2_RateBookDialogSubcomponentFactory implements FinishBookModule_RateBookDialog.RateBookDialogSubcomponent.Factory {
			@Override
			public FinishBookModule_RateBookDialog.RateBookDialogSubcomponent create(RateBookDialog dialog) {
				// Throws NullPointerException on a null dialog.
				Preconditions.checkNotNull(dialog);
				return new FBM_RBD2_RateBookDialogSubcomponentImpl(dialog);
			}
		}
	}

	private final class FinishBookActivitySubcomponentFactory implements ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent.Factory {
		@Override
		public ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent create(FinishBookActivity activity) {
			// Throws NullPointerException on a null activity.
			Preconditions.checkNotNull(activity);
			return new FinishBookActivitySubcomponentImpl(activity);
		}
	}

	/**
	 * Holds per-activity providers for the note, copy-books and more-menu child factories. Each
	 * reading activity subcomponent gets its own set of these providers.
	 */
	private final class ReadingActivitySubcomponentImpl implements ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent {
		private Provider<ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent.Factory> addNoteFragmentSubcomponentFactoryProvider;

		private Provider<ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;

		private Provider<ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent.Factory> moreMenuDialogSubcomponentFactoryProvider;
	}

}
