/*
 * Fetches the first-level categories for a category id from the engine's repository; the result
 * may be null.
 */
package pt.soldatro.parametersshared.engine

import pt.soldatro.parametersprivate.dtos.CategoryDTO

internal class FirstLevelCategoriesLoader(
    private val engine: ParameterEngine,
    private val categoryId: String,
) {
    suspend operator fun invoke(): List<CategoryDTO>? {
        return engine.repository.loadFirstLevelCategories(distinctId = categoryId)
    }
}
