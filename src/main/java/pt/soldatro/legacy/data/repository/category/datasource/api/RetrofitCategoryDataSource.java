/*
 * Fetches category lists over HTTP through RetrofitCategoryService and writes every successful
 * response into the matching cache before passing the list on. That write-through refills the
 * caches that CategoryDataSourceFactory checks. As a result, later requests can be served by
 * CacheCategoryDataSource until the entry expires.
 */
package pt.soldatro.legacy.data.repository.category.datasource.api;

import io.reactivex.Single;

import java.util.List;

import pt.soldatro.legacy.data.core.client.BaseApiClient;
import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.entity.category.CategoryEntity;
import pt.soldatro.legacy.data.entity.category.CategoryFilterResponseEntity;
import pt.soldatro.legacy.data.entity.category.CategoryInsertResponseEntity;
import pt.soldatro.legacy.data.repository.category.datasource.CategoryDataSource;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCacheFactory;

import io.reactivex.functions.Function;

public class RetrofitCategoryDataSource extends BaseApiClient<RetrofitCategoryService> implements CategoryDataSource {

    /**
     * Same cache holder that CacheCategoryDataSource reads, so lists stored here become visible
     * there.
     */
    private final CategoryCacheFactory categoryCacheFactory;

    public RetrofitCategoryDataSource(BaseApiConfig baseApiConfig, CategoryCacheFactory categoryCacheFactory) {
        super(baseApiConfig);

        this.categoryCacheFactory = categoryCacheFactory;
    }

    @Override
    public Single<List<CategoryEntity>> getCategoryListSolraNor() {
        // The request runs only when the returned Single is subscribed; a network or HTTP error
        // reaches the subscriber directly, and the map step, and with it the cache write, is
        // skipped.
        return getApiService(0)
                .getCategoriesSolraNor()
                .map(new Function<CategoryInsertResponseEntity, List<CategoryEntity>>() {
                    @Override
                    public List<CategoryEntity> apply(CategoryInsertResponseEntity categoryInsertResponseEntity) throws Exception {
                        // Storing the list also resets the cache's last-update time and restarts
                        // its 15-day expiry window; the same list object is then returned
                        // unchanged.
                        categoryCacheFactory
                                .provideCategoryCacheSolraNor()
                                .put(categoryInsertResponseEntity.getCategoryList());
                        return categoryInsertResponseEntity.getCategoryList();
                    }
                });
    }

    @Override
    public Single<List<CategoryEntity>> getCategoryListFilter() {
        return getApiService(0)
                .getCategoriesFilter()
                .map(new Function<CategoryFilterResponseEntity, List<CategoryEntity>>() {
                    @Override
                    public List<CategoryEntity> apply(CategoryFilterResponseEntity categoryFilterResponseEntity) throws Exception {
                        categoryCacheFactory
                                .provideCategoryCacheFilter()
                                .put(categoryFilterResponseEntity.getCategoryList());
                        return categoryFilterResponseEntity.getCategoryList();
                    }
                });
    }
}
