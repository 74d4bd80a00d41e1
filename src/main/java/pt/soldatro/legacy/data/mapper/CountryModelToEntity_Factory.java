/*
 * Dagger factory keeping a provider of RegionModelToEntity. get() resolves it and builds a new
 * CountryModelToEntity each time, and newInstance() lets a caller pass a region mapper directly.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CountryModelToEntity_Factory implements Factory<CountryModelToEntity> {
    private final Provider<RegionModelToEntity> regionMapperProvider;

    public CountryModelToEntity_Factory(Provider<RegionModelToEntity> regionMapperProvider) {
        this.regionMapperProvider = regionMapperProvider;
    }

    @Override
    public CountryModelToEntity get() {
        // The provider is asked again on every call, so scoping of the region mapper is decided
        // outside this class.
        return newInstance(regionMapperProvider.get());
    }

    public static CountryModelToEntity_Factory create(
            Provider<RegionModelToEntity> regionMapperProvider) {
        return new CountryModelToEntity_Factory(regionMapperProvider);
    }

    public static CountryModelToEntity newInstance(RegionModelToEntity regionMapper) {
        return new CountryModelToEntity(regionMapper);
    }
}
