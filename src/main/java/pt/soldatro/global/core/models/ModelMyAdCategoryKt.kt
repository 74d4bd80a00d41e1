/*
 * Maps a category DTO to ModelMyAdCategory by copying its id and name.
 */
package pt.soldatro.global.core.models

import pt.soldatro.global.core.dtos.MyAdCategoryDTO

fun MyAdCategoryDTO.toModelMyAdCategory(): ModelMyAdCategory {
    return ModelMyAdCategory(id, name)
}
