package pt.soldatro.legacy.data.repository.filters.datasource;

import providers.StartupTask;

import pt.soldatro.legacy.data.repository.filters.datasource.cache.FiltersCarbrandCache;
import pt.soldatro.legacy.data.repository.filters.datasource.cache.FiltersCarbrandCacheDataSource;
import pt.soldatro.legacy.data.repository.filters.datasource.net.RetrofitFiltersDataSource;

/**
 * Builds FiltersCarbrandDataSourceFactory from three StartupTask suppliers: network source, cache
 * source and cache state.
 */
public final class FiltersCarbrandDataSourceFactory_Factory implements StartupTask {
  private final StartupTask<RetrofitFiltersDataSource> retrofitFiltersDataSourceProvider;

  private final StartupTask<FiltersCarbrandCacheDataSource> filtersCarbrandCacheDataSourceProvider;

  private final StartupTask<FiltersCarbrandCache> filtersCarbrandCacheProvider;

  public FiltersCarbrandDataSourceFactory_Factory(
      StartupTask<RetrofitFiltersDataSource> retrofitFiltersDataSourceProvider,
      StartupTask<FiltersCarbrandCacheDataSource> filtersCarbrandCacheDataSourceProvider,
      StartupTask<FiltersCarbrandCache> filtersCarbrandCacheProvider) {
    this.retrofitFiltersDataSourceProvider = retrofitFiltersDataSourceProvider;
    this.filtersCarbrandCacheDataSourceProvider = filtersCarbrandCacheDataSourceProvider;
    this.filtersCarbrandCacheProvider = filtersCarbrandCacheProvider;
  }

  public static FiltersCarbrandDataSourceFactory_Factory create(StartupTask<RetrofitFiltersDataSource> retrofitFiltersDataSourceProvider,
      StartupTask<FiltersCarbrandCacheDataSource> filtersCarbrandCacheDataSourceProvider,
      StartupTask<FiltersCarbrandCache> filtersCarbrandCacheProvider) {
    return new FiltersCarbrandDataSourceFactory_Factory(retrofitFiltersDataSourceProvider, filtersCarbrandCacheDataSourceProvider, filtersCarbrandCacheProvider);
  }

  /**
   * Builds the factory directly from ready dependencies, without the suppliers.
   */
  public static FiltersCarbrandDataSourceFactory newInstance(RetrofitFiltersDataSource retrofitFiltersDataSource,
      FiltersCarbrandCacheDataSource filtersCarbrandCacheDataSource,
      FiltersCarbrandCache filtersCarbrandCache) {
    return new FiltersCarbrandDataSourceFactory(retrofitFiltersDataSource, filtersCarbrandCacheDataSource, filtersCarbrandCache);
  }

  @Override
  public FiltersCarbrandDataSourceFactory get() {
    // A new factory is created on every get(), with fresh get() calls on each supplier. Nothing is
    // reused here, so factories share a cache only if the suppliers hand out the same instances.
    return new FiltersCarbrandDataSourceFactory(retrofitFiltersDataSourceProvider.get(), filtersCarbrandCacheDataSourceProvider.get(), filtersCarbrandCacheProvider.get());
  }
}
