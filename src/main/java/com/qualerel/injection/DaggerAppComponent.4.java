package com.qualerel.injection;

import com.qualerel.api.PubfrontApi;
import com.qualerel.bookDownload.BookDownloadDialog;
import com.qualerel.bookDownload.BookDownloadDialog_MembersInjector;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog_MembersInjector;
import com.qualerel.helper.DeepLinkHelper;
import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.reader.BookDetailsActivity;
import com.qualerel.reader.BookDetailsActivity_MembersInjector;
import com.qualerel.reader.SingleCollectionActivity;
import com.qualerel.reader.SingleCollectionFragment;
import com.qualerel.reader.SingleCollectionFragment_MembersInjector;
import com.qualerel.reader.SplashActivity;
import com.qualerel.reader.SplashActivity_MembersInjector;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.CopyBooksDialog_MembersInjector;
import com.qualerel.reader.dialogs.RateBookDialog;
import com.qualerel.reader.dialogs.RateBookDialog_MembersInjector;
import com.qualerel.ui.collection.CollectionModule_BookBookOpenErrorDialog;
import com.qualerel.ui.collection.CollectionModule_BookDownloadDialog;
import com.qualerel.ui.collection.CollectionModule_CopyBooksDialog;
import com.qualerel.ui.collection.CollectionModule_RateBookDialog;
import com.qualerel.ui.collection.CollectionModule_SingleCollectionFragment;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;
import com.qualerel.utils.viewmodel.PubfrontViewModelFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Implements AppComponent by holding one Provider per dependency. Every injection calls get()
 * again, so whether two fields share one instance depends on how each binding is scoped, not on
 * this class.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<AndroidResourceProvider> provideAndroidResourceProvider;
  private Provider<ConnectivityLiveData> provideConnectivityLiveDataProvider;
  private Provider<DeepLinkHelper> provideDeepLinkHelper$app_pubfrontReleaseProvider;
  private Provider<PubfrontApi> providePubfrontRestServiceProvider;
  private Provider<UserRepository> provideUserRepository$app_pubfrontReleaseProvider;
  private Provider<OkHttpClient> providesOkHttpClientProvider;
  private Provider<PubfrontViewModelFactory> pubfrontViewModelFactoryProvider;

  /**
   * The activity passed in is not kept. The fragment and dialog factories are nested here so they
   * can reach the outer component's providers.
   */
  private final class BookDetailsActivitySubcomponentImpl implements ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent {
    private BookDetailsActivitySubcomponentImpl(BookDetailsActivity activity) {
    }

    @Override
    public void inject(BookDetailsActivity activity) {
      injectBookDetailsActivity(activity);
    }

    /**
     * Base-class members are set before BookDetailsActivity's own. The view model factory, user
     * repository and connectivity live data each go to both levels through separate get() calls. A
     * change in scope changes whether those pairs are the same object.
     */
    private BookDetailsActivity injectBookDetailsActivity(BookDetailsActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(instance, provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(instance, provideConnectivityLiveDataProvider.get());
      BookDetailsActivity_MembersInjector.injectMViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
      BookDetailsActivity_MembersInjector.injectApiClient(instance, providePubfrontRestServiceProvider.get());
      BookDetailsActivity_MembersInjector.injectHttpClient(instance, providesOkHttpClientProvider.get());
      BookDetailsActivity_MembersInjector.injectUserRepository(instance, provideUserRepository$app_pubfrontReleaseProvider.get());
      BookDetailsActivity_MembersInjector.injectDeepLinkHelper(instance, provideDeepLinkHelper$app_pubfrontReleaseProvider.get());
      BookDetailsActivity_MembersInjector.injectConnectivityLiveData(instance, provideConnectivityLiveDataProvider.get());
      return instance;
    }

    /**
     * Rejects a null fragment with a NullPointerException before building anything. Every call
     * returns a new subcomponent.
     */
    private final class SingleCollectionFragmentSubcomponentFactory implements CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent.Factory {
      @Override
      public CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent create(SingleCollectionFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SingleCollectionFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Same contract as the fragment factory: a null dialog throws, otherwise a new subcomponent is
     * returned.
     */
    private final class CM_RBD_RateBookDialogSubcomponentFactory implements CollectionModule_RateBookDialog.RateBookDialogSubcomponent.Factory {
      @Override
      public CollectionModule_RateBookDialog.RateBookDialogSubcomponent create(RateBookDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_RBD_RateBookDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * A null dialog throws here, so a subcomponent never exists without a dialog to pair with.
     */
    private final class CM_BDD_BookDownloadDialogSubcomponentFactory implements CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory {
      @Override
      public CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent create(BookDownloadDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_BDD_BookDownloadDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * A null dialog throws; the dialog itself is not stored by the subcomponent.
     */
    private final class CM_BBOED_BookOpenErrorDialogSubcomponentFactory implements CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory {
      @Override
      public CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent create(BookOpenErrorDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_BBOED_BookOpenErrorDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * A null dialog throws; each call yields a new subcomponent.
     */
    private final class CM_CBD_CopyBooksDialogSubcomponentFactory implements CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory {
      @Override
      public CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent create(CopyBooksDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CM_CBD_CopyBooksDialogSubcomponentImpl(dialog);
      }
    }

    /**
     * The fragment given to the constructor is dropped; only the one passed to inject receives
     * fields.
     */
    private final class SingleCollectionFragmentSubcomponentImpl implements CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent {
      private SingleCollectionFragmentSubcomponentImpl(SingleCollectionFragment fragment) {
      }

      @Override
      public void inject(SingleCollectionFragment fragment) {
        injectSingleCollectionFragment(fragment);
      }

      /**
       * Sets six fields, each from a fresh get(). This includes the resource provider, which no
       * activity here receives.
       */
      private SingleCollectionFragment injectSingleCollectionFragment(SingleCollectionFragment instance) {
        SingleCollectionFragment_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
        SingleCollectionFragment_MembersInjector.injectApiClient(instance, providePubfrontRestServiceProvider.get());
        SingleCollectionFragment_MembersInjector.injectOkHttpClient(instance, providesOkHttpClientProvider.get());
        SingleCollectionFragment_MembersInjector.injectUserRepository(instance, provideUserRepository$app_pubfrontReleaseProvider.get());
        SingleCollectionFragment_MembersInjector.injectResourceProvider(instance, provideAndroidResourceProvider.get());
        SingleCollectionFragment_MembersInjector.injectConnectivityLiveData(instance, provideConnectivityLiveDataProvider.get());
        return instance;
      }
    }

    private final class CM_RBD_RateBookDialogSubcomponentImpl implements CollectionModule_RateBookDialog.RateBookDialogSubcomponent {
      private CM_RBD_RateBookDialogSubcomponentImpl(RateBookDialog dialog) {
      }

      @Override
      public void inject(RateBookDialog dialog) {
        injectRateBookDialog(dialog);
      }

      /**
       * The view model factory is the only member this dialog receives.
       */
      private RateBookDialog injectRateBookDialog(RateBookDialog instance) {
        RateBookDialog_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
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
        // The injector method is named for a view model provider, but it receives the
        // PubfrontViewModelFactory.
        BookDownloadDialog_MembersInjector.injectViewModelProvider(instance, pubfrontViewModelFactoryProvider.get());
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
        // As with the download dialog, the injector named for a provider receives the view model
        // factory.
        BookOpenErrorDialog_MembersInjector.injectViewModelProvider(instance, pubfrontViewModelFactoryProvider.get());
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
        CopyBooksDialog_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * A null activity throws a NullPointerException; otherwise a new subcomponent is built per call.
   */
  private final class SplashActivitySubcomponentFactory implements ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_SplashActivity.SplashActivitySubcomponent create(SplashActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Subcomponent for SingleCollectionActivity. It keeps a provider for each child factory: the
   * collection fragment and the download, open-error, copy and rate dialogs.
   */
  private final class SingleCollectionActivitySubcomponentImpl implements ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent {
    private Provider<CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent.Factory> singleCollectionFragmentSubcomponentFactoryProvider;

    private Provider<CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent.Factory> bookDownloadDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.Factory> bookOpenErrorDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent.Factory> copyBooksDialogSubcomponentFactoryProvider;

    private Provider<CollectionModule_RateBookDialog.RateBookDialogSubcomponent.Factory> rateBookDialogSubcomponentFactoryProvider;

    /**
     * All provider fields are assigned from initialize during construction, so they are set before
     * the subcomponent is returned.
     */
    private SingleCollectionActivitySubcomponentImpl(SingleCollectionActivity activity) {
      initialize(activity);
    }
  }

  private final class SplashActivitySubcomponentImpl implements ActivityBindingModule_SplashActivity.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity activity) {
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    /**
     * Base-class members go first, then SplashActivity's own. The view model factory is fetched
     * twice, once for the base field and once for the subclass field.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(instance, provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(instance, provideConnectivityLiveDataProvider.get());
      SplashActivity_MembersInjector.injectApiClient(instance, providePubfrontRestServiceProvider.get());
      SplashActivity_MembersInjector.injectMViewModelFactory(instance, pubfrontViewModelFactoryProvider.get());
      SplashActivity_MembersInjector.injectDeepLinkHelper(instance, provideDeepLinkHelper$app_pubfrontReleaseProvider.get());
      return instance;
    }
  }

  /**
   * The method is named for a store book info activity but builds the BookDetailsActivity
   * subcomponent. A null activity throws.
   */
  private final class BookDetailsActivitySubcomponentFactory implements ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent create(BookDetailsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new BookDetailsActivitySubcomponentImpl(activity);
    }
  }
}
