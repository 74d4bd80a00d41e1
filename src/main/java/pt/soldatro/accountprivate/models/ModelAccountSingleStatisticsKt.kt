/*
 * Copies the four engagement counters from the API object into ModelAccountSingleStatistics, field
 * for field.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.AccountSingleStatisticsApiDTO

fun AccountSingleStatisticsApiDTO.toModelAccountSingleStatistics() =
    ModelAccountSingleStatistics(
        pageViews = pageViews,
        adReplies = adReplies,
        phoneViews = phoneViews,
        favourites = favourites,
    )
