/*
 * Lists each feature flag as an enum entry carrying the string under which its value is stored and
 * looked up. Other code, such as FeatureToggles, keys its map by that string rather than by the
 * entry itself, so the string is what ties the two together.
 */
package pt.soldatro.configuration.models

/**
 * The key strings must stay unique, because FeatureToggles builds its map with mapOf, where a
 * repeated key keeps only the last value and silently drops the earlier one.
 */
enum class FeatureKey(val key: String) {
    /**
     * Key strings use three prefixes, pro_, shared_ and ft_, and the prefix is part of the key, so
     * lookups must match the full string exactly.
     */
    Notifications("pro_ft_notifications"),
    UseLegacyAnalytics("shared_ft_use_legacy_analytics"),
    UseGoogleAnalytics("shared_ft_google_analytics"),
    UseTabsAdCountPro("pro_ft_tabs_ad_count"),
    UseCellAdCountPro("pro_ft_cell_ad_count"),
    UseNewAPI("shared_ft_new_api"),
    Partners("ft_partners"),
    RatingPopup("ft_rating_popup"),
    NewLocationPicker("ft_new_location_picker"),
    PhoneNumberVerification("ft_phone_number_verification"),
    SearchSuggestions("ft_search_suggestions"),
    NavigationBehaviour("ft_navigation_behaviour"),
    BrandsDisplay("ft_brands_display"),
    ListingGallery("ft_listing_gallery"),
    VirtualTour("ft_virtual_tour"),
    ChangeUserPhoto("ft_change_user_photo"),
    AdReportNativeFlow("ft_ad_report_native_flow"),
    AdCalendar("ft_ad_calendar"),
    NewLoginView("ft_new_login_view"),
    NoticeViews("ft_notice_views"),
    NewSaveSearch("ft_new_save_search"),
    NewSendEmail("ft_new_send_email"),
    DeleteAccount("ft_delete_account"),
    NotificationsManagement("ft_notification_management"),
    NormalNotifications("ft_normal_notifications"),
    ClassifiedDraft("ft_classified_draft"),
    DownloadAccountData("ft_download_account_data"),
    ManageProfilePhoto("ft_manage_profile_photo"),
    EditSavedSearchTitle("ft_edit_saved_search_title"),
    AdInsertionTordaNex("ft_ad_insertion_buy_options"),
    NewFullscreenGallery("ft_new_fullscreen_gallery"),
    Shipping("ft_shipping"),
    Accountv2("ft_accountv2"),
    SolraNorImageComponent("ft_adinsertimagecomponent"),
    OsmView("ft_osm_view"),
    AutoFillLicense("ft_auto_license_fill"),
    DarkMode("ft_dark_mode"),
    CreditSimulation("ft_credit_simulation"),
    AlertsConfiguration("ft_alerts_configuration"),
    RangeFiltersComponent("ft_range_filter_component"),
    RangeSelectorComponent("ft_range_selector_component"),
    AdViewLocationSection("ft_ad_view_location_section"),
    /**
     * Entry names do not always mirror their strings (UseTabsAdCount maps to ft_ad_count_tab, not
     * ft_tabs_ad_count), so search by the string when tracing where a key is used.
     */
    UseTabsAdCount("ft_ad_count_tab"),
    UseCellAdCount("ft_ad_count_cell"),
    OsmViewRadiusSearch("ft_osm_view_radius_search"),
    UseZelo("ft_use_zelo"),
    AdViewMap("ft_adview_map"),
    ChangePassword("ft_change_password"),
    NewAccountBehaviour("ft_new_account_behaviour"),
    UseAppleMapTiles("ft_use_apple_map_tiles"),
    UseNewImagesURL("ft_use_new_image_url")
}
