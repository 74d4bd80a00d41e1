/*
 * Keeps the filter category list in Hawk key-value storage under a fixed key, next to a second key
 * holding the time of the last write. put stores both keys, and isExpired compares the stored time
 * with a 15-day limit and deletes both keys once that limit is passed. getCategoryList reads the
 * list lazily when a subscriber arrives. The keys are static, so every instance shares the same
 * stored data.
 */
package pt.soldatro.legacy.data.repository.category.datasource.cache;

import timber.log.Timber;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

import pt.soldatro.legacy.data.entity.category.CategoryEntity;

import com.orhanobut.hawk.Hawk;

public class HawkCategoryFilterCache implements CategoryCache {

    private static final String KEY_LAST_CACHE_UPDATE = "key-last-cache-update-categories-filter";
    private static final String KEY_CATEGORIES_FILTER = "key-categories-filter";
    private static final long EXPIRATION_IN_DAYS = 15;
    /**
     * 15 days in milliseconds: 15 × 24 × 60 × 60 × 1000 = 1,296,000,000, computed in long
     * arithmetic.
     */
    private static final long EXPIRATION_IN_MILLISECONDS = EXPIRATION_IN_DAYS * 24 * 60 * 60 * 1000L;

    public HawkCategoryFilterCache() {

    }

    /**
     * Returns 0 when no write was recorded, which makes the elapsed time equal to the current
     * epoch time and so past the limit.
     */
    private long getLastCacheUpdateTimeMilliseconds() {
        if (Hawk.contains(KEY_LAST_CACHE_UPDATE)) {
            return (long) Hawk.get(KEY_LAST_CACHE_UPDATE);
        } else {
            return 0L;
        }
    }

    private void setLastCacheUpdateTimeMillis() {
        Hawk.put(KEY_LAST_CACHE_UPDATE, System.currentTimeMillis());
    }

    @Override
    public void clear() {
        Hawk.delete(KEY_CATEGORIES_FILTER);
        Hawk.delete(KEY_LAST_CACHE_UPDATE);
    }

    @Override
    public Single<List<CategoryEntity>> getCategoryList() {
        return Single.create(new SingleOnSubscribe<List<CategoryEntity>>() {
            @Override
            public void subscribe(SingleEmitter<List<CategoryEntity>> emitter) throws Exception {
                // Storage is read when a subscriber arrives, so a put made after getCategoryList
                // was called but before subscription is still seen.
                if (Hawk.contains(KEY_CATEGORIES_FILTER)) {
                    emitter.onSuccess((List<CategoryEntity>) Hawk.get(KEY_CATEGORIES_FILTER));
                } else {
                    emitter.onError(new Error("Category list (filter) not cached"));
                }
            }
        });
    }

    @Override
    public boolean isCategoryListCached() {
        return Hawk.contains(KEY_CATEGORIES_FILTER);
    }

    @Override
    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        long lastUpdateTime = this.getLastCacheUpdateTimeMilliseconds();

        // The comparison is strictly greater: exactly 1,296,000,000 ms after the write the entry
        // is still fresh, and at 1,296,000,001 ms it has expired.
        boolean expired = ((currentTime - lastUpdateTime) > EXPIRATION_IN_MILLISECONDS);

        if (expired) {
            this.clear();
        } else {
            Timber.d("Categories cache (filter) expires in " + (EXPIRATION_IN_MILLISECONDS - (currentTime - lastUpdateTime)) + " milliseconds");
        }

        return expired;
    }

    @Override
    public void put(List<CategoryEntity> categoryEntityList) {
        Timber.d("category list (filter) cached through Hawk");
        Hawk.put(KEY_CATEGORIES_FILTER, categoryEntityList);
        setLastCacheUpdateTimeMillis();
    }
}
