package com.qualerel.injection;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.qualerel.api.PubfrontApi;
import com.qualerel.reader.BaseActivity_MembersInjector;
import com.qualerel.reader.FAQWebActivity;
import com.qualerel.reader.LicensesActivity;
import com.qualerel.reader.onboarding.ui.LoginScreenConfig;
import com.qualerel.ui.BookFilteringListFragment;
import com.qualerel.ui.BookFilteringListFragment_MembersInjector;
import com.qualerel.ui.BookFilteringOptionsFragment;
import com.qualerel.ui.BookFilteringOptionsFragment_MembersInjector;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.StoreLayoutFragment;
import com.qualerel.ui.StoreLayoutFragment_MembersInjector;
import com.qualerel.ui.dialogs.collection_dialogs.OptionCollectionDialog;
import com.qualerel.ui.dialogs.collection_dialogs.OptionCollectionDialog_MembersInjector;
import com.qualerel.ui.login.LoginActivity;
import com.qualerel.ui.login.LoginActivity_MembersInjector;
import com.qualerel.ui.login.LoginManager;
import com.qualerel.ui.logout.LogoutActivityRefactor;
import com.qualerel.ui.logout.LogoutActivityRefactor_MembersInjector;
import com.qualerel.ui.logout.LogoutInProgressActivity;
import com.qualerel.ui.logout.LogoutInProgressActivity_MembersInjector;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.NavigationController;
import com.qualerel.utils.viewmodel.PubfrontViewModelFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the application and the shared providers that every activity and fragment subcomponent
 * below reads through DaggerAppComponent.this. The provider fields are not final. Each one must
 * hold a provider before any inject method dereferences it, or that inject call throws
 * NullPointerException.
 */
public final class DaggerAppComponent implements AppComponent {
  private final Application application;

  private Provider<PubfrontViewModelFactory> pubfrontViewModelFactoryProvider;

  private Provider<UserRepository> provideUserRepository$app_pubfrontReleaseProvider;

  private Provider<ConnectivityLiveData> provideConnectivityLiveDataProvider;

  private Provider<PubfrontApi> providePubfrontRestServiceProvider;

  private Provider<NavigationController> navigationControllerProvider;

