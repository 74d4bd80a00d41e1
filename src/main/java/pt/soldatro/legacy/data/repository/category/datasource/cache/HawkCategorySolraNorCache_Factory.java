/*
 * Dagger Factory for HawkCategorySolraNorCache; the cache has no constructor dependencies, so
 * create always hands back one static factory instance.
 */
package pt.soldatro.legacy.data.repository.category.datasource.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HawkCategorySolraNorCache_Factory implements Factory<HawkCategorySolraNorCache> {
  private final static HawkCategorySolraNorCache_Factory INSTANCE = new HawkCategorySolraNorCache_Factory();

  @Override
  public HawkCategorySolraNorCache get() {
    return new HawkCategorySolraNorCache();
  }

  public static HawkCategorySolraNorCache_Factory create() {
    return INSTANCE;
  }

  /**
   * Proxies {@link HawkCategorySolraNorCache#HawkCategorySolraNorCache()}
   */
  public static HawkCategorySolraNorCache newInstance() {
    // Each call builds a separate cache object, yet all of them share the same Hawk keys and
    // therefore the same stored list.
    return new HawkCategorySolraNorCache();
  }
}
