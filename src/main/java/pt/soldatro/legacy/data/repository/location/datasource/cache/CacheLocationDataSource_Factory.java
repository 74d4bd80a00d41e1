package pt.soldatro.legacy.data.repository.location.datasource.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies CacheLocationDataSource instances for Dagger, wrapping the cache taken from a single
 * provider.
 */
public final class CacheLocationDataSource_Factory implements Factory<CacheLocationDataSource> {
  private final Provider<LocationCache> locationCacheProvider;

  public CacheLocationDataSource_Factory(Provider<LocationCache> locationCacheProvider) {
    this.locationCacheProvider = locationCacheProvider;
  }

  @Override
  public CacheLocationDataSource get() {
    // Resolves the provider on every call and builds a new data source around whatever cache it
    // returns.
    return new CacheLocationDataSource(locationCacheProvider.get());
  }

  /**
   * create only stores the provider.
   */
  public static CacheLocationDataSource_Factory create(Provider<LocationCache> locationCacheProvider) {
    return new CacheLocationDataSource_Factory(locationCacheProvider);
  }

  /**
   * newInstance takes an existing cache and skips the provider.
   */
  public static CacheLocationDataSource newInstance(LocationCache locationCache) {
    return new CacheLocationDataSource(locationCache);
  }
}
