/*
 * Maps a category item into the shared UI model, one field to each field.
 */
package imagetypes

import pt.soldatro.parametersshared.models.CategoryUIModel

fun CategoryItem.toCategoryUiModel() =
    CategoryUIModel(id, name, keywords, enabled)
