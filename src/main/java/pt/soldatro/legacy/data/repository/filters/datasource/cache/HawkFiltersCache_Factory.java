package pt.soldatro.legacy.data.repository.filters.datasource.cache;

import jh.a_2;

/**
 * create() always returns the one shared factory. get() and newInstance() build a new
 * HawkFiltersCache on each call.
 */
public final class HawkFiltersCache_Factory implements a_2 {
    private static final HawkFiltersCache_Factory INSTANCE = new HawkFiltersCache_Factory();

    @Override
    public HawkFiltersCache get() {
        return new HawkFiltersCache();
    }

    public static HawkFiltersCache_Factory create() {
        return INSTANCE;
    }

    public static HawkFiltersCache newInstance() {
        return new HawkFiltersCache();
    }
}
