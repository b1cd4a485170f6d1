/*
 * Fills the four injectable fields of a BaseActivity from Dagger providers. The constructor, or
 * create, stores one Provider per field. injectMembers asks each provider for a value when
 * injection happens and passes it to a static setter that writes the field directly. The setters
 * are public and static so that injectors for subclasses can fill these inherited fields without
 * an instance of this class.
 */
package com.qualerel.reader;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  public BaseActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
  }

  /**
   * Same result as the constructor, returned through the MembersInjector interface type.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
    return new BaseActivity_MembersInjector(
        viewModelFactoryProvider,
        dispatchingAndroidInjectorProvider,
        userRepositoryProvider,
        connectivityLiveDataProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each get() call runs at injection time. Whether it yields a new object or a shared one
    // depends on how that type is bound in the component, not on this class.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
  }

  /**
   * Writes the field with no null check, so a null from a provider is stored as is. The field must
   * be visible from this package for the assignment to compile.
   */
  public static void injectViewModelFactory(
      BaseActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDispatchingAndroidInjector(
      BaseActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  /**
   * Also called from the BookDetailsActivity and FAQWebActivity injectors to set the inherited
   * userRepository field.
   */
  public static void injectUserRepository(BaseActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectConnectivityLiveData(
      BaseActivity instance, ConnectivityLiveData connectivityLiveData) {
    instance.connectivityLiveData = connectivityLiveData;
  }
}
