/*
 * Dagger factory producing FiltersCarbrandDataSourceFactory. get() resolves its dependencies from
 * their providers and builds a new instance on each call, while newInstance builds one from
 * objects already in hand.
 */
package pt.soldatro.legacy.data.repository.filters.datasource;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.filters.datasource.cache.FiltersCarbrandCache;
import pt.soldatro.legacy.data.repository.filters.datasource.cache.FiltersCarbrandCacheDataSource;
import pt.soldatro.legacy.data.repository.filters.datasource.net.RetrofitFiltersDataSource;

/**
 * Builds FiltersCarbrandDataSourceFactory from three Provider suppliers: network source, cache
 * source and cache state.
 */
public final class FiltersCarbrandDataSourceFactory_Factory implements Factory<FiltersCarbrandDataSourceFactory> {
  /**
   * Supplies the network source that the built factory returns when the cache is stale or empty.
   */
  private final Provider<RetrofitFiltersDataSource> retrofitFiltersDataSourceProvider;

  private final Provider<FiltersCarbrandCacheDataSource> filtersCarbrandCacheDataSourceProvider;

  /**
   * Supplies the cache state whose isExpired and isFilterCarbrandCached results decide which
   * source is handed out.
   */
  private final Provider<FiltersCarbrandCache> filtersCarbrandCacheProvider;

  public FiltersCarbrandDataSourceFactory_Factory(
      Provider<RetrofitFiltersDataSource> retrofitFiltersDataSourceProvider,
      Provider<FiltersCarbrandCacheDataSource> filtersCarbrandCacheDataSourceProvider,
      Provider<FiltersCarbrandCache> filtersCarbrandCacheProvider) {
    this.retrofitFiltersDataSourceProvider = retrofitFiltersDataSourceProvider;
    this.filtersCarbrandCacheDataSourceProvider = filtersCarbrandCacheDataSourceProvider;
    this.filtersCarbrandCacheProvider = filtersCarbrandCacheProvider;
  }

  /**
   * Only stores the three providers; nothing is resolved until get().
   */
  public static FiltersCarbrandDataSourceFactory_Factory create(Provider<RetrofitFiltersDataSource> retrofitFiltersDataSourceProvider,
      Provider<FiltersCarbrandCacheDataSource> filtersCarbrandCacheDataSourceProvider,
      Provider<FiltersCarbrandCache> filtersCarbrandCacheProvider) {
    return new FiltersCarbrandDataSourceFactory_Factory(retrofitFiltersDataSourceProvider, filtersCarbrandCacheDataSourceProvider, filtersCarbrandCacheProvider);
  }

  /**
   * Bypasses the providers and passes the given objects straight to the constructor in the same
   * order.
   */
  public static FiltersCarbrandDataSourceFactory newInstance(RetrofitFiltersDataSource retrofitFiltersDataSource,
      FiltersCarbrandCacheDataSource filtersCarbrandCacheDataSource,
      FiltersCarbrandCache filtersCarbrandCache) {
    return new FiltersCarbrandDataSourceFactory(retrofitFiltersDataSource, filtersCarbrandCacheDataSource, filtersCarbrandCache);
  }

  @Override
  public FiltersCarbrandDataSourceFactory get() {
    // All three providers are queried on every call, so each result is a separate
    // FiltersCarbrandDataSourceFactory even when the providers return shared objects.
    return new FiltersCarbrandDataSourceFactory(retrofitFiltersDataSourceProvider.get(), filtersCarbrandCacheDataSourceProvider.get(), filtersCarbrandCacheProvider.get());
  }
}
