/*
 * Fetches country and region data from the public regions endpoint and writes each emitted
 * CountryEntity into the LocationCache as it passes through. The same entity is then handed on to
 * the subscriber unchanged.
 */
package pt.soldatro.legacy.data.repository.location.datasource.net;

import io.reactivex.Observable;

import pt.soldatro.legacy.data.core.client.BaseApiClient;
import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.entity.CountryEntity;
import pt.soldatro.legacy.data.repository.location.datasource.LocationDataSource;
import pt.soldatro.legacy.data.repository.location.datasource.cache.LocationCache;

import timber.log.Timber;

import io.reactivex.functions.Function;

public class RetrofitLocationDataSource extends BaseApiClient<RetrofitLocationService> implements LocationDataSource {

    private final LocationCache locationCache;

    public RetrofitLocationDataSource(BaseApiConfig baseApiConfig, LocationCache locationCache) {
        super(baseApiConfig);

        this.locationCache = locationCache;
    }

    @Override
    public Observable<CountryEntity> getLocations() {
        // The request is reached through getApiService(0) directly, with no private request step
        // in front of it.
        return getApiService(0).getLocations()
                .map(new Function<CountryEntity, CountryEntity>() {
                    @Override
                    public CountryEntity apply(CountryEntity countryEntity) throws Exception {
                        Timber.d("Save country in cache");
                        // This runs inside map, so it runs once per emitted entity and only when a
                        // subscriber drives the request. A failed request emits no entity and
                        // leaves the cache untouched. If put throws, RxJava turns the exception
                        // into onError for the subscriber.
                        locationCache.put(countryEntity);

                        return countryEntity;
                    }
                });
    }

}
