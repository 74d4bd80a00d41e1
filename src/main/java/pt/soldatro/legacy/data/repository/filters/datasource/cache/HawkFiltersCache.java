/*
 * Keeps the filters response in Hawk key-value storage, with a second key holding the time of the
 * last put. put writes both keys, getFilters reads the response when a subscriber arrives, and
 * isExpired compares the stored time with the present, wiping both keys once the age passes the
 * limit. All state lives in Hawk, so every instance sees the same data.
 */
package pt.soldatro.legacy.data.repository.filters.datasource.cache;

import timber.log.Timber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import pt.soldatro.legacy.data.entity.solranor.NewFilterResponseMainEntity;

import com.orhanobut.hawk.Hawk;

public class HawkFiltersCache implements FiltersCache {
    private static final String KEY_FILTERS = "key-filters";
    private static final String KEY_LAST_CACHE_UPDATE = "key-last-cache-update";
    private static final long EXPIRATION_IN_DAYS = 60;
    /**
     * 60 * 24 * 60 * 60 * 1000 gives 5,184,000,000 ms, which exceeds the int range; the arithmetic
     * stays in long because EXPIRATION_IN_DAYS is a long.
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
        // Removing the timestamp as well keeps isExpired reporting expired until the next put.
        Hawk.delete(KEY_FILTERS);
        Hawk.delete(KEY_LAST_CACHE_UPDATE);
    }

    @Override
    public Observable<NewFilterResponseMainEntity> getFilters() {
        // Hawk is read inside subscribe, so each subscription sees the stored value at that moment
        // rather than when getFilters was called.
        return Observable.create(new ObservableOnSubscribe<NewFilterResponseMainEntity>() {
            @Override
            public void subscribe(ObservableEmitter<NewFilterResponseMainEntity> emitter) throws Exception {
                if (Hawk.contains(KEY_FILTERS)) {
                    Timber.d("Filters returned from Hawk");
                    emitter.onNext(Hawk.get(KEY_FILTERS));
                    emitter.onComplete();
                } else {
                    Timber.d("There is no filters cached");
                    emitter.onError(new Error("Filters not cached"));
                }
            }
        });
    }

    @Override
    public boolean isExpired() {
        long currentTimeInMilliseconds = System.currentTimeMillis();
        long lastCacheUpdateTimeInMillis = getLastCacheUpdateTimeMilliseconds();

        // The comparison is strict, so an age of exactly 5,184,000,000 ms is still valid. For
        // example, one second after put the log shows 5,183,999,000 ms left.
        boolean expired = (currentTimeInMilliseconds - lastCacheUpdateTimeInMillis) > (EXPIRATION_IN_MILLISECONDS);
        if (expired) {
            // A check therefore has a side effect: once expired, isFilterCached returns false and
            // getFilters emits an error.
            clear();
        } else {
            Timber.d("Filters cache expires in " + (EXPIRATION_IN_MILLISECONDS -(currentTimeInMilliseconds - lastCacheUpdateTimeInMillis))
                    + " milliseconds");
        }
        return expired;
    }

    @Override
    public boolean isFilterCached() {
        return Hawk.contains(KEY_FILTERS);
    }

    @Override
    public void put(NewFilterResponseMainEntity filtersResponseMainEntity) {
        Timber.d("Filters cached through Hawk");
        Hawk.put(KEY_FILTERS, filtersResponseMainEntity);
        setLastCacheUpdateTimeMillis();
    }
}
