package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable

/**
 * One page of the partner's entries.
 */
@Serializable
class MyAdsApiDTO(
    val ads: List<MyAdApiDTO>,
    val pagination: MyAdsPaginationApiDTO
)
