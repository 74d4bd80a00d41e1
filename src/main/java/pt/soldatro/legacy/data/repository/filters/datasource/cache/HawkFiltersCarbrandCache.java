/*
 * Stores the car brand filters response in Hawk together with its own last-update time. put writes
 * the response and stamps the time, getFiltersCarbrand reads lazily per subscription and errors
 * when nothing is stored, and isExpired measures the age against a limit, clearing both keys once
 * it is passed. Its keys differ from the general filters cache, so the two expire and clear
 * independently.
 */
package pt.soldatro.legacy.data.repository.filters.datasource.cache;

import timber.log.Timber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import pt.soldatro.legacy.data.entity.solranor.FiltersCarBrandResponseEntity;

import com.orhanobut.hawk.Hawk;

public class HawkFiltersCarbrandCache implements FiltersCarbrandCache {
    private static final String KEY_FILTERS_CARDBRAND = "key-filters-carbrand";
    /**
     * Distinct from the general filters timestamp key, so a put on one cache never refreshes the
     * other's age.
     */
    private static final String KEY_LAST_CACHE_UPDATE = "key-last-cache-update-carbrand";
    private static final long EXPIRATION_IN_DAYS = 60;
    /**
     * 60 days is 5,184,000,000 ms, computed as a long because EXPIRATION_IN_DAYS is declared long.
     */
    private static final long EXPIRATION_IN_MILLISECONDS = EXPIRATION_IN_DAYS * 24 * 60 * 60 * 1000;

    /**
     * Returns 0 when Hawk holds no timestamp, so the age equals the current time and isExpired
     * reports expired.
     */
    private long getLastCacheUpdateTimeMilliseconds() {
        if (Hawk.contains(KEY_LAST_CACHE_UPDATE)) {
            return Hawk.get(KEY_LAST_CACHE_UPDATE);
        }
        return 0;
    }

    private void setLastCacheUpdateTimeMillis() {
        Hawk.put(KEY_LAST_CACHE_UPDATE, System.currentTimeMillis());
    }

    @Override
    public void clear() {
        Hawk.delete(KEY_FILTERS_CARDBRAND);
        Hawk.delete(KEY_LAST_CACHE_UPDATE);
    }

    @Override
    public Observable<FiltersCarBrandResponseEntity> getFiltersCarbrand() {
        // The presence check and read run on subscribe, so a subscriber sees the value stored at
        // subscription time.
        return Observable.create(new ObservableOnSubscribe<FiltersCarBrandResponseEntity>() {
            @Override
            public void subscribe(ObservableEmitter<FiltersCarBrandResponseEntity> emitter) throws Exception {
                if (Hawk.contains(KEY_FILTERS_CARDBRAND)) {
                    Timber.d("Filters carbrand returned from Hawk");
                    emitter.onNext(Hawk.get(KEY_FILTERS_CARDBRAND));
                    emitter.onComplete();
                } else {
                    emitter.onError(new Error("Filters carbrand not cached"));
                }
            }
        });
    }

    @Override
    public boolean isExpired() {
        long currentTimeInMilliseconds = System.currentTimeMillis();
        long lastCacheUpdateTimeInMillis = getLastCacheUpdateTimeMilliseconds();

        // Strict comparison: an entry stamped at time T stays valid through T + 5,184,000,000 ms
        // and expires one millisecond later; with no timestamp the age is the full current time.
        boolean expired = (currentTimeInMilliseconds - lastCacheUpdateTimeInMillis) > (EXPIRATION_IN_MILLISECONDS);
        if (expired) {
            // Clearing here means any later read in the same flow finds no entry and gets the
            // error path.
            clear();
        } else {
            Timber.d("Filters Carbrand cache expires in " + (EXPIRATION_IN_MILLISECONDS -(currentTimeInMilliseconds - lastCacheUpdateTimeInMillis))
                    + " milliseconds");
        }
        return expired;
    }

    @Override
    public boolean isFilterCarbrandCached() {
        return Hawk.contains(KEY_FILTERS_CARDBRAND);
    }

    @Override
    public void put(FiltersCarBrandResponseEntity filtersCarbrandResponseEntity) {
        Timber.d("Filters carbrand cached through Hawk");
        Hawk.put(KEY_FILTERS_CARDBRAND, filtersCarbrandResponseEntity);
        // The timestamp is written after the response, and both writes must happen together for
        // isExpired to age the entry correctly.
        setLastCacheUpdateTimeMillis();
    }
}
