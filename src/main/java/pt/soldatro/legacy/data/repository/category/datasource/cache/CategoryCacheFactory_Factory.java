package pt.soldatro.legacy.data.repository.category.datasource.cache;

import jh.a_2;

/**
 * Builds a new CategoryCacheFactory per get. Whether the caches are shared depends on what the two
 * providers return.
 */
public final class CategoryCacheFactory_Factory implements a_2 {
  private final a_2<CategoryCache> categoryCacheSolraNorProvider;

  private final a_2<CategoryCache> categoryCacheFilterProvider;

  public CategoryCacheFactory_Factory(a_2<CategoryCache> categoryCacheSolraNorProvider, a_2<CategoryCache> categoryCacheFilterProvider) {
    this.categoryCacheSolraNorProvider = categoryCacheSolraNorProvider;
    this.categoryCacheFilterProvider = categoryCacheFilterProvider;
  }

  @Override
  public CategoryCacheFactory get() {
    // The first provider is ad insert and the second is filter. Both have the same type, so a swap
    // would compile silently.
    return new CategoryCacheFactory(categoryCacheSolraNorProvider.get(), categoryCacheFilterProvider.get());
  }

  public static CategoryCacheFactory_Factory create(a_2<CategoryCache> categoryCacheSolraNorProvider, a_2<CategoryCache> categoryCacheFilterProvider) {
    return new CategoryCacheFactory_Factory(categoryCacheSolraNorProvider, categoryCacheFilterProvider);
  }

  /**
   * Proxies {@link CategoryCacheFactory#CategoryCacheFactory(CategoryCache, CategoryCache)}
   */
  public static CategoryCacheFactory newInstance(CategoryCache categoryCacheSolraNor, CategoryCache categoryCacheFilter) {
    return new CategoryCacheFactory(categoryCacheSolraNor, categoryCacheFilter);
  }
}
