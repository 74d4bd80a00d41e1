/*
 * Holds one field-and-value pair of an ad action result as two required strings, decoded by
 * kotlinx.serialization behind MyAdsActionResultDTO.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.MyAdsActionResultDTO

@Serializable
public class MyAdsActionResultApiDTO(
    override val field: String,
    override val value: String,
) : MyAdsActionResultDTO {
    public companion object 
}
