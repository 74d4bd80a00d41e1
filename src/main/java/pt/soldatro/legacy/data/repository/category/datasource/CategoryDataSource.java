/*
 * Contract shared by the API and cache sources: each method yields one category list as a
 * single-value reactive result.
 */
package pt.soldatro.legacy.data.repository.category.datasource;

import io.reactivex.Single;

import java.util.List;

import pt.soldatro.legacy.data.entity.category.CategoryEntity;

public interface CategoryDataSource {

    Single<List<CategoryEntity>> getCategoryListSolraNor();

    Single<List<CategoryEntity>> getCategoryListFilter();

}
