package pt.soldatro.accountprivate.models

/**
 * Builds the UI model for one ad, keeping only the statistics for the chosen statsType. The when
 * covers every MyAdsStatsType constant, so a new constant needs a branch here.
 */
fun ModelMyAd.toMyAdUIModel(statsType: MyAdsStatsType, isCrm: Boolean) = MyAdUIModel(
    adId = adId,
    subject = subject,
    status = status,
    price = price,
    email = email,
    phone = phone,
    url = url,
    deleteId = deleteId,
    listId = listId,
    externalAdId = externalAdId,
    externalGroupId = externalGroupId,
    imageUrl = imageUrl,
    notice = notice,
    listTime = listTime,
    category = category,
    location = location,
    statistics = when (statsType) {
        MyAdsStatsType.Total -> this.adStats.total
        MyAdsStatsType.PreviousMonth -> this.adStats.previousMonth
        MyAdsStatsType.CurrentMonth -> this.adStats.currentMonth
        MyAdsStatsType.PreviousWeek -> this.adStats.previousWeek
        MyAdsStatsType.CurrentWeek -> this.adStats.currentWeek
        MyAdsStatsType.Last90Days -> this.adStats.last90Days
        MyAdsStatsType.Last30Days -> this.adStats.last30Days
        MyAdsStatsType.Yesterday -> this.adStats.yesterday
    },
    isCrm = isCrm
)
