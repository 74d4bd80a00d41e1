package store;

/**
 * The store that AppComponent hands out as cacheStore().
 */
public interface CacheStore {
}
