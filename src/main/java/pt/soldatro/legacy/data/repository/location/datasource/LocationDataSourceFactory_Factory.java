/*
 * Supplies LocationDataSourceFactory instances for Dagger. It holds providers for the network
 * source, the cache source and the LocationCache, resolves them on each get, and hands them to the
 * constructor.
 */
package pt.soldatro.legacy.data.repository.location.datasource;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.location.datasource.cache.CacheLocationDataSource;
import pt.soldatro.legacy.data.repository.location.datasource.cache.LocationCache;
import pt.soldatro.legacy.data.repository.location.datasource.net.RetrofitLocationDataSource;

public final class LocationDataSourceFactory_Factory implements Factory<LocationDataSourceFactory> {
  private final Provider<RetrofitLocationDataSource> retrofitLocationDataSourceProvider;

  private final Provider<CacheLocationDataSource> cacheLocationDataSourceProvider;

  /**
   * Supplies the same LocationCache type that CacheLocationDataSource wraps. Whether both receive
   * one shared instance, and so agree on expiry and contents, depends on the provider bindings.
   */
  private final Provider<LocationCache> locationCacheProvider;

  public LocationDataSourceFactory_Factory(Provider<RetrofitLocationDataSource> retrofitLocationDataSourceProvider, Provider<CacheLocationDataSource> cacheLocationDataSourceProvider, Provider<LocationCache> locationCacheProvider) {
    this.retrofitLocationDataSourceProvider = retrofitLocationDataSourceProvider;
    this.cacheLocationDataSourceProvider = cacheLocationDataSourceProvider;
    this.locationCacheProvider = locationCacheProvider;
  }

  @Override
  public LocationDataSourceFactory get() {
    // Arguments must follow the constructor order: network source, then cache source, then cache.
    // A new factory is built on every call.
    return new LocationDataSourceFactory(retrofitLocationDataSourceProvider.get(), cacheLocationDataSourceProvider.get(), locationCacheProvider.get());
  }

  /**
   * create only captures the providers and resolves none of them.
   */
  public static LocationDataSourceFactory_Factory create(Provider<RetrofitLocationDataSource> retrofitLocationDataSourceProvider, Provider<CacheLocationDataSource> cacheLocationDataSourceProvider, Provider<LocationCache> locationCacheProvider) {
    return new LocationDataSourceFactory_Factory(retrofitLocationDataSourceProvider, cacheLocationDataSourceProvider, locationCacheProvider);
  }

  /**
   * newInstance takes ready instances and leaves the providers out.
   */
  public static LocationDataSourceFactory newInstance(RetrofitLocationDataSource retrofitLocationDataSource, CacheLocationDataSource cacheLocationDataSource, LocationCache locationCache) {
    return new LocationDataSourceFactory(retrofitLocationDataSource, cacheLocationDataSource, locationCache);
  }
}
