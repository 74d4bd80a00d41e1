package pt.soldatro.legacy.data.repository.category.datasource.cache;

import io.reactivex.u_2;

import java.util.List;

import pt.soldatro.legacy.data.entity.category.CategoryEntity;
import pt.soldatro.legacy.data.repository.category.datasource.CategoryDataSource;

/**
 * Reads straight from the caches with no expiry check. Callers reach it through
 * CategoryDataSourceFactory, which checks first.
 */
public class CacheCategoryDataSource implements CategoryDataSource {

    private final CategoryCacheFactory categoryCacheFactory;

    public CacheCategoryDataSource(CategoryCacheFactory categoryCacheFactory) {
        this.categoryCacheFactory = categoryCacheFactory;
    }

    @Override
    public u_2<List<CategoryEntity>> getCategoryListSolraNor() {
        // If nothing is stored, the Hawk caches report an Error rather than an empty list.
        return this.categoryCacheFactory
                .provideCategoryCacheSolraNor()
                .getCategoryList();
    }

    @Override
    public u_2<List<CategoryEntity>> getCategoryListFilter() {
        return this.categoryCacheFactory
                .provideCategoryCacheFilter()
                .getCategoryList();
    }
}
