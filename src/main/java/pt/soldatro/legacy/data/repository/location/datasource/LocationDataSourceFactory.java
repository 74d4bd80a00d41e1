package pt.soldatro.legacy.data.repository.location.datasource;

import pt.soldatro.legacy.data.repository.location.datasource.cache.CacheLocationDataSource;
import pt.soldatro.legacy.data.repository.location.datasource.cache.LocationCache;
import pt.soldatro.legacy.data.repository.location.datasource.net.RetrofitLocationDataSource;

/**
 * Factory that creates different implementations of {@link LocationDataSource}
 */
public class LocationDataSourceFactory {

    private final RetrofitLocationDataSource retrofitLocationDataSource;
    private final CacheLocationDataSource cacheLocationDataSource;
    private final LocationCache locationCache;

    public LocationDataSourceFactory(RetrofitLocationDataSource retrofitLocationDataSource,
                                     CacheLocationDataSource cacheLocationDataSource, LocationCache locationCache) {
        this.retrofitLocationDataSource = retrofitLocationDataSource;
        this.cacheLocationDataSource = cacheLocationDataSource;
        this.locationCache = locationCache;
    }

    private LocationDataSource provideApiDataSource() {
        return this.retrofitLocationDataSource;
    }

    private LocationDataSource provideCacheDataSource() {
        return this.cacheLocationDataSource;
    }

    /**
     * Determine if we should return a Network or a Cache data source based on cache being expired or not.
     *
     * @return a cached or a network data source
     */
    public LocationDataSource provideDataSource() {
        LocationDataSource locationDataSource;

        // isExpired runs first and, in HawkLocationCache, deletes the stored country once it has
        // expired, so the isLocationCached check that follows then fails. Swapping the two checks
        // keeps the result but changes when that clearing happens.
        if (!locationCache.isExpired() && locationCache.isLocationCached()) {
            locationDataSource = provideCacheDataSource();
        } else {
            // Used when the cache is expired or holds no country.
            locationDataSource = provideApiDataSource();
        }

        return locationDataSource;
    }
}
