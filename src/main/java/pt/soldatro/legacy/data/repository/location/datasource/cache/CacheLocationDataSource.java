/*
 * Adapts a LocationCache to the LocationDataSource contract, so cached country data can be read in
 * place of the network.
 */
package pt.soldatro.legacy.data.repository.location.datasource.cache;

import io.reactivex.Observable;

import pt.soldatro.legacy.data.entity.CountryEntity;
import pt.soldatro.legacy.data.repository.location.datasource.LocationDataSource;

/**
 * Implementation of {@link LocationDataSource} used to operate with cached {@link CountryEntity}.
 */
public class CacheLocationDataSource implements LocationDataSource {

    private final LocationCache locationCache;

    public CacheLocationDataSource(LocationCache locationCache) {
        this.locationCache = locationCache;
    }

    @Override
    public Observable<CountryEntity> getLocations() {
        // Delegates straight to getCountry. With HawkLocationCache, an empty cache shows up as
        // onError at subscription rather than as an empty stream.
        return this.locationCache.getCountry();
    }
}
