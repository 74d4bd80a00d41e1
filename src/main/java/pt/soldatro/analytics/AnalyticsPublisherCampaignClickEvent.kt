/*
 * Publisher campaign clicks carrying a category key and a target URL, sent only when isPro is
 * false.
 */
package pt.soldatro.analytics

sealed class AnalyticsPublisherCampaignClickEvent(
    val key: String,
    val url: String
) : AnalyticsEvent {
    class BrineDexClick(
        clickKey: String = "credit-simulator-click",
        private val clickUrl: String
    ) : AnalyticsPublisherCampaignClickEvent(clickKey, clickUrl)
}
