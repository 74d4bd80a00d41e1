package app.factory;

import store.CacheStore;

/**
 * Has no members of its own; it is the CacheStore.
 */
public class OtherItem implements CacheStore {
}
