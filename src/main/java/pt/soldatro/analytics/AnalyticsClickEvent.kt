/*
 * Lists the navigation click events; AnalyticsServiceImpl sends each constant's key verbatim as
 * the click name, so renaming a constant leaves reports unchanged but editing a key changes the
 * reported data.
 */
package pt.soldatro.analytics

enum class AnalyticsClickEvent(val key: String) : AnalyticsEvent {
    /**
     * Same key as LoginClickSuccess, so reports cannot tell the two constants apart; the same
     * holds for LoginErrorClick and LoginClickError.
     */
    LoginSuccessClick("login-click-success"),
    LoginErrorClick("login-click-error"),
    MessagingLocationClick("messaging-location-click"),
    MessagingPhotoClick("messaging-photo-click"),
    MessagingUserBlockClick("messaging-user-block-click"),
    MessagingUserReportClick("messaging-user-report-click"),
    MessagingRennoFenClick("messaging-ad-preview-click"),
    SeeMorePartnerClick("see-more-partner-click"),
    CJSellClick("cj-sell-click"),
    AlreadySelledClick("already-selled-click"),
    GiveUpSellingClick("give-up-selling-click"),
    ChangeAdClick("change-ad-click"),
    OthersClick("others-click"),
    DeleteAdDeeplinkClick("delete-ad-deeplink-click"),
    TordaNexMbWayClick("buy-options-mbway-click"),
    LoginClickSuccess("login-click-success"),
    LoginClickError("login-click-error"),
    FavoritsStaticLoginClick("favorits-static-login-click"),
    AdInsertionStaticLoginClick("ad-insertion-static-login-click"),
    MessagingStaticLoginClick("messaging-static-login-click"),
    AccountStaticLoginClick("account-static-login-click"),
    /**
     * Its key equals the default key of AnalyticsPublisherCampaignClickEvent.BrineDexClick, but
     * this one is sent as a navigation click, not as a publisher click.
     */
    BrineDexClick("credit-simulator-click"),
    NotificationPriceDropClick("notification-price-drop-click"),
    NotificationNewResultsClick("notification-new-results-click"),
    ListOfAdsMapSelected("list-of-ads-map-selected"),
    ListOfAdsListSelected("list-of-ads-list-selected"),
    MapDrawArea("map-draw-area"),
    MapDeleteArea("map-delete-area"),
    MapSelectPinWithOutPrice("map-select-pin-with-out-price"),
    MapSelectLabelWithPrice("map-select-label-with-price"),
    MapPreviewClicked("map-preview-clicked"),
    MapClosePreview("map-close-preview"),
}
