/*
 * Supplies two untyped Single category sources, and GetCategoriesUseCase picks one by a numeric
 * type.
 */
package pt.soldatro.legacy.domain.repository;

import io.reactivex.Single;

public interface CategoryRepository {

	Single getCategoriesSolraNor();

	Single getCategoriesFilter();

}
