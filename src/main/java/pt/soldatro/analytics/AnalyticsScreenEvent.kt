/*
 * Lists the page views the app reports; AnalyticsServiceImpl sends each key verbatim as the page
 * name, to Piano as page.display or to the legacy tracker as a screen view, so a key's exact
 * spelling is the name that reports show and must stay stable.
 */
package pt.soldatro.analytics

enum class AnalyticsScreenEvent(val key: String) : AnalyticsEvent {
    LoginPage("login-page"),
    /**
     * The myads-* and account-* listing keys cover the same four states (active, pending,
     * inactive, refused) under different prefixes, so those screens are reported separately.
     */
    MyAdsActiveListingPage("myads-active-listing-page"),
    MyAdsPendingListingPage("myads-pending-listing-page"),
    MyAdsInactiveListingPage("myads-inactive-listing-page"),
    MyAdsRefusedListingPage("myads-refused-listing-page"),
    AdInsertionSuccessModalPage("adinsertion-sucessmodal-page"),
    MessagingListPage("messaging-list-page"),
    MessagingConversationPage("messaging-conversation-page"),
    AccountPage("account-page"),
    PartnerPage("partner-page"),
    PartnerContactFormSuccessPage("partner-contact-form-success-page"),
    WalletPage("wallet-page"),
    AccountEditPage("account-edit-page"),
    AccountActiveListingPage("account-active-listing-page"),
    AccountPendingListingPage("account-pending-listing-page"),
    AccountInactiveListingPage("account-inactive-listing-page"),
    AccountRefusedListingPage("account-refused-listing-page"),
    TordaNexListPage("buy-options-list-page"),
    TordaNexPayementPage("buy-options-payement-page"),
    TordaNexMbPage("buy-options-mb-page"),
    TordaNexCoinsPage("buy-options-coins-page"),
    FavoritsStaticPage("favorits-static-page"),
    AdInsertionStaticPage("ad-insertion-static-page"),
    MessagingStaticPage("messaging-static-page"),
    AccountStaticPage("account-static-page"),
    MainAdsListPage("main-ads-list-page"),
    AdViewPage("adview-page"),
    /**
     * Page view for the credit simulator. Its URL-carrying impression is
     * AnalyticsPublisherCampaignImpressionEvent.BrineDexImpression.
     */
    BrineDexLoadPage("credit-simulator-load-page"),
}
