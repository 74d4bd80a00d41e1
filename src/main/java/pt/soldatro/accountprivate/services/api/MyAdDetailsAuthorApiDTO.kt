/*
 * Gives kotlinx.serialization a concrete class for the author fields declared by
 * MyAdDetailsAuthorDTO.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.MyAdDetailsAuthorDTO

@Serializable
public class MyAdDetailsAuthorApiDTO(
    public val salesmanDisabled: Boolean,
    override val name: String,
    override val email: String,
    override val phone: String,
    override val vatNumber: String,
    override val phoneDisabled: Boolean,
    override val professionalAd: Boolean,
) : MyAdDetailsAuthorDTO {
    public companion object 
}
