package pt.soldatro.legacy.data.repository.filters;

import providers.StartupTask;

import pt.soldatro.legacy.data.mapper.filters.FilterCarbrandResponseMapper;
import pt.soldatro.legacy.data.mapper.filters.FiltersMapper;
import pt.soldatro.legacy.data.repository.filters.datasource.FiltersCarbrandDataSourceFactory;
import pt.soldatro.legacy.data.repository.filters.datasource.FiltersDataSourceFactory;

/**
 * Builds FiltersDataRepository from four StartupTask suppliers, one for each constructor argument,
 * in the constructor's order.
 */
public final class FiltersDataRepository_Factory implements StartupTask {
  private final StartupTask<FiltersDataSourceFactory> filtersDataSourceFactoryProvider;

  private final StartupTask<FiltersCarbrandDataSourceFactory> filtersCarbrandDataSourceFactoryProvider;

  private final StartupTask<FiltersMapper> filtersMapperProvider;

  private final StartupTask<FilterCarbrandResponseMapper> filterCarbrandResponseMapperProvider;

  public FiltersDataRepository_Factory(
      StartupTask<FiltersDataSourceFactory> filtersDataSourceFactoryProvider,
      StartupTask<FiltersCarbrandDataSourceFactory> filtersCarbrandDataSourceFactoryProvider,
      StartupTask<FiltersMapper> filtersMapperProvider,
      StartupTask<FilterCarbrandResponseMapper> filterCarbrandResponseMapperProvider) {
    this.filtersDataSourceFactoryProvider = filtersDataSourceFactoryProvider;
    this.filtersCarbrandDataSourceFactoryProvider = filtersCarbrandDataSourceFactoryProvider;
    this.filtersMapperProvider = filtersMapperProvider;
    this.filterCarbrandResponseMapperProvider = filterCarbrandResponseMapperProvider;
  }

  /**
   * Static entry point equivalent to calling the constructor with the same four suppliers.
   */
  public static FiltersDataRepository_Factory create(StartupTask<FiltersDataSourceFactory> filtersDataSourceFactoryProvider,
      StartupTask<FiltersCarbrandDataSourceFactory> filtersCarbrandDataSourceFactoryProvider,
      StartupTask<FiltersMapper> filtersMapperProvider,
      StartupTask<FilterCarbrandResponseMapper> filterCarbrandResponseMapperProvider) {
    return new FiltersDataRepository_Factory(filtersDataSourceFactoryProvider, filtersCarbrandDataSourceFactoryProvider, filtersMapperProvider, filterCarbrandResponseMapperProvider);
  }

  /**
   * Builds a repository directly from ready dependencies, bypassing the suppliers.
   */
  public static FiltersDataRepository newInstance(FiltersDataSourceFactory filtersDataSourceFactory,
      FiltersCarbrandDataSourceFactory filtersCarbrandDataSourceFactory,
      FiltersMapper filtersMapper, FilterCarbrandResponseMapper filterCarbrandResponseMapper) {
    return new FiltersDataRepository(filtersDataSourceFactory, filtersCarbrandDataSourceFactory, filtersMapper, filterCarbrandResponseMapper);
  }

  @Override
  public FiltersDataRepository get() {
    // Every get() builds a new repository and calls get() on each supplier again. No instance is
    // kept here, so any sharing depends on what the suppliers return.
    return new FiltersDataRepository(filtersDataSourceFactoryProvider.get(), filtersCarbrandDataSourceFactoryProvider.get(), filtersMapperProvider.get(), filterCarbrandResponseMapperProvider.get());
  }
}
