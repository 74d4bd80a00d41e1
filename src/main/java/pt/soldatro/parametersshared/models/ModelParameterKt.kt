/*
 * Maps a parameter DTO to ModelParameter, passing each of the eight fields through as is.
 */
package pt.soldatro.parametersshared.models

import pt.soldatro.parametersprivate.dtos.ParameterDTO

fun ParameterDTO.toModelParameter() =
	ModelParameter(
		label = label,
		json = json,
		type = type,
		values = values,
		accelerator = accelerator,
		format = format,
		required = required,
		dependencies = dependencies
	)
