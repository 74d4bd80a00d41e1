/*
 * Serializable wrapper for MyAdsActionDTO whose results list is typed to MyAdsActionResultApiDTO,
 * so kotlinx.serialization has a concrete type for decoding each entry.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.MyAdsActionDTO

@Serializable
public class MyAdsActionApiDTO(
    override val results: List<MyAdsActionResultApiDTO>,
) : MyAdsActionDTO {
    public companion object
}
