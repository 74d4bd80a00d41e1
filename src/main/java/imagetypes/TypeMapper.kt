package imagetypes

import app.dto.AdType2

/**
 * Maps a type DTO to a ParameterType with its ID and description.
 */
internal fun AdType2.toParameterType():ParameterType = ParameterType(typeID, description)
