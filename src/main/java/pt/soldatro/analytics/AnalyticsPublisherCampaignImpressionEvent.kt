/*
 * Publisher campaign impressions carrying a category key and a URL; AnalyticsServiceImpl sends
 * them as publisher.impression only when isPro is false.
 */
package pt.soldatro.analytics

sealed class AnalyticsPublisherCampaignImpressionEvent(
    val key: String,
    val url: String
) : AnalyticsEvent {
    class BrineDexImpression(
        impressionKey: String = "credit-simulator-impression",
        private val impressionUrl: String
    ) : AnalyticsPublisherCampaignImpressionEvent(impressionKey, impressionUrl)
}
