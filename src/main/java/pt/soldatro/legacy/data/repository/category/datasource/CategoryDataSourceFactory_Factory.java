/*
 * Dagger Factory that builds a CategoryDataSourceFactory from three Providers. It holds the
 * providers rather than the dependencies, so nothing is resolved until get() is called. create
 * wraps providers into a factory, while newInstance constructs directly from instances that are
 * already resolved and bypasses the providers.
 */
package pt.soldatro.legacy.data.repository.category.datasource;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.category.datasource.api.RetrofitCategoryDataSource;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CacheCategoryDataSource;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCacheFactory;

public final class CategoryDataSourceFactory_Factory implements Factory<CategoryDataSourceFactory> {
  private final Provider<RetrofitCategoryDataSource> retrofitCategoryDataSourceProvider;

  private final Provider<CacheCategoryDataSource> cacheCategoryDataSourceProvider;

  private final Provider<CategoryCacheFactory> categoryCacheFactoryProvider;

  public CategoryDataSourceFactory_Factory(
      Provider<RetrofitCategoryDataSource> retrofitCategoryDataSourceProvider, 
      Provider<CacheCategoryDataSource> cacheCategoryDataSourceProvider, 
      Provider<CategoryCacheFactory> categoryCacheFactoryProvider) {
    this.retrofitCategoryDataSourceProvider = retrofitCategoryDataSourceProvider;
    this.cacheCategoryDataSourceProvider = cacheCategoryDataSourceProvider;
    this.categoryCacheFactoryProvider = categoryCacheFactoryProvider;
  }

  /**
   * Each call asks every provider for its value and builds a new CategoryDataSourceFactory, so
   * whether the collaborators are shared depends on how those providers are scoped; values are
   * fetched in constructor order.
   */
  @Override
  public CategoryDataSourceFactory get() {
    return new CategoryDataSourceFactory(
        retrofitCategoryDataSourceProvider.get(), 
        cacheCategoryDataSourceProvider.get(), 
        categoryCacheFactoryProvider.get());
  }

  /**
   * Static entry point for wiring code; it only stores the providers and performs no lookup.
   */
  public static CategoryDataSourceFactory_Factory create(
      Provider<RetrofitCategoryDataSource> retrofitCategoryDataSourceProvider, 
      Provider<CacheCategoryDataSource> cacheCategoryDataSourceProvider, 
      Provider<CategoryCacheFactory> categoryCacheFactoryProvider) {
    return new CategoryDataSourceFactory_Factory(retrofitCategoryDataSourceProvider, cacheCategoryDataSourceProvider, categoryCacheFactoryProvider);
  }

  /**
   * Proxies {@link CategoryDataSourceFactory#CategoryDataSourceFactory(RetrofitCategoryDataSource, CacheCategoryDataSource, CategoryCacheFactory)}
   */
  public static CategoryDataSourceFactory newInstance(RetrofitCategoryDataSource retrofitCategoryDataSource, CacheCategoryDataSource cacheCategoryDataSource, CategoryCacheFactory categoryCacheFactory) {
    // No providers are involved here; the three arguments go straight to the constructor.
    return new CategoryDataSourceFactory(retrofitCategoryDataSource, cacheCategoryDataSource, categoryCacheFactory);
  }
}
