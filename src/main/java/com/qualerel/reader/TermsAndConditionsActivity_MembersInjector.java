/*
 * Fills the injected fields of a TermsAndConditionsActivity by passing each of four providers'
 * values to BaseActivity's static injector methods. The static create method only wraps the
 * constructor. The providers are stored and not queried until injectMembers runs, so get() is
 * called on every provider again at each injection. The four fields are set in the same order as
 * the constructor's parameters: view-model factory, Android injector, user repository, then
 * connectivity live data.
 */
package com.qualerel.reader;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TermsAndConditionsActivity_MembersInjector implements MembersInjector<TermsAndConditionsActivity>{
    /**
     * Providers are held rather than resolved, so each dependency is looked up only when an
     * activity is injected.
     */
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;


    public TermsAndConditionsActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider, Provider<UserRepository> userRepositoryProvider, Provider<ConnectivityLiveData> connectivityLiveDataProvider){
        super();
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
        this.userRepositoryProvider =userRepositoryProvider;
        this.connectivityLiveDataProvider = connectivityLiveDataProvider;
    }

    public static MembersInjector<TermsAndConditionsActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider, Provider<UserRepository> userRepositoryProvider, Provider<ConnectivityLiveData> connectivityLiveDataProvider) {
        return new TermsAndConditionsActivity_MembersInjector(viewModelFactoryProvider, dispatchingAndroidInjectorProvider, userRepositoryProvider, connectivityLiveDataProvider);
    }

    /**
     * Only the four BaseActivity fields are set, because the activity declares no fields of its
     * own.
     */
    @Override
    public void injectMembers(TermsAndConditionsActivity instance) {
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
        BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
        BaseActivity_MembersInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());

    }
}
