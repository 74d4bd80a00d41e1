package pt.soldatro.legacy.data.repository.category.datasource.api;

import jh.a_2;

import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCacheFactory;

/**
 * Creates a new RetrofitCategoryDataSource on every get. The config and the cache factory are
 * taken from their providers at that moment.
 */
public final class RetrofitCategoryDataSource_Factory implements a_2 {
  private final a_2<BaseApiConfig> baseApiConfigProvider;

  private final a_2<CategoryCacheFactory> categoryCacheFactoryProvider;

  public RetrofitCategoryDataSource_Factory(a_2<BaseApiConfig> baseApiConfigProvider, a_2<CategoryCacheFactory> categoryCacheFactoryProvider) {
    this.baseApiConfigProvider = baseApiConfigProvider;
    this.categoryCacheFactoryProvider = categoryCacheFactoryProvider;
  }

  @Override
  public RetrofitCategoryDataSource get() {
    return new RetrofitCategoryDataSource(baseApiConfigProvider.get(), categoryCacheFactoryProvider.get());
  }

  public static RetrofitCategoryDataSource_Factory create(
      a_2<BaseApiConfig> baseApiConfigProvider, 
      a_2<CategoryCacheFactory> categoryCacheFactoryProvider) {
    // Stores the providers only. No data source exists yet.
    return new RetrofitCategoryDataSource_Factory(baseApiConfigProvider, categoryCacheFactoryProvider);
  }

  /**
   * Proxies {@link RetrofitCategoryDataSource#RetrofitCategoryDataSource(BaseApiConfig, CategoryCacheFactory)}
   */
  public static RetrofitCategoryDataSource newInstance(BaseApiConfig baseApiConfig, CategoryCacheFactory categoryCacheFactory) {
    // Direct construction from the given objects, with no providers involved.
    return new RetrofitCategoryDataSource(baseApiConfig, categoryCacheFactory);
  }
}
