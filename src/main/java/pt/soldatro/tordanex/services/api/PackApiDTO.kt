/*
 * Serializable PackDTO for API data; every property defaults to null, so JSON lacking any of these
 * keys still decodes.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.PackDTO

@Serializable
class PackApiDTO(
    override val name: String? = null,
    override val icon: String? = null,
    override val title: String? = null,
    override val moreInfo: String? = null,
    override val options: List<String>? = null,
) : PackDTO {
    companion object
}
