package pt.soldatro.legacy.data.repository.category.datasource.api;

import io.reactivex.u_2;

import ov.f_2;

import pt.soldatro.legacy.data.entity.category.CategoryFilterResponseEntity;
import pt.soldatro.legacy.data.entity.category.CategoryInsertResponseEntity;

public interface RetrofitCategoryService {

    /**
     * There is one endpoint per list. Each response wraps the category list that the data source
     * caches.
     */
    @f_2("public/categories/insert")
    u_2<CategoryInsertResponseEntity> getCategoriesSolraNor();

    @f_2("public/categories/filter")
    u_2<CategoryFilterResponseEntity> getCategoriesFilter();

}
