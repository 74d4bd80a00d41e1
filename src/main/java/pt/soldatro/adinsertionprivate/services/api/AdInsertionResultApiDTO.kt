/*
 * Holds one field name and its string value as a kotlinx-serializable implementation of the result
 * DTO.
 */
package pt.soldatro.adinsertionprivate.services.api

import pt.soldatro.adinsertionprivate.dtos.AdInsertionResultDTO
import kotlinx.serialization.Serializable

@Serializable
class AdInsertionResultApiDTO(
    val field: String,
    val value: String
) : AdInsertionResultDTO
