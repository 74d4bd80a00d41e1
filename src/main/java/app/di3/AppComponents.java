package app.di3;

import app.tordanex.AssetsService;
import app.tordanex.NotificationsService;
import autocomplete.AutoCompleteService;
import categories.CategoryService;
import location.LocationService;
import messaging.MessagingService;
import notifications.NotificationsListService;
import payments.PaymentsService;
import photos.PhotoService;
import search.SearchService;
import searchparams.SearchParametersService;
import storage.WriteStorageService;
import suggestions.SearchSuggestionsService;
import tracking.TrackingService;
import webview.LegacyWebViewService;

/**
 * Go by the return types: the method names do not describe the service returned. For example,
 * getNetwork returns SearchSuggestionsService and getPush returns AssetsService.
 */
public interface AppComponents {
    TrackingService getTracking();
    SearchSuggestionsService getNetwork();
    WriteStorageService getStorage();
    AutoCompleteService getAuth();
    LocationService getLocation();
    MessagingService getMessaging();
    AssetsService getPush();
    LegacyWebViewService getSettings();
    SearchService getNavigation();
    NotificationsService getUserProfile();
    PaymentsService getPayments();
    PhotoService getPhotos();
    CategoryService getCategories();
    SearchParametersService getSearch();
    NotificationsListService getNotifications();
}
