/*
 * Holds ad counts per status, decoded with kotlinx.serialization and exposed through the
 * MyAdsCounterDTO interface.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.MyAdsCounterDTO

/**
 * Each count defaults to 0 when its key is absent from the decoded input.
 */
@Serializable
class MyAdsCounterApiDTO(
    override val activeAds: Int? = 0,
    override val inactiveAds: Int? = 0,
    override val deletedAds: Int? = 0,
    override val refusedAds: Int? = 0,
) : MyAdsCounterDTO
