package pt.soldatro.parametersshared.models

import pt.soldatro.parametersprivate.dtos.AdTypeDTO

/**
 * typeID and description are copied as they are.
 */
fun AdTypeDTO.toModelAdType(): ModelAdType =
	ModelAdType(
		typeID = typeID,
		description = description
	)
