/*
 * Builds LocationDataRepository instances for Dagger from two providers, one for the data source
 * factory and one for the mapper.
 */
package pt.soldatro.legacy.data.repository.location;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.mapper.CountryModelToEntity;
import pt.soldatro.legacy.data.repository.location.datasource.LocationDataSourceFactory;

public final class LocationDataRepository_Factory implements Factory<LocationDataRepository> {
  private final Provider<LocationDataSourceFactory> locationDataSourceFactoryProvider;

  private final Provider<CountryModelToEntity> locationMapperProvider;

  public LocationDataRepository_Factory(Provider<LocationDataSourceFactory> locationDataSourceFactoryProvider, Provider<CountryModelToEntity> locationMapperProvider) {
    this.locationDataSourceFactoryProvider = locationDataSourceFactoryProvider;
    this.locationMapperProvider = locationMapperProvider;
  }

  @Override
  public LocationDataRepository get() {
    // Each call queries both providers and constructs a new repository. Whether the two
    // dependencies are shared between repositories depends on the providers, not on this class.
    return new LocationDataRepository(locationDataSourceFactoryProvider.get(), locationMapperProvider.get());
  }

  /**
   * create only stores the providers, and nothing is resolved until get is called.
   */
  public static LocationDataRepository_Factory create(Provider<LocationDataSourceFactory> locationDataSourceFactoryProvider, Provider<CountryModelToEntity> locationMapperProvider) {
    return new LocationDataRepository_Factory(locationDataSourceFactoryProvider, locationMapperProvider);
  }

  /**
   * newInstance skips the providers and takes dependencies that are already built.
   */
  public static LocationDataRepository newInstance(LocationDataSourceFactory locationDataSourceFactory, CountryModelToEntity locationMapper) {
    return new LocationDataRepository(locationDataSourceFactory, locationMapper);
  }
}
