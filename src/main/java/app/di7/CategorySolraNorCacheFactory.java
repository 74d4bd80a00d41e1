package app.di7;

import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCache;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategorySolraNorCache;

/**
 * Use this factory to create {@link CategoryCache} instances.
 */
public final class CategorySolraNorCacheFactory implements jh.a_2<CategoryCache> {
    /**
     * Adapts the ad-insert Hawk cache to CategoryCache through AppModule.
     */
    private final AppModule module;
    private final jh.a_2<HawkCategorySolraNorCache> cacheProvider;

    public CategorySolraNorCacheFactory(
            AppModule module,
            jh.a_2<HawkCategorySolraNorCache> cacheProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Creates a new factory on every call; no instance is shared.
     */
    public static CategorySolraNorCacheFactory create(
            AppModule module,
            jh.a_2<HawkCategorySolraNorCache> cacheProvider) {
        return new CategorySolraNorCacheFactory(module, cacheProvider);
    }

    public static CategoryCache provideCategorySolraNorCache(
            AppModule module,
            HawkCategorySolraNorCache cache) {
        return ue.c_2.c(
                module.provideCategorySolraNorCache(cache),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public CategoryCache get() {
        // Each call takes a cache from cacheProvider and runs the module method again.
        return provideCategorySolraNorCache(module, cacheProvider.get());
    }
}
