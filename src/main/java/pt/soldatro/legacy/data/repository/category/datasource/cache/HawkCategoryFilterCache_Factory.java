/*
 * Dagger Factory for HawkCategoryFilterCache, which needs no dependencies.
 */
package pt.soldatro.legacy.data.repository.category.datasource.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HawkCategoryFilterCache_Factory implements Factory<HawkCategoryFilterCache> {
  /**
   * create always returns this one stateless factory; get still builds a new cache each time,
   * though all of them use the same Hawk keys.
   */
  private final static HawkCategoryFilterCache_Factory INSTANCE = new HawkCategoryFilterCache_Factory();

  @Override
  public HawkCategoryFilterCache get() {
    return new HawkCategoryFilterCache();
  }

  public static HawkCategoryFilterCache_Factory create() {
    return INSTANCE;
  }

  /**
   * Proxies {@link HawkCategoryFilterCache#HawkCategoryFilterCache()}
   */
  public static HawkCategoryFilterCache newInstance() {
    return new HawkCategoryFilterCache();
  }
}
