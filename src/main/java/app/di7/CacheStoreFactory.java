package app.di7;

import app.factory.OtherItem;
import store.CacheStore;

/**
 * Use this factory to create {@link CacheStore} instances.
 */
public final class CacheStoreFactory implements jh.a_2<CacheStore> {
    /**
     * Produces the CacheStore by passing an OtherItem through AppModule.
     */
    private final AppModule module;
    private final jh.a_2<OtherItem> sourceProvider;

    public CacheStoreFactory(
            AppModule module,
            jh.a_2<OtherItem> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    public static CacheStoreFactory create(
            AppModule module,
            jh.a_2<OtherItem> sourceProvider) {
        return new CacheStoreFactory(module, sourceProvider);
    }

    /**
     * The module returns the OtherItem itself, typed as CacheStore.
     */
    public static CacheStore provideCacheStore(AppModule module, OtherItem cacheStore) {
        return ue.c_2.c(
                module.provideCacheStore(cacheStore),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public CacheStore get() {
        // A source is taken from sourceProvider on every call.
        return provideCacheStore(module, sourceProvider.get());
    }
}
