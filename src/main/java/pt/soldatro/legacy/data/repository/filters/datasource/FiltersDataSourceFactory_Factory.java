/*
 * Dagger factory producing FiltersDataSourceFactory. create stores three providers, get() resolves
 * them and constructs a new instance per call, and newInstance builds one from objects already in
 * hand.
 */
package pt.soldatro.legacy.data.repository.filters.datasource;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.filters.datasource.cache.FiltersCache;
import pt.soldatro.legacy.data.repository.filters.datasource.cache.FiltersCacheDataSource;
import pt.soldatro.legacy.data.repository.filters.datasource.net.RetrofitFiltersDataSource;

/**
 * Builds FiltersDataSourceFactory from three Provider suppliers: network source, cache source
 * and cache state.
 */
public final class FiltersDataSourceFactory_Factory implements Factory<FiltersDataSourceFactory> {
  private final Provider<RetrofitFiltersDataSource> retrofitFiltersDataSourceProvider;

  private final Provider<FiltersCacheDataSource> filtersCacheDataSourceProvider;

  /**
   * Supplies the FiltersCache whose isExpired and isFilterCached results pick the source.
   */
  private final Provider<FiltersCache> filtersCacheProvider;

  public FiltersDataSourceFactory_Factory(
      Provider<RetrofitFiltersDataSource> retrofitFiltersDataSourceProvider,
      Provider<FiltersCacheDataSource> filtersCacheDataSourceProvider,
      Provider<FiltersCache> filtersCacheProvider) {
    this.retrofitFiltersDataSourceProvider = retrofitFiltersDataSourceProvider;
    this.filtersCacheDataSourceProvider = filtersCacheDataSourceProvider;
    this.filtersCacheProvider = filtersCacheProvider;
  }

  /**
   * No provider is called here; resolution waits for get().
   */
  public static FiltersDataSourceFactory_Factory create(Provider<RetrofitFiltersDataSource> retrofitFiltersDataSourceProvider,
      Provider<FiltersCacheDataSource> filtersCacheDataSourceProvider,
      Provider<FiltersCache> filtersCacheProvider) {
    return new FiltersDataSourceFactory_Factory(retrofitFiltersDataSourceProvider, filtersCacheDataSourceProvider, filtersCacheProvider);
  }

  /**
   * Same constructor call as get(), but with arguments the caller has already resolved.
   */
  public static FiltersDataSourceFactory newInstance(RetrofitFiltersDataSource retrofitFiltersDataSource,
      FiltersCacheDataSource filtersCacheDataSource, FiltersCache filtersCache) {
    return new FiltersDataSourceFactory(retrofitFiltersDataSource, filtersCacheDataSource, filtersCache);
  }

  @Override
  public FiltersDataSourceFactory get() {
    // A new FiltersDataSourceFactory per call; whether two results share their sources depends on
    // what the providers return.
    return new FiltersDataSourceFactory(retrofitFiltersDataSourceProvider.get(), filtersCacheDataSourceProvider.get(), filtersCacheProvider.get());
  }
}
