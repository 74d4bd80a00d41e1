/*
 * Dagger factory that builds a RetrofitLocationDataSource from two providers. get() pulls a
 * BaseApiConfig and a LocationCache from them and passes both to newInstance, which calls the
 * constructor directly. create only wraps the providers, so get() and newInstance are the two
 * paths that build the object, and both end in the same constructor.
 */
package pt.soldatro.legacy.data.repository.location.datasource.net;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.repository.location.datasource.cache.LocationCache;

public final class RetrofitLocationDataSource_Factory implements Factory<RetrofitLocationDataSource> {
  private final Provider<BaseApiConfig> baseApiConfigProvider;

  private final Provider<LocationCache> locationCacheProvider;

  public RetrofitLocationDataSource_Factory(Provider<BaseApiConfig> baseApiConfigProvider,
      Provider<LocationCache> locationCacheProvider) {
    this.baseApiConfigProvider = baseApiConfigProvider;
    this.locationCacheProvider = locationCacheProvider;
  }

  @Override
  public RetrofitLocationDataSource get() {
    // Providers are read in constructor order, config first and then cache. No instance is kept,
    // so each get() returns a new data source.
    return newInstance(baseApiConfigProvider.get(), locationCacheProvider.get());
  }

  public static RetrofitLocationDataSource_Factory create(
      Provider<BaseApiConfig> baseApiConfigProvider, Provider<LocationCache> locationCacheProvider) {
    return new RetrofitLocationDataSource_Factory(baseApiConfigProvider, locationCacheProvider);
  }

  public static RetrofitLocationDataSource newInstance(BaseApiConfig baseApiConfig,
      LocationCache locationCache) {
    return new RetrofitLocationDataSource(baseApiConfig, locationCache);
  }
}
