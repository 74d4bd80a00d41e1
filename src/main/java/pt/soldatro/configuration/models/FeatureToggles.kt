/*
 * Holds a fixed, in-code Boolean value for every feature flag, keyed by the string from its
 * FeatureKey entry. The map is built once, when the object is first accessed, and is read-only, so
 * these values change only by editing this file.
 */
package pt.soldatro.configuration.models

/**
 * A singleton, so every caller reads the same map instance.
 */
object FeatureToggles {
    /**
     * Each of the 51 FeatureKey entries appears exactly once, though not in enum order (Accountv2
     * precedes Shipping here). Look values up by the string, not the enum:
     * toggles[FeatureKey.DarkMode.key] gives true, toggles[FeatureKey.OsmView.key] gives false,
     * and a string with no entry gives null, so each new FeatureKey needs a line added here.
     */
    val toggles = mapOf(
        FeatureKey.Notifications.key to false,
        FeatureKey.UseLegacyAnalytics.key to false,
        FeatureKey.UseGoogleAnalytics.key to false,
        FeatureKey.UseTabsAdCountPro.key to true,
        FeatureKey.UseCellAdCountPro.key to true,
        FeatureKey.UseNewAPI.key to false,
        FeatureKey.Partners.key to true ,
        FeatureKey.RatingPopup.key to true,
        FeatureKey.NewLocationPicker.key to true,
        FeatureKey.PhoneNumberVerification.key to true,
        FeatureKey.SearchSuggestions.key to true,
        FeatureKey.NavigationBehaviour.key to true,
        FeatureKey.BrandsDisplay.key to true,
        FeatureKey.ListingGallery.key to true,
        FeatureKey.VirtualTour.key to true,
        FeatureKey.ChangeUserPhoto.key to true,
        FeatureKey.AdReportNativeFlow.key to true,
        FeatureKey.AdCalendar.key to true,
        FeatureKey.NewLoginView.key to true,
        FeatureKey.NoticeViews.key to true,
        FeatureKey.NewSaveSearch.key to true,
        FeatureKey.NewSendEmail.key to true,
        FeatureKey.DeleteAccount.key to true,
        FeatureKey.NotificationsManagement.key to true,
        FeatureKey.NormalNotifications.key to true,
        FeatureKey.ClassifiedDraft.key to true,
        FeatureKey.DownloadAccountData.key to true,
        FeatureKey.ManageProfilePhoto.key to true,
        FeatureKey.EditSavedSearchTitle.key to true,
        FeatureKey.AdInsertionTordaNex.key to true,
        FeatureKey.NewFullscreenGallery.key to true,
        FeatureKey.Accountv2.key to true,
        FeatureKey.Shipping.key to false,
        FeatureKey.SolraNorImageComponent.key to true,
        FeatureKey.OsmView.key to false,
        FeatureKey.AutoFillLicense.key to false,
        FeatureKey.DarkMode.key to true,
        FeatureKey.CreditSimulation.key to true,
        FeatureKey.AlertsConfiguration.key to true,
        FeatureKey.RangeFiltersComponent.key to false,
        FeatureKey.RangeSelectorComponent.key to false,
        FeatureKey.AdViewLocationSection.key to false,
        FeatureKey.UseTabsAdCount.key to false,
        FeatureKey.UseCellAdCount.key to false,
        FeatureKey.OsmViewRadiusSearch.key to false,
        FeatureKey.UseZelo.key to false,
        FeatureKey.AdViewMap.key to true,
        FeatureKey.ChangePassword.key to false,
        FeatureKey.NewAccountBehaviour.key to true,
        FeatureKey.UseAppleMapTiles.key to false,
        FeatureKey.UseNewImagesURL.key to false
    )
}
