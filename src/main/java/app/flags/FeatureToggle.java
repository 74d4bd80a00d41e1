/*
 * Pairs each feature constant with a fixed string key, always prefixed "ft_", that getKey returns.
 * The constant names and keys are unique. Where the string key is needed, use getKey rather than
 * name(), because several keys do not match their constant's name.
 */
package app.flags;

public enum FeatureToggle {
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
    /**
     * The key is singular ("notification") while the constant name is plural.
     */
    NotificationsManagement("ft_notification_management"),
    NormalNotifications("ft_normal_notifications"),
    ClassifiedDraft("ft_classified_draft"),
    DownloadAccountData("ft_download_account_data"),
    ManageProfilePhoto("ft_manage_profile_photo"),
    EditSavedSearchTitle("ft_edit_saved_search_title"),
    /**
     * The key names buy options and does not match the constant name.
     */
    AdInsertionTordaNex("ft_ad_insertion_buy_options"),
    NewFullscreenGallery("ft_new_fullscreen_gallery"),
    Shipping("ft_shipping"),
    /**
     * Keys do not always follow the constant names: Accountv2 and SolraNorImageComponent become
     * all-lowercase keys.
     */
    Accountv2("ft_accountv2"),
    SolraNorImageComponent("ft_adinsertimagecomponent"),
    OsmView("ft_osm_view"),
    UseLegacyAnalytics("ft_use_legacy_analytics"),
    /**
     * The key's word order differs from the constant name.
     */
    AutoFillLicense("ft_auto_license_fill"),
    DarkMode("ft_dark_mode"),
    CreditSimulation("ft_credit_simulation"),
    AlertsConfiguration("ft_alerts_configuration");
    
    private final String key;

    FeatureToggle(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
