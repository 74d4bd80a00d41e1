/*
 * Persists one CountryEntity in Hawk key-value storage, along with the time it was saved. Reads
 * are returned as Observables that look into storage only when subscribed, not when the method is
 * called. put writes the country and then the timestamp. isExpired compares that timestamp with a
 * 60-day window and deletes both entries once the window has passed, so expiry is enforced only
 * when a caller asks. Reading a missing country or region ends in onError rather than an empty
 * completion.
 */
package pt.soldatro.legacy.data.repository.location.datasource.cache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import pt.soldatro.legacy.data.entity.CommuneEntity;
import pt.soldatro.legacy.data.entity.CountryEntity;
import pt.soldatro.legacy.data.entity.RegionEntity;

import timber.log.Timber;
import com.orhanobut.hawk.Hawk;

/**
 * Implementation of {@link LocationCache} that is responsible for persisting locations and regions
 */
public class HawkLocationCache implements LocationCache {
    /**
     * Storage key under which put saves the whole CountryEntity. All three read methods use this
     * key.
     */
    private static final String KEY_LOCATION_COUNTRY = "key-location-county";

    /**
     * Storage key for the save time written by put and read by isExpired.
     */
    private static final String KEY_LAST_CACHE_UPDATE = "key-last-cache-update-location";
    private static final long EXPIRATION_IN_DAYS = 60;
    /**
     * The int product 1000*60*60*24 = 86,400,000 fits in an int. Multiplying by the long 60 then
     * gives 5,184,000,000 ms without overflow.
     */
    private static final long EXPIRATION_IN_MILLISECONDS = 1000 * 60 * 60 * 24 * EXPIRATION_IN_DAYS;

    public HawkLocationCache() {
    }

    /**
     * Returns 0 when no save time exists. isExpired then measures the age from the epoch, which
     * always exceeds 60 days, so a cache that was never written counts as expired.
     */
    private long getLastCacheUpdateTimeMilliseconds() {
        if (Hawk.contains(KEY_LAST_CACHE_UPDATE)) {
            return Hawk.<Long>get(KEY_LAST_CACHE_UPDATE);
        } else {
            return 0L;
        }
    }

    private void setLastCacheUpdateTimeMillis() {
        // Uses the wall clock. If the clock is later set backwards, the computed age turns
        // negative and the cache reads as not expired.
        Hawk.put(KEY_LAST_CACHE_UPDATE, System.currentTimeMillis());
    }

    @Override
    public void clear() {
        // Both keys are removed, so no save time is left behind without a country.
        Hawk.delete(KEY_LOCATION_COUNTRY);
        Hawk.delete(KEY_LAST_CACHE_UPDATE);
    }

    @Override
    public Observable<List<CommuneEntity>> getCommuneList(final String regionId) {
        return Observable.create(
                new ObservableOnSubscribe<List<CommuneEntity>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<CommuneEntity>> emitter) throws Exception {
                        // The first region whose key equals regionId wins. The early return after
                        // onComplete keeps the "Region not found" error from following a
                        // successful emission.
                        if (Hawk.contains(KEY_LOCATION_COUNTRY)) {
                            CountryEntity country = Hawk.get(KEY_LOCATION_COUNTRY);
                            for (RegionEntity region : country.getRegionList()) {
                                if (region.getKey().equals(regionId)) {
                                    emitter.onNext(region.getCommuneList());
                                    emitter.onComplete();
                                    return;
                                }
                            }
                            emitter.onError(new Error("Region not found"));
                        } else {
                            emitter.onError(new Error("Country not cached"));
                        }
                    }
                }
        );
    }

    @Override
    public Observable<CountryEntity> getCountry() {
        return Observable.create(new ObservableOnSubscribe<CountryEntity>() {
            @Override
            public void subscribe(ObservableEmitter<CountryEntity> emitter) throws Exception {
                // Presence is checked at subscription time, so a put made after getCountry was
                // called but before subscribing is still seen.
                if (Hawk.contains(KEY_LOCATION_COUNTRY)) {
                    Timber.d("Country returned from Hawk");
                    emitter.onNext(Hawk.<CountryEntity>get(KEY_LOCATION_COUNTRY));
                    emitter.onComplete();
                } else {
                    Timber.d("There is no country cached");
                    emitter.onError(new Error("Country not cached"));
                }
            }
        });
    }

    @Override
    public Observable<List<RegionEntity>> getRegionList() {
        return Observable.create(new ObservableOnSubscribe<List<RegionEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RegionEntity>> emitter) throws Exception {
                if (Hawk.contains(KEY_LOCATION_COUNTRY)) {
                    // Emits the region list of the stored country as it is, with no filtering.
                    emitter.onNext(Hawk.<CountryEntity>get(KEY_LOCATION_COUNTRY).getRegionList());
                    emitter.onComplete();
                } else {
                    emitter.onError(new Error("Country not cached"));
                }
            }
        });
    }

    @Override
    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        long lastUpdateTime = this.getLastCacheUpdateTimeMilliseconds();

        long timeSinceUpdate = currentTime - lastUpdateTime;
        // The comparison is strict, so an entry exactly 60 days old is still valid.
        boolean expired = timeSinceUpdate > EXPIRATION_IN_MILLISECONDS;
        if (expired) {
            // The check has a side effect: it deletes the cached data. LocationDataSourceFactory
            // calls this before isLocationCached, so an expired country is already gone by the
            // time presence is checked.
            clear();
        } else {
            Timber.d("Location cache expires in " + (EXPIRATION_IN_MILLISECONDS - timeSinceUpdate) + " milliseconds");
        }
        return expired;
    }

    @Override
    public boolean isLocationCached() {
        // Checks presence only, not age.
        return Hawk.contains(KEY_LOCATION_COUNTRY);
    }

    @Override
    public void put(CountryEntity countryEntity) {
        Timber.d("Country cached through Hawk");
        Hawk.put(KEY_LOCATION_COUNTRY, countryEntity);
        // The timestamp is written after the country, so every put restarts the 60-day window.
        setLastCacheUpdateTimeMillis();
    }
}
