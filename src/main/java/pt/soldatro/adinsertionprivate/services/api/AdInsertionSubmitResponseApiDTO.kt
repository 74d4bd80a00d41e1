/*
 * Wraps the per-ad results decoded from an ad insertion submit response.
 */
package pt.soldatro.adinsertionprivate.services.api

import kotlinx.serialization.Serializable

@Serializable
class AdInsertionSubmitResponseApiDTO(
    val results: List<AdInsertionResultApiDTO>
)
