package pt.soldatro.legacy.data.repository.location.datasource;

import io.reactivex.l_2;

import pt.soldatro.legacy.data.entity.CountryEntity;

/**
 * Interface that represents a data source for {@link CountryEntity}
 */
public interface LocationDataSource {

    /**
     * Get current location setting from a data source
     *
     * @return current location entity in a {@link l_2}
     */
    l_2<CountryEntity> getLocations();
}
