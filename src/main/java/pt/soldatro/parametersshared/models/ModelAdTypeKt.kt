package pt.soldatro.parametersshared.models

import pt.soldatro.parametersprivate.dtos.AdTypeDTO

/**
 * The DTO's typeId becomes typeID; description is copied as is.
 */
fun AdTypeDTO.toModelAdType(): ModelAdType =
	ModelAdType(
		typeID = typeId,
		description = description
	)
