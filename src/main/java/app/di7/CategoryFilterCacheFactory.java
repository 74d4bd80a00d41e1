/*
 * Adapts a HawkCategoryFilterCache into a CategoryCache via AppModule.provideCategoryFilterCache,
 * failing with a NullPointerException if that returns null. AppComponentImpl does not wrap it in
 * DoubleCheck, so each get() repeats the module call, but the Hawk cache provider it holds is
 * memoized, so the same cache object comes back each time.
 */
package app.di7;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCache;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategoryFilterCache;

/**
 * Use this factory to create {@link CategoryCache} instances.
 */
public final class CategoryFilterCacheFactory implements Factory<CategoryCache> {
    private final AppModule module;
    private final Provider<HawkCategoryFilterCache> cacheProvider;

    public CategoryFilterCacheFactory(
            AppModule module,
            Provider<HawkCategoryFilterCache> cacheProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
    }

    public static CategoryFilterCacheFactory create(
            AppModule module,
            Provider<HawkCategoryFilterCache> cacheProvider) {
        return new CategoryFilterCacheFactory(module, cacheProvider);
    }

    /**
     * The module method returns its argument, so a null cache passed in ends as the thrown
     * NullPointerException.
     */
    public static CategoryCache provideCategoryFilterCache(
            AppModule module,
            HawkCategoryFilterCache cache) {
        return Preconditions.checkNotNull(
                module.provideCategoryFilterCache(cache),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public CategoryCache get() {
        // The cache is fetched from the provider first and then passed to the module method.
        return provideCategoryFilterCache(module, cacheProvider.get());
    }
}
