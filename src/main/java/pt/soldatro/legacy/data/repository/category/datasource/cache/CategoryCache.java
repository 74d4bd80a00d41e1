/*
 * Contract for one persisted category list and its freshness; CategoryDataSourceFactory checks
 * isExpired and isCategoryListCached before choosing to read through getCategoryList.
 */
package pt.soldatro.legacy.data.repository.category.datasource.cache;

import io.reactivex.Single;

import java.util.List;

import pt.soldatro.legacy.data.entity.category.CategoryEntity;

public interface CategoryCache {

    void clear();

    Single<List<CategoryEntity>> getCategoryList();

    boolean isCategoryListCached();

    boolean isExpired();

    void put(List<CategoryEntity> categoryEntityList);

}
