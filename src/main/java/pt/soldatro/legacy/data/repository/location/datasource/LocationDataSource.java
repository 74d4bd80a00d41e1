package pt.soldatro.legacy.data.repository.location.datasource;

import io.reactivex.Observable;

import pt.soldatro.legacy.data.entity.CountryEntity;

/**
 * Interface that represents a data source for {@link CountryEntity}
 */
public interface LocationDataSource {

    /**
     * Get current location setting from a data source
     *
     * @return current location entity in a {@link Observable}
     */
    Observable<CountryEntity> getLocations();
}
