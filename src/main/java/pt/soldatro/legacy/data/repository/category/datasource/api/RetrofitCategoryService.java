/*
 * Retrofit endpoint declarations: each relative GET path is resolved against the client's base URL
 * and yields one response wrapper as a Single.
 */
package pt.soldatro.legacy.data.repository.category.datasource.api;

import io.reactivex.Single;

import retrofit2.http.GET;

import pt.soldatro.legacy.data.entity.category.CategoryFilterResponseEntity;
import pt.soldatro.legacy.data.entity.category.CategoryInsertResponseEntity;

public interface RetrofitCategoryService {

    @GET("public/categories/insert")
    Single<CategoryInsertResponseEntity> getCategoriesSolraNor();

    @GET("public/categories/filter")
    Single<CategoryFilterResponseEntity> getCategoriesFilter();

}
