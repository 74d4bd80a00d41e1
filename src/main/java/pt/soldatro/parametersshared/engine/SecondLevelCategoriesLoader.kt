/*
 * Fetches the second-level categories for a category id, passed as the sub-category id; the result
 * may be null.
 */
package pt.soldatro.parametersshared.engine

import pt.soldatro.parametersprivate.dtos.CategoryDTO

internal class SecondLevelCategoriesLoader(
    private val engine: ParameterEngine,
    private val categoryId: String,
) {
    suspend operator fun invoke(): List<CategoryDTO>? {
        return engine.repository.loadSecondLevelCategories(distinctSubCategoryId = categoryId)
    }
}
