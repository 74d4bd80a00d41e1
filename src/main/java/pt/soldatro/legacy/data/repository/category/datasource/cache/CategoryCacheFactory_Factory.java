/*
 * Dagger Factory for CategoryCacheFactory, taking two providers of the same CategoryCache type.
 */
package pt.soldatro.legacy.data.repository.category.datasource.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CategoryCacheFactory_Factory implements Factory<CategoryCacheFactory> {
  /**
   * Both providers have the type CategoryCache, so their positions, not their types, decide which
   * one becomes the SolraNor cache and which the filter cache.
   */
  private final Provider<CategoryCache> categoryCacheSolraNorProvider;

  private final Provider<CategoryCache> categoryCacheFilterProvider;

  public CategoryCacheFactory_Factory(Provider<CategoryCache> categoryCacheSolraNorProvider, Provider<CategoryCache> categoryCacheFilterProvider) {
    this.categoryCacheSolraNorProvider = categoryCacheSolraNorProvider;
    this.categoryCacheFilterProvider = categoryCacheFilterProvider;
  }

  @Override
  public CategoryCacheFactory get() {
    // Argument order matters: the first provider's value becomes the SolraNor cache and the second
    // the filter cache; swapping them would serve filter categories for ad insertion.
    return new CategoryCacheFactory(categoryCacheSolraNorProvider.get(), categoryCacheFilterProvider.get());
  }

  public static CategoryCacheFactory_Factory create(Provider<CategoryCache> categoryCacheSolraNorProvider, Provider<CategoryCache> categoryCacheFilterProvider) {
    return new CategoryCacheFactory_Factory(categoryCacheSolraNorProvider, categoryCacheFilterProvider);
  }

  /**
   * Proxies {@link CategoryCacheFactory#CategoryCacheFactory(CategoryCache, CategoryCache)}
   */
  public static CategoryCacheFactory newInstance(CategoryCache categoryCacheSolraNor, CategoryCache categoryCacheFilter) {
    // The same ordering rule applies to the two direct arguments.
    return new CategoryCacheFactory(categoryCacheSolraNor, categoryCacheFilter);
  }
}
