/*
 * Dagger factory for the dependency-free CommuneModelToEntity: create() always hands back the same
 * static factory, while get() builds a new mapper on each call.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommuneModelToEntity_Factory implements Factory<CommuneModelToEntity> {
    private static final CommuneModelToEntity_Factory INSTANCE = new CommuneModelToEntity_Factory();

    @Override
    public CommuneModelToEntity get() {
        return newInstance();
    }

    public static CommuneModelToEntity_Factory create() {
        return INSTANCE;
    }

    public static CommuneModelToEntity newInstance() {
        return new CommuneModelToEntity();
    }
}
