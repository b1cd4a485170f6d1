/*
 * Dagger factory that builds CopyBooksDialog.DialogViewModel from three providers. get() pulls one
 * value from each provider on every call and passes them to newInstance, which calls the view
 * model constructor in connectivity, repository, resource order. create is a static alternative to
 * the constructor that stores the same providers.
 */
package com.qualerel.reader.dialogs;

import com.qualerel.ui.library_fragment.repository.CollectionsRepository;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CopyBooksDialog_DialogViewModel_Factory implements Factory<CopyBooksDialog.DialogViewModel> {
  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  private final Provider<CollectionsRepository> collectionsRepositoryProvider;

  private final Provider<AndroidResourceProvider> resourceProvider;

  public CopyBooksDialog_DialogViewModel_Factory(
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<CollectionsRepository> collectionsRepositoryProvider,
      Provider<AndroidResourceProvider> resourceProvider) {
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
    this.collectionsRepositoryProvider = collectionsRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public CopyBooksDialog.DialogViewModel get() {
    // Each call yields a new view model; whether the dependencies are new as well depends on how
    // each provider is scoped.
    return newInstance(connectivityLiveDataProvider.get(), collectionsRepositoryProvider.get(), resourceProvider.get());
  }

  public static CopyBooksDialog_DialogViewModel_Factory create(
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<CollectionsRepository> collectionsRepositoryProvider,
      Provider<AndroidResourceProvider> resourceProvider) {
    return new CopyBooksDialog_DialogViewModel_Factory(connectivityLiveDataProvider, collectionsRepositoryProvider, resourceProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the three dependencies.
   */
  public static CopyBooksDialog.DialogViewModel newInstance(
      ConnectivityLiveData connectivityLiveData, CollectionsRepository collectionsRepository,
      AndroidResourceProvider resourceProvider) {
    return new CopyBooksDialog.DialogViewModel(connectivityLiveData, collectionsRepository, resourceProvider);
  }
}
