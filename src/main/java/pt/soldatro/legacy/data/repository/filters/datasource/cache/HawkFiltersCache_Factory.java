/*
 * Supplies HawkFiltersCache instances for Dagger, which need no dependencies.
 */
package pt.soldatro.legacy.data.repository.filters.datasource.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HawkFiltersCache_Factory implements Factory<HawkFiltersCache> {
    /**
     * One shared factory is enough because it holds no state; get still builds a new cache each
     * call, all backed by the same Hawk storage.
     */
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
