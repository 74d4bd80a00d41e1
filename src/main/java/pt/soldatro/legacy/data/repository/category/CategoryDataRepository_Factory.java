/*
 * Dagger factory that builds a CategoryDataRepository from two providers. get() pulls a value from
 * each provider and hands them to newInstance, which calls the repository constructor. create()
 * only wraps the providers, so nothing is resolved until get() runs.
 */
package pt.soldatro.legacy.data.repository.category;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.mapper.category.CategoryModelToEntity;
import pt.soldatro.legacy.data.repository.category.datasource.CategoryDataSourceFactory;

public final class CategoryDataRepository_Factory implements Factory<CategoryDataRepository> {
  private final Provider<CategoryDataSourceFactory> categoryDataSourceFactoryProvider;
  private final Provider<CategoryModelToEntity> categoryMapperProvider;

  public CategoryDataRepository_Factory(
          Provider<CategoryDataSourceFactory> categoryDataSourceFactoryProvider,
          Provider<CategoryModelToEntity> categoryMapperProvider) {
    this.categoryDataSourceFactoryProvider = categoryDataSourceFactoryProvider;
    this.categoryMapperProvider = categoryMapperProvider;
  }

  @Override
  public CategoryDataRepository get() {
    // Each call builds a new repository, and both providers are asked again; whether the
    // dependencies are shared between repositories depends on the providers, not on this class.
    return newInstance(categoryDataSourceFactoryProvider.get(), categoryMapperProvider.get());
  }

  public static CategoryDataRepository_Factory create(
          Provider<CategoryDataSourceFactory> categoryDataSourceFactoryProvider,
          Provider<CategoryModelToEntity> categoryMapperProvider) {
    return new CategoryDataRepository_Factory(categoryDataSourceFactoryProvider, categoryMapperProvider);
  }

  public static CategoryDataRepository newInstance(
          CategoryDataSourceFactory categoryDataSourceFactory, CategoryModelToEntity categoryMapper) {
    return new CategoryDataRepository(categoryDataSourceFactory, categoryMapper);
  }
}
