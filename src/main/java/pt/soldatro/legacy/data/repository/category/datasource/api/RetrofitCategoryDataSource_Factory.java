/*
 * Dagger Factory that builds RetrofitCategoryDataSource from a BaseApiConfig provider and a
 * CategoryCacheFactory provider, resolving both only when get() is invoked.
 */
package pt.soldatro.legacy.data.repository.category.datasource.api;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCacheFactory;

public final class RetrofitCategoryDataSource_Factory implements Factory<RetrofitCategoryDataSource> {
  private final Provider<BaseApiConfig> baseApiConfigProvider;

  private final Provider<CategoryCacheFactory> categoryCacheFactoryProvider;

  public RetrofitCategoryDataSource_Factory(Provider<BaseApiConfig> baseApiConfigProvider, Provider<CategoryCacheFactory> categoryCacheFactoryProvider) {
    this.baseApiConfigProvider = baseApiConfigProvider;
    this.categoryCacheFactoryProvider = categoryCacheFactoryProvider;
  }

  @Override
  public RetrofitCategoryDataSource get() {
    // Builds a new data source on each call; the config goes to the BaseApiClient superclass and
    // the cache holder is kept for write-through.
    return new RetrofitCategoryDataSource(baseApiConfigProvider.get(), categoryCacheFactoryProvider.get());
  }

  public static RetrofitCategoryDataSource_Factory create(
      Provider<BaseApiConfig> baseApiConfigProvider, 
      Provider<CategoryCacheFactory> categoryCacheFactoryProvider) {
    // Stores the two providers without calling them.
    return new RetrofitCategoryDataSource_Factory(baseApiConfigProvider, categoryCacheFactoryProvider);
  }

  /**
   * Proxies {@link RetrofitCategoryDataSource#RetrofitCategoryDataSource(BaseApiConfig, CategoryCacheFactory)}
   */
  public static RetrofitCategoryDataSource newInstance(BaseApiConfig baseApiConfig, CategoryCacheFactory categoryCacheFactory) {
    // Direct construction from instances that are already resolved, with no provider lookup.
    return new RetrofitCategoryDataSource(baseApiConfig, categoryCacheFactory);
  }
}
