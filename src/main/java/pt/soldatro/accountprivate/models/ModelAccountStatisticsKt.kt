package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.AccountStatisticsApiDTO

/**
 * All eight categories go through the same single-statistics mapper.
 */
fun AccountStatisticsApiDTO.toModelAccountStatistics() =
    ModelAccountStatistics(
        total = total.toModelAccountSingleStatistics(),
        products = products.toModelAccountSingleStatistics(),
        ads = ads.toModelAccountSingleStatistics(),
        services = services.toModelAccountSingleStatistics(),
        deleted = deleted.toModelAccountSingleStatistics(),
        pending = pending.toModelAccountSingleStatistics(),
        inactive = inactive.toModelAccountSingleStatistics(),
        totalFavorites = totalFavorites.toModelAccountSingleStatistics(),
    )
