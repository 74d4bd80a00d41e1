/*
 * Maps a category DTO to ModelCategory; the ID comes from getEffectiveId().
 */
package pt.soldatro.parametersshared.models

import pt.soldatro.parametersprivate.dtos.CategoryDTO

fun CategoryDTO.toModelCategory() =
	ModelCategory(
		id = getEffectiveId(),
		name = name,
		keywords = keywords,
		hasChildren = hasChildren
	)
