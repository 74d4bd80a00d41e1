/*
 * Decides whether the engine's account may use a category. It is allowed directly if the account
 * lists the category id. Otherwise it is allowed if any first-level category returned for that id
 * has a listed sub-category id, and failing that, if any second-level one has a listed
 * sub-sub-category id. Each repository lookup runs as an async child of the caller's scope but is
 * awaited at once, so the steps run one after another and the second-level lookup happens only
 * when the first-level check fails.
 */
package pt.soldatro.parametersshared.engine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import pt.soldatro.parametersshared.models.ModelCategory

internal class IsCategoryAllowed(
    private val category: ModelCategory,
    private val engine: ParameterEngine,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
    ): Boolean {
        val categoryId = category.id
        // first() throws on an empty id.
        val categoryIdentifier = categoryId.first()

        when {
            engine.account?.categoryIds?.contains(categoryId) == true -> {
                // Both branches allow the category
                when (categoryIdentifier) {
                    '1', '2', '3', '5', '6', '7', '8', '9' -> return true
                    else -> return true
                }
            }

            else -> {
                val deferredFirstLevel = scope.async {
                    FirstLevelCategoriesLoader(
                        engine = engine,
                        categoryId = categoryId,
                    ).invoke()
                }

                val firstLevelCategories = deferredFirstLevel.await()

                // A null list or a missing account counts as not allowed at this level.
                if (firstLevelCategories?.any { categoryDTO ->
                        engine.account?.categoryIds?.contains(categoryDTO.subCategoryId) == true
                    } == true) {
                    return true
                } else {
                    val deferredSecondLevel = scope.async {
                        SecondLevelCategoriesLoader(
                            engine = engine,
                            categoryId = categoryId,
                        ).invoke()
                    }

                    val secondLevelCategories = deferredSecondLevel.await()

                    return secondLevelCategories?.any { categoryDTO ->
                        engine.account?.categoryIds?.contains(categoryDTO.subSubCategoryId) == true
                    } == true
                }
            }
        }
    }
}
