/*
 * Dagger factory for a mapper with no dependencies. create() returns one shared factory instance,
 * yet its get() still builds a new AdCountsModelToEntity each time.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdCountsModelToEntity_Factory implements Factory<AdCountsModelToEntity> {
    private static final AdCountsModelToEntity_Factory INSTANCE = new AdCountsModelToEntity_Factory();

    @Override
    public AdCountsModelToEntity get() {
        return newInstance();
    }

    public static AdCountsModelToEntity_Factory create() {
        return INSTANCE;
    }

    public static AdCountsModelToEntity newInstance() {
        return new AdCountsModelToEntity();
    }
}
