/*
 * Dagger factory that creates FiltersDataRepository instances. get() pulls each dependency from
 * its Provider at call time and builds a fresh repository on every call. Whether repositories
 * share data source factories or mappers therefore depends on how those providers are scoped.
 * create only stores the providers, while newInstance skips them and takes ready dependencies.
 */
package pt.soldatro.legacy.data.repository.filters;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.mapper.filters.FilterCarbrandResponseMapper;
import pt.soldatro.legacy.data.mapper.filters.FiltersMapper;
import pt.soldatro.legacy.data.repository.filters.datasource.FiltersCarbrandDataSourceFactory;
import pt.soldatro.legacy.data.repository.filters.datasource.FiltersDataSourceFactory;

/**
 * Builds FiltersDataRepository from four Provider suppliers, one for each constructor argument,
 * in the constructor's order.
 */
public final class FiltersDataRepository_Factory implements Factory<FiltersDataRepository> {
  /**
   * Supplies the factory that chooses between network and cache for the main filters.
   */
  private final Provider<FiltersDataSourceFactory> filtersDataSourceFactoryProvider;

  private final Provider<FiltersCarbrandDataSourceFactory> filtersCarbrandDataSourceFactoryProvider;

  private final Provider<FiltersMapper> filtersMapperProvider;

  /**
   * Supplies the mapper whose result provides the car brands placed into each
   * FiltersCarbrandModel.
   */
  private final Provider<FilterCarbrandResponseMapper> filterCarbrandResponseMapperProvider;

  public FiltersDataRepository_Factory(
      Provider<FiltersDataSourceFactory> filtersDataSourceFactoryProvider,
      Provider<FiltersCarbrandDataSourceFactory> filtersCarbrandDataSourceFactoryProvider,
      Provider<FiltersMapper> filtersMapperProvider,
      Provider<FilterCarbrandResponseMapper> filterCarbrandResponseMapperProvider) {
    this.filtersDataSourceFactoryProvider = filtersDataSourceFactoryProvider;
    this.filtersCarbrandDataSourceFactoryProvider = filtersCarbrandDataSourceFactoryProvider;
    this.filtersMapperProvider = filtersMapperProvider;
    this.filterCarbrandResponseMapperProvider = filterCarbrandResponseMapperProvider;
  }

  /**
   * Static entry that only wraps the four providers; no dependency is resolved until get() is
   * called.
   */
  public static FiltersDataRepository_Factory create(Provider<FiltersDataSourceFactory> filtersDataSourceFactoryProvider,
      Provider<FiltersCarbrandDataSourceFactory> filtersCarbrandDataSourceFactoryProvider,
      Provider<FiltersMapper> filtersMapperProvider,
      Provider<FilterCarbrandResponseMapper> filterCarbrandResponseMapperProvider) {
    return new FiltersDataRepository_Factory(filtersDataSourceFactoryProvider, filtersCarbrandDataSourceFactoryProvider, filtersMapperProvider, filterCarbrandResponseMapperProvider);
  }

  /**
   * Builds a repository directly from objects already resolved, the same constructor call get()
   * makes after querying its providers.
   */
  public static FiltersDataRepository newInstance(FiltersDataSourceFactory filtersDataSourceFactory,
      FiltersCarbrandDataSourceFactory filtersCarbrandDataSourceFactory,
      FiltersMapper filtersMapper, FilterCarbrandResponseMapper filterCarbrandResponseMapper) {
    return new FiltersDataRepository(filtersDataSourceFactory, filtersCarbrandDataSourceFactory, filtersMapper, filterCarbrandResponseMapper);
  }

  @Override
  public FiltersDataRepository get() {
    // Each call invokes all four Provider.get() methods again and returns a new repository; this
    // factory keeps no instance between calls.
    return new FiltersDataRepository(filtersDataSourceFactoryProvider.get(), filtersCarbrandDataSourceFactoryProvider.get(), filtersMapperProvider.get(), filterCarbrandResponseMapperProvider.get());
  }
}
