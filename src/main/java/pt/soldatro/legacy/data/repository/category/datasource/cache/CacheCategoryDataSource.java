/*
 * Serves category lists from local storage by forwarding each call to the matching CategoryCache,
 * so it meets the same contract as the API source without network access.
 */
package pt.soldatro.legacy.data.repository.category.datasource.cache;

import io.reactivex.Single;

import java.util.List;

import pt.soldatro.legacy.data.entity.category.CategoryEntity;
import pt.soldatro.legacy.data.repository.category.datasource.CategoryDataSource;

public class CacheCategoryDataSource implements CategoryDataSource {

    private final CategoryCacheFactory categoryCacheFactory;

    public CacheCategoryDataSource(CategoryCacheFactory categoryCacheFactory) {
        this.categoryCacheFactory = categoryCacheFactory;
    }

    @Override
    public Single<List<CategoryEntity>> getCategoryListSolraNor() {
        // Neither method checks expiry; a missing entry surfaces as an error when the Single is
        // subscribed, not when this method returns.
        return this.categoryCacheFactory
                .provideCategoryCacheSolraNor()
                .getCategoryList();
    }

    @Override
    public Single<List<CategoryEntity>> getCategoryListFilter() {
        return this.categoryCacheFactory
                .provideCategoryCacheFilter()
                .getCategoryList();
    }
}
