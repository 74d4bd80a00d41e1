/*
 * Persists the SolraNor category list in Hawk under ad-insert keys, together with the time of its
 * last write, and treats it as stale after 15 days. It mirrors the filter cache step for step but
 * uses its own keys. The two lists therefore expire and clear independently of each other.
 */
package pt.soldatro.legacy.data.repository.category.datasource.cache;

import timber.log.Timber;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

import pt.soldatro.legacy.data.entity.category.CategoryEntity;

import com.orhanobut.hawk.Hawk;

public class HawkCategorySolraNorCache implements CategoryCache {

    private static final String KEY_LAST_CACHE_UPDATE = "key-last-cache-update-categories-ad-insert";
    private static final String KEY_CATEGORIES_AD_INSERT = "key-categories-ad-insert";
    private static final long EXPIRATION_IN_DAYS = 15;
    /**
     * 1,296,000,000 ms, that is, 15 days.
     */
    private static final long EXPIRATION_IN_MILLISECONDS = EXPIRATION_IN_DAYS * 24 * 60 * 60 * 1000L;

    public HawkCategorySolraNorCache() {

    }

    /**
     * A missing timestamp reads as 0, so a list stored without one would still be reported as
     * expired.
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
        Hawk.delete(KEY_CATEGORIES_AD_INSERT);
        Hawk.delete(KEY_LAST_CACHE_UPDATE);
    }

    @Override
    public Single<List<CategoryEntity>> getCategoryList() {
        return Single.create(new SingleOnSubscribe<List<CategoryEntity>>() {
            @Override
            public void subscribe(SingleEmitter<List<CategoryEntity>> emitter) throws Exception {
                if (Hawk.contains(KEY_CATEGORIES_AD_INSERT)) {
                    emitter.onSuccess((List<CategoryEntity>) Hawk.get(KEY_CATEGORIES_AD_INSERT));
                } else {
                    emitter.onError(new Error("Category list (ad insert) not cached"));
                }
            }
        });
    }

    @Override
    public boolean isCategoryListCached() {
        return Hawk.contains(KEY_CATEGORIES_AD_INSERT);
    }

    @Override
    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        long lastUpdateTime = this.getLastCacheUpdateTimeMilliseconds();

        // Example: if the list was written at t and checked at t plus 16 days (1,382,400,000 ms),
        // the difference exceeds the limit, so both keys are deleted and true is returned; at t
        // plus 14 days the remaining 86,400,000 ms are logged instead.
        boolean expired = ((currentTime - lastUpdateTime) > EXPIRATION_IN_MILLISECONDS);

        if (expired) {
            // Clearing here means a caller that checks isExpired first will then see
            // isCategoryListCached return false.
            this.clear();
        } else {
            Timber.d("Categories cache (ad insert) expires in " + (EXPIRATION_IN_MILLISECONDS - (currentTime - lastUpdateTime)) + " milliseconds");
        }

        return expired;
    }

    @Override
    public void put(List<CategoryEntity> categoryEntityList) {
        Timber.d("category list (ad insert) cached through Hawk");
        // The list is stored before the timestamp, so a fresh timestamp is recorded only after the
        // data write.
        Hawk.put(KEY_CATEGORIES_AD_INSERT, categoryEntityList);
        setLastCacheUpdateTimeMillis();
    }
}
