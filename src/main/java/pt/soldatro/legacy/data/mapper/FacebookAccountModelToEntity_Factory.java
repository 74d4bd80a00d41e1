/*
 * Dagger factory with no providers: one static factory instance serves every create() call, and
 * each get() returns a new FacebookAccountModelToEntity.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FacebookAccountModelToEntity_Factory implements Factory<FacebookAccountModelToEntity> {
    private static final FacebookAccountModelToEntity_Factory INSTANCE = new FacebookAccountModelToEntity_Factory();

    @Override
    public FacebookAccountModelToEntity get() {
        return newInstance();
    }

    public static FacebookAccountModelToEntity_Factory create() {
        return INSTANCE;
    }

    public static FacebookAccountModelToEntity newInstance() {
        return new FacebookAccountModelToEntity();
    }
}
