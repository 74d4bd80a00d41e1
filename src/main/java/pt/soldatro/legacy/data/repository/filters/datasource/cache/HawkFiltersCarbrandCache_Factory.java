/*
 * Supplies HawkFiltersCarbrandCache instances for Dagger without any inputs.
 */
package pt.soldatro.legacy.data.repository.filters.datasource.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HawkFiltersCarbrandCache_Factory implements Factory<HawkFiltersCarbrandCache> {
    /**
     * The factory has no fields, so a single instance is returned by create; each get or
     * newInstance call still makes a fresh cache over the same Hawk keys.
     */
    private static final HawkFiltersCarbrandCache_Factory INSTANCE = new HawkFiltersCarbrandCache_Factory();

    @Override
    public HawkFiltersCarbrandCache get() {
        return new HawkFiltersCarbrandCache();
    }

    public static HawkFiltersCarbrandCache_Factory create() {
        return INSTANCE;
    }

    public static HawkFiltersCarbrandCache newInstance() {
        return new HawkFiltersCarbrandCache();
    }
}