  private final class MainActivitySubcomponentFactory implements ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_MainActivity.MainActivitySubcomponent create(MainActivity mainActivity) {
      // Preconditions.checkNotNull throws NullPointerException on a null activity, so a
      // subcomponent is never created for null. The same guard appears in every factory below.
      Preconditions.checkNotNull(mainActivity);
      return new MainActivitySubcomponentImpl(mainActivity);
    }
  }

  /**
   * The constructor keeps nothing from the activity, and inject leaves MainActivity unchanged. The
   * fragment and dialog subcomponents nested here are inner classes, so each needs an enclosing
   * MainActivitySubcomponentImpl. They read shared bindings from DaggerAppComponent.this, not from
   * this object.
   */
  private final class MainActivitySubcomponentImpl implements ActivityBindingModule_MainActivity.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity mainActivity) {
    }

    @Override
    public void inject(MainActivity mainActivity) {
    }

    /**
     * Creates the subcomponent for BookFilteringListFragment. It refuses null the same way the
     * activity factories do.
     */
    private final class BookFilteringListFragmentSubcomponentFactory implements FragmentBuildersModule_BookCategoryFragment.BookFilteringListFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_BookCategoryFragment.BookFilteringListFragmentSubcomponent create(BookFilteringListFragment bookFilteringListFragment) {
        Preconditions.checkNotNull(bookFilteringListFragment);
        return new BookFilteringListFragmentSubcomponentImpl(bookFilteringListFragment);
      }
    }

    private final class BookFilteringListFragmentSubcomponentImpl implements FragmentBuildersModule_BookCategoryFragment.BookFilteringListFragmentSubcomponent {
      private BookFilteringListFragmentSubcomponentImpl(BookFilteringListFragment bookFilteringListFragment) {
      }

      @Override
      public void inject(BookFilteringListFragment bookFilteringListFragment) {
        injectBookFilteringListFragment(bookFilteringListFragment);
      }

      /**
       * Returns the same fragment it was given. inject ignores the return value, so the effect is
       * only the field assignment.
       */
      private BookFilteringListFragment injectBookFilteringListFragment(BookFilteringListFragment bookFilteringListFragment) {
        // Each injection calls get() again. Whether fragments share one factory depends only on
        // what pubfrontViewModelFactoryProvider returns.
        BookFilteringListFragment_MembersInjector.injectViewModelProvider(bookFilteringListFragment, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return bookFilteringListFragment;
      }
    }

    /**
     * Creates the subcomponent for BookFilteringOptionsFragment. A null fragment is rejected
     * before construction.
     */
    private final class BookFilteringOptionsFragmentSubcomponentFactory implements FragmentBuildersModule_BookFilteringOptionsFragment.BookFilteringOptionsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_BookFilteringOptionsFragment.BookFilteringOptionsFragmentSubcomponent create(BookFilteringOptionsFragment bookFilteringOptionsFragment) {
        Preconditions.checkNotNull(bookFilteringOptionsFragment);
        return new BookFilteringOptionsFragmentSubcomponentImpl(bookFilteringOptionsFragment);
      }
    }

    private final class BookFilteringOptionsFragmentSubcomponentImpl implements FragmentBuildersModule_BookFilteringOptionsFragment.BookFilteringOptionsFragmentSubcomponent {
      private BookFilteringOptionsFragmentSubcomponentImpl(BookFilteringOptionsFragment bookFilteringOptionsFragment) {
      }

      @Override
      public void inject(BookFilteringOptionsFragment bookFilteringOptionsFragment) {
        injectBookFilteringOptionsFragment(bookFilteringOptionsFragment);
      }

      private BookFilteringOptionsFragment injectBookFilteringOptionsFragment(BookFilteringOptionsFragment bookFilteringOptionsFragment) {
        // BookFilteringOptionsFragment receives only the view model factory.
        BookFilteringOptionsFragment_MembersInjector.injectViewModelProvider(bookFilteringOptionsFragment, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return bookFilteringOptionsFragment;
      }
    }

    /**
     * Creates the subcomponent for OptionCollectionDialog. A null dialog is rejected before
     * construction.
     */
    private final class OptionCollectionDialogSubcomponentFactory implements FragmentBuildersModule_CollectionOptionDialog.OptionCollectionDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_CollectionOptionDialog.OptionCollectionDialogSubcomponent create(OptionCollectionDialog optionCollectionDialog) {
        Preconditions.checkNotNull(optionCollectionDialog);
        return new OptionCollectionDialogSubcomponentImpl(optionCollectionDialog);
      }
    }

    private final class OptionCollectionDialogSubcomponentImpl implements FragmentBuildersModule_CollectionOptionDialog.OptionCollectionDialogSubcomponent {
      private OptionCollectionDialogSubcomponentImpl(OptionCollectionDialog optionCollectionDialog) {
      }

      @Override
      public void inject(OptionCollectionDialog optionCollectionDialog) {
        injectOptionCollectionDialog(optionCollectionDialog);
      }

      /**
       * Three fields come from three different sources. The view model factory comes from the
       * shared provider. The main-activity view model comes from the component's
       * getMainActivityViewModel(). The navigation controller comes from
       * navigationControllerProvider.
       */
      private OptionCollectionDialog injectOptionCollectionDialog(OptionCollectionDialog optionCollectionDialog) {
        // The cast is to the ViewModelProvider.Factory type the member injector takes. The object
        // is whatever the provider returns.
        OptionCollectionDialog_MembersInjector.injectViewModelFactory(optionCollectionDialog, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        OptionCollectionDialog_MembersInjector.injectMainActivityViewModel(optionCollectionDialog, DaggerAppComponent.this.getMainActivityViewModel());
        OptionCollectionDialog_MembersInjector.injectNavigationController(optionCollectionDialog, (NavigationController) DaggerAppComponent.this.navigationControllerProvider.get());
        return optionCollectionDialog;
      }
    }

    /**
     * Creates the subcomponent for StoreLayoutFragment. A null fragment is rejected before
     * construction.
     */
    private final class StoreLayoutFragmentSubcomponentFactory implements FragmentBuildersModule_StoreLayoutFragment.StoreLayoutFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_StoreLayoutFragment.StoreLayoutFragmentSubcomponent create(StoreLayoutFragment storeLayoutFragment) {
        Preconditions.checkNotNull(storeLayoutFragment);
        return new StoreLayoutFragmentSubcomponentImpl(storeLayoutFragment);
      }
    }

    private final class StoreLayoutFragmentSubcomponentImpl implements FragmentBuildersModule_StoreLayoutFragment.StoreLayoutFragmentSubcomponent {
      private StoreLayoutFragmentSubcomponentImpl(StoreLayoutFragment storeLayoutFragment) {
      }

      @Override
      public void inject(StoreLayoutFragment storeLayoutFragment) {
        injectStoreLayoutFragment(storeLayoutFragment);
      }

      private StoreLayoutFragment injectStoreLayoutFragment(StoreLayoutFragment storeLayoutFragment) {
        // StoreLayoutFragment receives only the view model factory.
        StoreLayoutFragment_MembersInjector.injectViewModelProvider(storeLayoutFragment, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
        return storeLayoutFragment;
      }
    }
  }

  private final class LogoutInProgressActivitySubcomponentFactory implements ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent create(LogoutInProgressActivity logoutInProgressActivity) {
      Preconditions.checkNotNull(logoutInProgressActivity);
      return new LogoutInProgressActivitySubcomponentImpl(logoutInProgressActivity);
    }
  }

  /**
   * The constructor ignores its argument. All work happens in inject.
   */
  private final class LogoutInProgressActivitySubcomponentImpl implements ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent {
    private LogoutInProgressActivitySubcomponentImpl(LogoutInProgressActivity logoutInProgressActivity) {
    }

    @Override
    public void inject(LogoutInProgressActivity logoutInProgressActivity) {
      injectLogoutInProgressActivity(logoutInProgressActivity);
    }

    /**
     * Gets the dispatching injector and the view model factory. Unlike the BaseActivity-based
     * screens, it receives no user repository or connectivity data.
     */
    private LogoutInProgressActivity injectLogoutInProgressActivity(LogoutInProgressActivity logoutInProgressActivity) {
      // getDispatchingAndroidInjectorOfObject() is called once per injected activity rather than
      // cached in this subcomponent.
      LogoutInProgressActivity_MembersInjector.injectDispatchingAndroidInjector(logoutInProgressActivity, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      LogoutInProgressActivity_MembersInjector.injectViewModelFactory(logoutInProgressActivity, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
      return logoutInProgressActivity;
    }
  }

  private final class LogoutActivityRefactorSubcomponentFactory implements ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent.Factory {
    @Override
    public ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent create(LogoutActivityRefactor logoutActivityRefactor) {
      Preconditions.checkNotNull(logoutActivityRefactor);
      return new LogoutActivityRefactorSubcomponentImpl(logoutActivityRefactor);
    }
  }

  /**
   * The constructor ignores its argument. All work happens in inject.
   */
  private final class LogoutActivityRefactorSubcomponentImpl implements ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent {
    private LogoutActivityRefactorSubcomponentImpl(LogoutActivityRefactor logoutActivityRefactor) {
    }

    @Override
    public void inject(LogoutActivityRefactor logoutActivityRefactor) {
      injectLogoutActivityRefactor(logoutActivityRefactor);
    }

    /**
     * Only the dispatching injector is set. This activity gets no view model factory.
     */
    private LogoutActivityRefactor injectLogoutActivityRefactor(LogoutActivityRefactor logoutActivityRefactor) {
      LogoutActivityRefactor_MembersInjector.injectDispatchingAndroidInjector(logoutActivityRefactor, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      return logoutActivityRefactor;
    }
  }

  private final class LoginActivitySubcomponentFactory implements ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_LoginActivity.LoginActivitySubcomponent create(LoginActivity loginActivity) {
      Preconditions.checkNotNull(loginActivity);
      return new LoginActivitySubcomponentImpl(loginActivity);
    }
  }

  /**
   * The constructor ignores its argument. LoginManager and LoginScreenConfig are built on demand
   * during inject.
   */
  private final class LoginActivitySubcomponentImpl implements ActivityBindingModule_LoginActivity.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivity loginActivity) {
    }

    /**
     * Not cached. Calling it twice yields two LoginManager objects.
     */
    private LoginManager getLoginManager() {
      // Builds a new LoginManager on every call, so each injected LoginActivity gets its own
      // instance. Its PubfrontApi comes from a separate providePubfrontRestServiceProvider.get()
      // call than the one in injectApi. The two are the same object only if that provider returns
      // one instance.
      return new LoginManager((PubfrontApi) DaggerAppComponent.this.providePubfrontRestServiceProvider.get());
    }

    /**
     * Depends only on the application held by the outer component, never on the activity being
     * injected.
     */
    private LoginScreenConfig getLoginScreenConfig() {
      return new LoginScreenConfig(DaggerAppComponent.this.application);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    /**
     * BaseActivity fields are set first, then LoginActivity's own api, loginManager and config.
     */
    private LoginActivity injectLoginActivity(LoginActivity loginActivity) {
      BaseActivity_MembersInjector.injectViewModelFactory(loginActivity, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(loginActivity, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(loginActivity, (UserRepository) DaggerAppComponent.this.provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(loginActivity, (ConnectivityLiveData) DaggerAppComponent.this.provideConnectivityLiveDataProvider.get());
      LoginActivity_MembersInjector.injectApi(loginActivity, (PubfrontApi) DaggerAppComponent.this.providePubfrontRestServiceProvider.get());
      LoginActivity_MembersInjector.injectLoginManager(loginActivity, getLoginManager());
      // Built fresh from the application on each injection. It is not shared across LoginActivity
      // instances.
      LoginActivity_MembersInjector.injectConfig(loginActivity, getLoginScreenConfig());
      return loginActivity;
    }
  }

  private final class LicensesActivitySubcomponentFactory implements ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent create(LicensesActivity licensesActivity) {
      Preconditions.checkNotNull(licensesActivity);
      return new LicensesActivitySubcomponentImpl(licensesActivity);
    }
  }

  /**
   * The constructor ignores its argument. All work happens in inject.
   */
  private final class LicensesActivitySubcomponentImpl implements ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent {
    private LicensesActivitySubcomponentImpl(LicensesActivity licensesActivity) {
    }

    @Override
    public void inject(LicensesActivity licensesActivity) {
      injectLicensesActivity(licensesActivity);
    }

    /**
     * Same four BaseActivity fields, in the same order, as LoginActivity and FAQWebActivity, with
     * nothing activity-specific added.
     */
    private LicensesActivity injectLicensesActivity(LicensesActivity licensesActivity) {
      BaseActivity_MembersInjector.injectViewModelFactory(licensesActivity, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(licensesActivity, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(licensesActivity, (UserRepository) DaggerAppComponent.this.provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(licensesActivity, (ConnectivityLiveData) DaggerAppComponent.this.provideConnectivityLiveDataProvider.get());
      return licensesActivity;
    }
  }

  private final class FAQWebActivitySubcomponentFactory implements ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent create(FAQWebActivity faqWebActivity) {
      Preconditions.checkNotNull(faqWebActivity);
      return new FAQWebActivitySubcomponentImpl(faqWebActivity);
    }
  }

  /**
   * The constructor ignores its argument. All work happens in inject.
   */
  private final class FAQWebActivitySubcomponentImpl implements ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent {
    private FAQWebActivitySubcomponentImpl(FAQWebActivity faqWebActivity) {
    }

    @Override
    public void inject(FAQWebActivity faqWebActivity) {
      injectFAQWebActivity(faqWebActivity);
    }

    /**
     * Sets only the BaseActivity fields. FAQWebActivity has no members of its own injected here.
     */
    private FAQWebActivity injectFAQWebActivity(FAQWebActivity faqWebActivity) {
      BaseActivity_MembersInjector.injectViewModelFactory(faqWebActivity, (ViewModelProvider.Factory) DaggerAppComponent.this.pubfrontViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(faqWebActivity, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectUserRepository(faqWebActivity, (UserRepository) DaggerAppComponent.this.provideUserRepository$app_pubfrontReleaseProvider.get());
      BaseActivity_MembersInjector.injectConnectivityLiveData(faqWebActivity, (ConnectivityLiveData) DaggerAppComponent.this.provideConnectivityLiveDataProvider.get());
      return faqWebActivity;
    }
  }
}
