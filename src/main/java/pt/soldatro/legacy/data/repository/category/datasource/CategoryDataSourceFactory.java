/*
 * Picks which CategoryDataSource serves a category request. It returns the cache source when the
 * matching cache is fresh and populated, and the Retrofit source otherwise. Both candidate sources
 * are injected once and returned as they are, so callers share the same instances. The choice is
 * made again on every provideDataSourceFor call by querying one of the two caches from
 * CategoryCacheFactory.
 */
package pt.soldatro.legacy.data.repository.category.datasource;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import pt.soldatro.legacy.data.repository.category.datasource.api.RetrofitCategoryDataSource;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CacheCategoryDataSource;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCache;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCacheFactory;

public class CategoryDataSourceFactory {

    /**
     * Int constants used in place of an enum; with source retention the annotation is gone at
     * runtime, so any int can still be passed in.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int AD_INSERT = 0;
        int FILTER = 1;
    }

    private final RetrofitCategoryDataSource retrofitCategoryDataSource;
    private final CacheCategoryDataSource cacheCategoryDataSource;

    private final CategoryCacheFactory categoryCacheFactory;

    public CategoryDataSourceFactory(RetrofitCategoryDataSource retrofitCategoryDataSource,
                                     CacheCategoryDataSource cacheCategoryDataSource,
                                     CategoryCacheFactory categoryCacheFactory) {
        this.retrofitCategoryDataSource = retrofitCategoryDataSource;
        this.cacheCategoryDataSource = cacheCategoryDataSource;
        this.categoryCacheFactory = categoryCacheFactory;
    }

    private CategoryDataSource provideApiDataSource() {
        return this.retrofitCategoryDataSource;
    }

    private CategoryDataSource provideCacheDataSource() {
        return this.cacheCategoryDataSource;
    }

    public CategoryDataSource provideDataSourceFor(@Type int categoryDataSourceType) {

        CategoryCache categoryCache;

        switch (categoryDataSourceType) {
            case Type.AD_INSERT:
                // isExpired runs first and clears an expired cache as a side effect, so the &&
                // short-circuits before isCategoryListCached is asked; a cache that was never
                // written counts as expired because its last-update time reads as 0.
                categoryCache = this.categoryCacheFactory.provideCategoryCacheSolraNor();

                // use cache if is not expired and is cached, else use api
                return (!categoryCache.isExpired() && categoryCache.isCategoryListCached()) ?
                        provideCacheDataSource() :
                        provideApiDataSource();
            case Type.FILTER:
                categoryCache = this.categoryCacheFactory.provideCategoryCacheFilter();

                // use cache if is not expired and is cached, else use api
                return (!categoryCache.isExpired() && categoryCache.isCategoryListCached()) ?
                        provideCacheDataSource() :
                        provideApiDataSource();
            // Any value other than the two constants falls back to the API source without touching
            // a cache.
            default:
                return provideApiDataSource();
        }
    }
}
