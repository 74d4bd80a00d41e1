package pt.soldatro.legacy.data.mapper;

import jh.a_2;

/**
 * Every get() builds a new CountryModelToEntity from what the field's get() returns at that
 * moment.
 */
public final class CountryModelToEntity_Factory implements a_2 {
    private final a_2<RegionModelToEntity> regionMapperProvider;

    public CountryModelToEntity_Factory(a_2<RegionModelToEntity> regionMapperProvider) {
        this.regionMapperProvider = regionMapperProvider;
    }

    @Override
    public CountryModelToEntity get() {
        return newInstance(regionMapperProvider.get());
    }

    public static CountryModelToEntity_Factory create(
            a_2<RegionModelToEntity> regionMapperProvider) {
        return new CountryModelToEntity_Factory(regionMapperProvider);
    }

    /**
     * Builds the mapper directly from a ready region mapper.
     */
    public static CountryModelToEntity newInstance(RegionModelToEntity regionMapper) {
        return new CountryModelToEntity(regionMapper);
    }
}
