/*
 * Supplies a SearchRepository that wraps a SearchDataSource. get() obtains the data source from
 * its provider and passes it, with the DataSourceModule, to the static provider method, which
 * delegates to the module and rejects null. The data source itself comes from its own factory
 * using a PubfrontApi and Gson.
 */
package com.qualerel.injection;

import com.qualerel.api.datasource.SearchDataSource;
import com.qualerel.ui.search_fragment.repository.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideSearchRepository$app_pubfrontReleaseFactory implements Factory<SearchRepository> {
  private final DataSourceModule module;

  private final Provider<SearchDataSource> searchDataSourceProvider;

  public DataSourceModule_ProvideSearchRepository$app_pubfrontReleaseFactory(
      DataSourceModule module, Provider<SearchDataSource> searchDataSourceProvider) {
    this.module = module;
    this.searchDataSourceProvider = searchDataSourceProvider;
  }

  @Override
  public SearchRepository get() {
    // The data source provider is queried each time get() runs. Whether repositories share one
    // data source depends on that provider's binding.
    return provideSearchRepository$app_pubfrontRelease(module, searchDataSourceProvider.get());
  }

  public static DataSourceModule_ProvideSearchRepository$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<SearchDataSource> searchDataSourceProvider) {
    return new DataSourceModule_ProvideSearchRepository$app_pubfrontReleaseFactory(module, searchDataSourceProvider);
  }

  public static SearchRepository provideSearchRepository$app_pubfrontRelease(
      DataSourceModule instance, SearchDataSource searchDataSource) {
    // A null repository from the module triggers a NullPointerException with this message here.
    return Preconditions.checkNotNull(instance.provideSearchRepository$app_pubfrontRelease(searchDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
