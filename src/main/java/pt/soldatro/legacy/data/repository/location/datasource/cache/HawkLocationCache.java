package pt.soldatro.legacy.data.repository.location.datasource.cache;

import io.reactivex.l_2;
import io.reactivex.n_2;
import io.reactivex.o_2;

import java.util.List;

import pt.soldatro.legacy.data.entity.CommuneEntity;
import pt.soldatro.legacy.data.entity.CountryEntity;
import pt.soldatro.legacy.data.entity.RegionEntity;

import logging.Logger;
import storage.KeyValueStore;

/**
 * Implementation of {@link LocationCache} that is responsible for persisting locations and regions
 */
public class HawkLocationCache implements LocationCache {
    /**
     * The stored country lives under this key; clear, put and every read depend on it, so changing
     * it leaves data already saved unreachable.
     */
    private static final String KEY_LOCATION_COUNTRY = "key-location-county";

    private static final String KEY_LAST_CACHE_UPDATE = "key-last-cache-update";
    private static final long EXPIRATION_IN_DAYS = 60;
    /**
     * 60 days = 5,184,000,000 ms. The first four factors give 86,400,000 as an int; multiplying by
     * the long EXPIRATION_IN_DAYS makes the result a long, which it must be since it exceeds the
     * int range.
     */
    private static final long EXPIRATION_IN_MILLISECONDS = 1000 * 60 * 60 * 24 * EXPIRATION_IN_DAYS;

    /**
     * Holds no state; all data goes to KeyValueStore under fixed keys, so every instance sees the
     * same cache.
     */
    public HawkLocationCache() {
    }

    /**
     * Returns 0 when nothing was ever stored, which makes isExpired report expired.
     */
    private long getLastCacheUpdateTimeMilliseconds() {
        if (KeyValueStore.contains(KEY_LAST_CACHE_UPDATE)) {
            return KeyValueStore.<Long>get(KEY_LAST_CACHE_UPDATE);
        } else {
            return 0L;
        }
    }

    private void setLastCacheUpdateTimeMillis() {
        KeyValueStore.put(KEY_LAST_CACHE_UPDATE, System.currentTimeMillis());
    }

    @Override
    public void clear() {
        KeyValueStore.delete(KEY_LOCATION_COUNTRY);
        KeyValueStore.delete(KEY_LAST_CACHE_UPDATE);
    }

    @Override
    public l_2<List<CommuneEntity>> getCommuneList(final String regionId) {
        return l_2.create(
                new o_2<List<CommuneEntity>>() {
                    @Override
                    public void subscribe(n_2<List<CommuneEntity>> emitter) throws Exception {
                        if (KeyValueStore.contains(KEY_LOCATION_COUNTRY)) {
                            CountryEntity country = KeyValueStore.get(KEY_LOCATION_COUNTRY);
                            // Only the first region whose key equals regionId is used.
                            for (RegionEntity region : country.getRegionList()) {
                                if (region.getKey().equals(regionId)) {
                                    emitter.g(region.getCommuneList());
                                    emitter.b();
                                    return;
                                }
                            }
                            emitter.a(new Error("Region not found"));
                        } else {
                            emitter.a(new Error("Country not cached"));
                        }
                    }
                }
        );
    }

    @Override
    public l_2<CountryEntity> getCountry() {
        return l_2.create(new o_2<CountryEntity>() {
            @Override
            public void subscribe(n_2<CountryEntity> emitter) throws Exception {
                if (KeyValueStore.contains(KEY_LOCATION_COUNTRY)) {
                    Logger.debug("Country returned from Hawk");
                    emitter.g(KeyValueStore.<CountryEntity>get(KEY_LOCATION_COUNTRY));
                    emitter.b();
                } else {
                    Logger.debug("There is no country cached");
                    emitter.a(new Error("Country not cached"));
                }
            }
        });
    }

    @Override
    public l_2<List<RegionEntity>> getRegionList() {
        return l_2.create(new o_2<List<RegionEntity>>() {
            @Override
            public void subscribe(n_2<List<RegionEntity>> emitter) throws Exception {
                if (KeyValueStore.contains(KEY_LOCATION_COUNTRY)) {
                    emitter.g(KeyValueStore.<CountryEntity>get(KEY_LOCATION_COUNTRY).getRegionList());
                    emitter.b();
                } else {
                    emitter.a(new Error("Country not cached"));
                }
            }
        });
    }

    /**
     * Has a side effect: when expired, both stored keys are deleted. Expired means strictly more
     * than EXPIRATION_IN_MILLISECONDS since the last put, so exactly 60 days is still valid.
     */
    @Override
    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        long lastUpdateTime = this.getLastCacheUpdateTimeMilliseconds();

        long timeSinceUpdate = currentTime - lastUpdateTime;
        boolean expired = timeSinceUpdate > EXPIRATION_IN_MILLISECONDS;
        if (expired) {
            clear();
        } else {
            Logger.debug("Location cache expires in " + (EXPIRATION_IN_MILLISECONDS - timeSinceUpdate) + " milliseconds");
        }
        return expired;
    }

    @Override
    public boolean isLocationCached() {
        return KeyValueStore.contains(KEY_LOCATION_COUNTRY);
    }

    /**
     * Resets the expiry clock; the timestamp is written after the country, so a country stored
     * here counts as fresh for 60 days.
     */
    @Override
    public void put(CountryEntity countryEntity) {
        Logger.debug("Country cached through Hawk");
        KeyValueStore.put(KEY_LOCATION_COUNTRY, countryEntity);
        setLastCacheUpdateTimeMillis();
    }
}
