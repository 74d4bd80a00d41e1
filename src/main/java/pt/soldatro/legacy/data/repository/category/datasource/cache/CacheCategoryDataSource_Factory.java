package pt.soldatro.legacy.data.repository.category.datasource.cache;

import jh.a_2;

/**
 * A new CacheCategoryDataSource is made per get, with the cache factory taken from its provider at
 * that moment.
 */
public final class CacheCategoryDataSource_Factory implements a_2 {
  private final a_2<CategoryCacheFactory> categoryCacheFactoryProvider;

  public CacheCategoryDataSource_Factory(a_2<CategoryCacheFactory> categoryCacheFactoryProvider) {
    this.categoryCacheFactoryProvider = categoryCacheFactoryProvider;
  }

  @Override
  public CacheCategoryDataSource get() {
    return new CacheCategoryDataSource(categoryCacheFactoryProvider.get());
  }

  public static CacheCategoryDataSource_Factory create(a_2<CategoryCacheFactory> categoryCacheFactoryProvider) {
    // create only wraps the provider.
    return new CacheCategoryDataSource_Factory(categoryCacheFactoryProvider);
  }

  /**
   * Proxies {@link CacheCategoryDataSource#CacheCategoryDataSource(CategoryCacheFactory)}
   */
  public static CacheCategoryDataSource newInstance(CategoryCacheFactory categoryCacheFactory) {
    // Direct construction that skips the provider.
    return new CacheCategoryDataSource(categoryCacheFactory);
  }
}
