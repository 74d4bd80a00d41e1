/*
 * Holds the two CategoryCache instances, one for the SolraNor list and one for the filter list,
 * and returns the same instance on every call so readers and writers share them.
 */
package pt.soldatro.legacy.data.repository.category.datasource.cache;

public class CategoryCacheFactory {

    private final CategoryCache categoryCacheSolraNor;
    private final CategoryCache categoryCacheFilter;

    public CategoryCacheFactory(CategoryCache categoryCacheSolraNor,
                                CategoryCache categoryCacheFilter) {
        this.categoryCacheSolraNor = categoryCacheSolraNor;
        this.categoryCacheFilter = categoryCacheFilter;
    }

    public CategoryCache provideCategoryCacheSolraNor() {
        return this.categoryCacheSolraNor;
    }

    public CategoryCache provideCategoryCacheFilter() {
        return this.categoryCacheFilter;
    }
}
