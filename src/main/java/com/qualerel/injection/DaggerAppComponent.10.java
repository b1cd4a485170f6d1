package com.qualerel.injection;

import com.qualerel.api.PubfrontApi;
import com.qualerel.bookDownload.BookDownloadDialog;
import com.qualerel.bookDownload.BookDownloadDialog_MembersInjector;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog_MembersInjector;
import com.qualerel.data.LibrarySyncRequestingLiveData;
import com.qualerel.legacy.LegacySyncHelper;
import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.CopyBooksDialog_MembersInjector;
import com.qualerel.reader.dialogs.RateBookDialog;
import com.qualerel.reader.dialogs.RateBookDialog_MembersInjector;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.MainActivity_MembersInjector;
import com.qualerel.ui.dialogs.collection_dialogs.CreateCollectionDialog;
import com.qualerel.ui.dialogs.collection_dialogs.CreateCollectionDialog_MembersInjector;
import com.qualerel.ui.dialogs.collection_dialogs.RenameCollectionDialog;
import com.qualerel.ui.dialogs.collection_dialogs.RenameCollectionDialog_MembersInjector;
import com.qualerel.ui.home_fragment.NewHomeFragment;
import com.qualerel.ui.home_fragment.NewHomeFragment_MembersInjector;
import com.qualerel.ui.home_fragment.repository.BookOpenDeferringDialog;
import com.qualerel.ui.home_fragment.repository.BookOpenDeferringDialog_MembersInjector;
import com.qualerel.ui.library_fragment.LibraryFragmentRefactor;
import com.qualerel.ui.library_fragment.LibraryFragmentRefactor_MembersInjector;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.ui.more_fragment.view.SettingsFragment;
import com.qualerel.ui.more_fragment.view.SettingsFragment_MembersInjector;
import com.qualerel.ui.search_fragment.view.search_filters_view.SearchFiltersFragment;
import com.qualerel.ui.search_fragment.view.search_filters_view.SearchFiltersFragment_MembersInjector;
import com.qualerel.ui.search_fragment.view.search_result_view.SearchResultFragment;
import com.qualerel.ui.search_fragment.view.search_result_view.SearchResultFragment_MembersInjector;
import com.qualerel.ui.search_fragment.view.search_view.SearchFragment;
import com.qualerel.ui.search_fragment.view.search_view.SearchFragment_MembersInjector;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.NavigationController;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;
import com.qualerel.utils.viewmodel.PubfrontViewModelFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Injection wiring for the main activity and the fragment and dialog subcomponents it creates.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // Every injection below calls get() on these providers when it runs. Each field therefore gets
  // whatever the binding yields at that moment: one shared instance if the binding is scoped, a
  // new object otherwise. All of them must be assigned before the first inject call, or get()
  // throws NullPointerException.
  private Provider<NavigationController> navigationControllerProvider;

  private Provider<PubfrontViewModelFactory> pubfrontViewModelFactoryProvider;

  private Provider<UserRepository> provideUserRepository$app_pubfrontReleaseProvider;

  private Provider<ConnectivityLiveData> provideConnectivityLiveDataProvider;

  private Provider<PubfrontApi> providePubfrontRestServiceProvider;

  private Provider<LibrarySyncRequestingLiveData>
      provideLibrarySyncRequestingLiveDataProvider;

  private Provider<LegacySyncHelper> provideLegacySyncHelperProvider;

  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private Provider<AndroidResourceProvider> provideAndroidResourceProvider;

  // This is a non-static inner class, so it reads the providers of the enclosing component. The
  // fragment and dialog subcomponents nested inside it read the same fields, so every screen under
  // one component draws from one set of providers.
  private final class MainActivitySubcomponentImpl
      implements ActivityBindingModule_MainActivity.MainActivitySubcomponent {
    /**
     * The activity argument is not stored. The same activity is passed again to inject, so this
     * subcomponent holds no per-activity state.
     */
    private MainActivitySubcomponentImpl(MainActivity activity) {}

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * The BaseActivity fields are set before MainActivity's own, following the superclass-first
     * order of member injection. A MainActivity setter can therefore rely on the base fields
     * already holding values.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // The factory is fetched twice, once for this base field and once for mViewModelFactory
      // below. The two fields hold the same object only if the factory binding is scoped.
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, pubfrontViewModelFactoryProvider.get());
      // In dagger.android, a dispatching injector looks up a subcomponent factory by the class of
      // the object it is asked to inject.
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
     * Every factory in this class follows the same pattern. A null fragment or dialog is rejected
     * here with NullPointerException, so the failure surfaces at create time rather than during
     * member injection.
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

    /**
     * Like every fragment and dialog subcomponent here, this one has no fields, so a new one per
     * fragment costs only the object itself. Nothing is cached between inject calls; each call
     * reads the providers afresh.
     */
    private final class LibraryFragmentRefactorSubcomponentImpl
        implements FragmentBuildersModule_LibraryFragmentRefactor.LibraryFragmentRefactorSubcomponent {
      private LibraryFragmentRefactorSubcomponentImpl(LibraryFragmentRefactor refactor) {}

      @Override
      public void inject(LibraryFragmentRefactor refactor) {
        injectLibraryFragmentRefactor(refactor);
      }

      /**
       * The API client and OkHttpClient come from the same providers the activity uses. They are
       * the same instances the activity holds only when those bindings are scoped.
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
       * Of all the screens here, only the home fragment receives the legacy sync helper. Another
       * screen that needs it must get its own setter call like the one below.
       */
      private NewHomeFragment injectNewHomeFragment(NewHomeFragment instance) {
        // This setter is named injectViewModelProvider, but it is given the same view model
        // factory the other screens receive through injectViewModelFactory.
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
       * The search fragment receives only the view model factory and the navigation controller. It
       * is given no API client, HTTP client or connectivity data.
       */
      private SearchFragment injectSearchFragment(SearchFragment instance) {
        SearchFragment_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        SearchFragment_MembersInjector.injectNavigationController(
            instance, navigationControllerProvider.get());
        return instance;
      }
    }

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
       * The filters fragment is the only screen here given the resource provider, and it gets no
       * navigation controller.
       */
      private SearchFiltersFragment injectSearchFiltersFragment(SearchFiltersFragment instance) {
        SearchFiltersFragment_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        SearchFiltersFragment_MembersInjector.injectResourceProvider(
            instance, provideAndroidResourceProvider.get());
        return instance;
      }
    }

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

      private SearchResultFragment injectSearchResultFragment(SearchResultFragment instance) {
        SearchResultFragment_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        SearchResultFragment_MembersInjector.injectNavigationController(
            instance, navigationControllerProvider.get());
        return instance;
      }
    }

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

      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        SettingsFragment_MembersInjector.injectNavigationController(
            instance, navigationControllerProvider.get());
        return instance;
      }
    }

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
       * This dialog and the book download, book open error, rate, copy and create collection
       * dialogs receive only the view model factory. Anything else they use must come from outside
       * this component.
       */
      private BookOpenDeferringDialog injectBookOpenDeferringDialog(
          BookOpenDeferringDialog instance) {
        BookOpenDeferringDialog_MembersInjector.injectViewModelProvider(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class FBM_BDD_BookDownloadDialogSubcomponentFactory
        implements FragmentBuildersModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_BookDownloadDialog.BookDownloadDialogSubcomponent
          create(BookDownloadDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new FBM_BDD_BookDownloadDialogSubcomponentImpl(dialog);
      }
    }

    private final class FBM_BDD_BookDownloadDialogSubcomponentImpl
        implements FragmentBuildersModule_BookDownloadDialog.BookDownloadDialogSubcomponent {
      private FBM_BDD_BookDownloadDialogSubcomponentImpl(BookDownloadDialog dialog) {}

      @Override
      public void inject(BookDownloadDialog dialog) {
        injectBookDownloadDialog(dialog);
      }

      private BookDownloadDialog injectBookDownloadDialog(BookDownloadDialog instance) {
        BookDownloadDialog_MembersInjector.injectViewModelProvider(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class FBM_BBOED_BookOpenErrorDialogSubcomponentFactory
        implements FragmentBuildersModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent
          create(BookOpenErrorDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new FBM_BBOED_BookOpenErrorDialogSubcomponentImpl(dialog);
      }
    }

    private final class FBM_BBOED_BookOpenErrorDialogSubcomponentImpl
        implements FragmentBuildersModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent {
      private FBM_BBOED_BookOpenErrorDialogSubcomponentImpl(BookOpenErrorDialog dialog) {}

      @Override
      public void inject(BookOpenErrorDialog dialog) {
        injectBookOpenErrorDialog(dialog);
      }

      private BookOpenErrorDialog injectBookOpenErrorDialog(BookOpenErrorDialog instance) {
        BookOpenErrorDialog_MembersInjector.injectViewModelProvider(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * For this dialog and the ones after it, the subcomponent class comes before its factory.
     * Declaration order of nested classes has no effect in Java.
     */
    private final class FBM_RBD_RateBookDialogSubcomponentImpl
        implements FragmentBuildersModule_RateBookDialog.RateBookDialogSubcomponent {
      private FBM_RBD_RateBookDialogSubcomponentImpl(RateBookDialog dialog) {}

      @Override
      public void inject(RateBookDialog dialog) {
        injectRateBookDialog(dialog);
      }

      private RateBookDialog injectRateBookDialog(RateBookDialog instance) {
        RateBookDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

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

      private CopyBooksDialog injectCopyBooksDialog(CopyBooksDialog instance) {
        CopyBooksDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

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

      private CreateCollectionDialog injectCreateCollectionDialog(
          CreateCollectionDialog instance) {
        CreateCollectionDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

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

      private RenameCollectionDialog injectRenameCollectionDialog(
          RenameCollectionDialog instance) {
        // The rename collection dialog is the only dialog here that also receives the navigation
        // controller.
        RenameCollectionDialog_MembersInjector.injectNavigationController(
            instance, navigationControllerProvider.get());
        RenameCollectionDialog_MembersInjector.injectViewModelFactory(
            instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class RenameCollectionDialogSubcomponentFactory
        implements FragmentBuildersModule_CollectionRenameDialog.RenameCollectionDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_CollectionRenameDialog.RenameCollectionDialogSubcomponent
          create(RenameCollectionDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new RenameCollectionDialogSubcomponentImpl(dialog);
      }
    }
  }
}
