package pt.soldatro.legacy.data.repository.location.datasource.cache;

import inject.StartupTask;

public final class CacheLocationDataSource_Factory implements StartupTask {
  private final StartupTask<LocationCache> locationCacheProvider;

  public CacheLocationDataSource_Factory(StartupTask<LocationCache> locationCacheProvider) {
    this.locationCacheProvider = locationCacheProvider;
  }

  /**
   * Asks the provider for a LocationCache on every call, so CacheLocationDataSource instances
   * share a cache only if that provider returns the same one.
   */
  @Override
  public CacheLocationDataSource get() {
    return new CacheLocationDataSource(locationCacheProvider.get());
  }

  public static CacheLocationDataSource_Factory create(StartupTask<LocationCache> locationCacheProvider) {
    return new CacheLocationDataSource_Factory(locationCacheProvider);
  }

  public static CacheLocationDataSource newInstance(LocationCache locationCache) {
    return new CacheLocationDataSource(locationCache);
  }
}
