/*
 * Dagger Factory that creates CacheCategoryDataSource from a CategoryCacheFactory provider
 * resolved lazily.
 */
package pt.soldatro.legacy.data.repository.category.datasource.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheCategoryDataSource_Factory implements Factory<CacheCategoryDataSource> {
  private final Provider<CategoryCacheFactory> categoryCacheFactoryProvider;

  public CacheCategoryDataSource_Factory(Provider<CategoryCacheFactory> categoryCacheFactoryProvider) {
    this.categoryCacheFactoryProvider = categoryCacheFactoryProvider;
  }

  @Override
  public CacheCategoryDataSource get() {
    // Builds a new data source per call; since it only forwards to the caches, every instance
    // reads the same stored lists.
    return new CacheCategoryDataSource(categoryCacheFactoryProvider.get());
  }

  public static CacheCategoryDataSource_Factory create(Provider<CategoryCacheFactory> categoryCacheFactoryProvider) {
    // Wraps the provider without resolving it.
    return new CacheCategoryDataSource_Factory(categoryCacheFactoryProvider);
  }

  /**
   * Proxies {@link CacheCategoryDataSource#CacheCategoryDataSource(CategoryCacheFactory)}
   */
  public static CacheCategoryDataSource newInstance(CategoryCacheFactory categoryCacheFactory) {
    // Builds the data source straight from an existing CategoryCacheFactory.
    return new CacheCategoryDataSource(categoryCacheFactory);
  }
}
