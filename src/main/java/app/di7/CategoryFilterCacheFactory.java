package app.di7;

import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCache;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategoryFilterCache;

/**
 * Use this factory to create {@link CategoryCache} instances.
 */
public final class CategoryFilterCacheFactory implements jh.a_2<CategoryCache> {
    /**
     * Adapts the filter Hawk cache to CategoryCache through AppModule.
     */
    private final AppModule module;
    private final jh.a_2<HawkCategoryFilterCache> cacheProvider;

    public CategoryFilterCacheFactory(
            AppModule module,
            jh.a_2<HawkCategoryFilterCache> cacheProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Creates a new factory on every call; no instance is shared.
     */
    public static CategoryFilterCacheFactory create(
            AppModule module,
            jh.a_2<HawkCategoryFilterCache> cacheProvider) {
        return new CategoryFilterCacheFactory(module, cacheProvider);
    }

    public static CategoryCache provideCategoryFilterCache(
            AppModule module,
            HawkCategoryFilterCache cache) {
        return ue.c_2.c(
                module.provideCategoryFilterCache(cache),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public CategoryCache get() {
        // Each call takes a cache from cacheProvider and runs the module method again.
        return provideCategoryFilterCache(module, cacheProvider.get());
    }
}
