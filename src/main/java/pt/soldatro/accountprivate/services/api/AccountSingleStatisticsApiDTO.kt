/*
 * Serializable set of four per-account counters implementing AccountSingleStatisticsDTO.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.AccountSingleStatisticsDTO

/**
 * No field has a default, so decoding fails if any of the four counts is absent.
 */
@Serializable

class AccountSingleStatisticsApiDTO(
        override val pageViews: Int,
        override val adReplies: Int,
        override val phoneViews: Int,
        override val favourites: Int
) : AccountSingleStatisticsDTO
