/*
 * Supplies a CategoryRepository that DataSourceModule builds from a CategoryDataSource. The data
 * source comes from its provider each time get() runs, and the static helper keeps the module's
 * result from being null.
 */
package com.qualerel.injection;

import com.qualerel.api.datasource.CategoryDataSource;
import com.qualerel.ui.search_fragment.repository.CategoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCategoryRepository$app_pubfrontReleaseFactory implements Factory<CategoryRepository> {
  private final DataSourceModule module;

  private final Provider<CategoryDataSource> categoryDataSourceProvider;

  public DataSourceModule_ProvideCategoryRepository$app_pubfrontReleaseFactory(
      DataSourceModule module, Provider<CategoryDataSource> categoryDataSourceProvider) {
    this.module = module;
    this.categoryDataSourceProvider = categoryDataSourceProvider;
  }

  @Override
  public CategoryRepository get() {
    return provideCategoryRepository$app_pubfrontRelease(module, categoryDataSourceProvider.get());
  }

  /**
   * create and the constructor are interchangeable: create only forwards both arguments, and
   * neither one checks them, so a null provider fails later inside get().
   */
  public static DataSourceModule_ProvideCategoryRepository$app_pubfrontReleaseFactory create(
      DataSourceModule module, Provider<CategoryDataSource> categoryDataSourceProvider) {
    return new DataSourceModule_ProvideCategoryRepository$app_pubfrontReleaseFactory(module, categoryDataSourceProvider);
  }

  /**
   * Callable without a factory when the data source is already at hand, but the module instance
   * must be passed explicitly.
   */
  public static CategoryRepository provideCategoryRepository$app_pubfrontRelease(
      DataSourceModule instance, CategoryDataSource categoryDataSource) {
    return Preconditions.checkNotNull(instance.provideCategoryRepository$app_pubfrontRelease(categoryDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
