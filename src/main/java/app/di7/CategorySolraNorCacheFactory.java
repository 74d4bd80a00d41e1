/*
 * Exposes a HawkCategorySolraNorCache as a CategoryCache by passing it through
 * AppModule.provideCategorySolraNorCache and rejecting a null result. In AppComponentImpl this
 * factory is used unwrapped over a memoized Hawk cache provider, so every get() reruns the module
 * method yet yields the same cache object.
 */
package app.di7;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCache;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategorySolraNorCache;

/**
 * Use this factory to create {@link CategoryCache} instances.
 */
public final class CategorySolraNorCacheFactory implements Factory<CategoryCache> {
    private final AppModule module;
    private final Provider<HawkCategorySolraNorCache> cacheProvider;

    public CategorySolraNorCacheFactory(
            AppModule module,
            Provider<HawkCategorySolraNorCache> cacheProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
    }

    public static CategorySolraNorCacheFactory create(
            AppModule module,
            Provider<HawkCategorySolraNorCache> cacheProvider) {
        return new CategorySolraNorCacheFactory(module, cacheProvider);
    }

    public static CategoryCache provideCategorySolraNorCache(
            AppModule module,
            HawkCategorySolraNorCache cache) {
        // Because the module method returns what it is given, a null cache surfaces here as a
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.provideCategorySolraNorCache(cache),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public CategoryCache get() {
        // The cache provider is read on every call; no value is kept in this object.
        return provideCategorySolraNorCache(module, cacheProvider.get());
    }
}
