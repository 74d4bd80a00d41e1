/*
 * Serializable form of MyAdDetailsPartnerDTO. None of its three string IDs has a default, so
 * kotlinx.serialization requires each one in the input.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.MyAdDetailsPartnerDTO

@Serializable
public class MyAdDetailsPartnerApiDTO(
    override val externalAdID: String,
    override val externalGroupID: String,
    override val partnerParentID: String,
) : MyAdDetailsPartnerDTO {
    public companion object
}
