/*
 * Turns an OtherItem from its provider into a CacheStore through AppModule.provideCacheStore, with
 * a null check on the result. AppComponentImpl wraps it in DoubleCheck, so this work runs once per
 * component.
 */
package app.di7;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.factory.OtherItem;
import store.CacheStore;

/**
 * Use this factory to create {@link CacheStore} instances.
 */
public final class CacheStoreFactory implements Factory<CacheStore> {
    private final AppModule module;
    private final Provider<OtherItem> sourceProvider;

    public CacheStoreFactory(
            AppModule module,
            Provider<OtherItem> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    /**
     * Same as the constructor; AppComponentImpl uses this form.
     */
    public static CacheStoreFactory create(
            AppModule module,
            Provider<OtherItem> sourceProvider) {
        return new CacheStoreFactory(module, sourceProvider);
    }

    public static CacheStore provideCacheStore(AppModule module, OtherItem cacheStore) {
        return Preconditions.checkNotNull(
                module.provideCacheStore(cacheStore),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public CacheStore get() {
        // Calls the source provider on each get(), so any memoizing depends on the provider passed
        // in.
        return provideCacheStore(module, sourceProvider.get());
    }
}
