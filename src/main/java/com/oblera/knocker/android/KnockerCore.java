package com.oblera.knocker.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

import app.listener.ContextCallback;
import app.listener.PreferenceListener;
import app.listener.UnknownNotificationHandler;
import app.notification.NotificationData;
import storage.InMemoryNotificationStorage;
import storage.NotificationStorage;
import app.subscription.SubscriptionCallback;
import app.subscription.SubscriptionManager;
import zh.v_2;

/**
 * Holds the library state used by {@link Knocker}
 */
class KnockerCore {

    private static final String TAG = "f";

    private PreferencesStore preferences;
    private ForegroundDetector foreground;
    private NotificationDispatcher dispatcher;
    private SubscriptionManager trackerManager;

    private v_2 baseUrl;

    private NotificationStorage storage;
    private ContextCallback notificationHandler;
    private Map<String, ContextCallback> handlers;

    private UnknownNotificationHandler unknownHandler = null;
    private PreferenceListener tokenListener = null;

    private ContextCallback getNotificationHandler() {
        return notificationHandler;
    }

    /**
     * Requests the current token and passes it to the library
     */
    private void subscribeToTokenRefresh() {
        // Each init asks Firebase for the current token. The result is passed on as non-Huawei and
        // saved only if it differs from the stored one.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(KnockerCore::onTokenRefreshed);
    }

    private static void onTokenRefreshed(String token) {
        Knocker.onNewToken(token, false);
    }


    /**
     * Default getter for the {@link KnockerCore#unknownHandler} implementation
     *
     * @return the {@link KnockerCore#unknownHandler}
     */
    UnknownNotificationHandler getUnknownHandler() {
        return unknownHandler;
    }

    /**
     * Default getter for the {@link KnockerCore#handlers} implementation
     *
     * @return the {@link KnockerCore#handlers}
     */
    Map<String, ContextCallback> getHandlers() {
        return handlers;
    }

    /**
     * Default getter for the {@link KnockerCore#tokenListener} implementation.
     *
     * @return the {@link KnockerCore#tokenListener}
     */
    PreferenceListener getTokenListener() {
        return tokenListener;
    }

    /**
     * Constructor, the default way to create the instance
     */
    KnockerCore(Application app, KnockerConfig config) {
        // The token request is issued last, after every field is set, because its callback reaches
        // this state through Knocker.
        baseUrl = config.getBaseUrl();
        preferences = new PreferencesStore(app);
        // Shared detector; installing it again adds no second set of callbacks.
        foreground = ForegroundDetector.install(app);
        dispatcher = new NotificationDispatcher(config.getEventTrackers());
        // A config without storage gets InMemoryNotificationStorage.
        if (config.getStorage() == null) {
            storage = new InMemoryNotificationStorage();
        }else{
            storage = config.getStorage();
        }
        trackerManager = new SubscriptionManager();
        notificationHandler = config.getNotificationHandler();
        handlers = config.getHandlers();
        unknownHandler = config.getUnknownHandler();
        tokenListener = config.getTokenListener();
        subscribeToTokenRefresh();
    }

    /**
     * Default getter for the baseUrl
     *
     * @return the URL where the service is executed
     */
    v_2 getBaseUrl() {
        return baseUrl;
    }

    /**
     * Returns a notification
     *
     * @return the notification associated to the id, or null in case it cannot be found
     */
    NotificationData getNotification(Context context, String notificationId) {
        return storage.getNotification(context, notificationId);
    }

    /**
     * Returns the stored token
     *
     * @return the token
     */
    String getToken() {
        return preferences.getToken();
    }


    /**
     * Notifies Knocker, the content was dismissed from a push notification
     *
     * @param received the notification received from a push
     */

    void notifyReceived(Context context, NotificationData received) {
        dispatcher.dispatchReceived(context, received);
    }


    /**
     * Notifies Knocker, the content was opened from a push notification
     *
     * @param opened the notification received from a push
     */
    @SuppressWarnings("UnusedReturnValue")
    void notifyOpened(Context context, NotificationData opened) {
        dispatcher.dispatchOpened(context, getBaseUrl(), opened);
    }

    /**
     * Notifies the library for a push notification
     *
     * @param context       the current context
     * @param remoteMessage the message received
     */
    <KnockerRemoteMessage> void handleUnknownNotification(Context context, KnockerRemoteMessage remoteMessage) {
        // The message is passed through as it is, along with the foreground state. Without an
        // unknown handler it is only logged.
        if (getUnknownHandler() != null) {
            getUnknownHandler().onUnknownNotification(context, remoteMessage, foreground.isForeground());
        } else {
            Log.d(TAG, "No default handler for unknown notifications");
        }
    }

    /**
     * Notifies the library or a push notification
     *
     * @param context             the current context
     * @param notification        the message received
     * @param activeNotification whether it was received from a push notification
     */
    void handleIncoming(Context context, NotificationData notification, boolean activeNotification) {
        // Only fresh pushes are reported and stored. Snoozed replays come from storage and skip
        // both, so trackers see each delivery once.
        if (activeNotification) {
            dispatcher.dispatchDismissed(context, getBaseUrl(), notification);
            saveNotification(context, notification);
        }
        String serviceId = notification.getServiceId();
        // A handler registered for the notification's service id wins over the general handler.
        // Either one is told whether the app is in the foreground.
        if (getHandlers().containsKey(serviceId)) {
            getHandlers().get(serviceId).onResult(context, notification, foreground.isForeground());
        } else if (getNotificationHandler() != null) {
            getNotificationHandler().onResult(context, notification, foreground.isForeground());
        } else {
            Log.d(TAG, "No handler set up");
        }
    }


    /**
     * Returns a {@link Boolean} signaling whether Huawei Push Kit is being used or not.
     *
     * @return a {@link Boolean} initialized flag signaling whether Huawei Push Kit is being used or not.
     */
    Boolean isHuawei() {
        return preferences.isHuawei();
    }

    void saveToken(String token, Boolean huawei) {
        preferences.saveToken(token, huawei);
    }

    void saveNotification(Context context, NotificationData notification) {
        storage.saveNotification(context, notification);
    }

    void trackEvent(String serviceId, String domain, String section, String key, SubscriptionCallback subscriptionCallback) {
        trackerManager.subscribe(getBaseUrl(), serviceId, domain, section, key, subscriptionCallback);
    }

    void trackSimpleEvent(String domain, String section, String key, SubscriptionCallback subscriptionCallback) {
        trackerManager.unsubscribe(getBaseUrl(), domain, section, key, subscriptionCallback);
    }

    private static class PreferencesStore {

        private final SharedPreferences preferences;

        PreferencesStore(Context context) {
            // The application context keeps this store from holding an activity. Token and Huawei
            // flag live in the private "knocker" file.
            preferences = context.getApplicationContext().getSharedPreferences("knocker", Context.MODE_PRIVATE);
        }

        String getToken() {
            // A missing token reads as an empty string, which handleToken treats as no token
            // stored.
            return preferences.getString("token", "");
        }

        Boolean isHuawei() {
            return preferences.getBoolean("huawei", false);
        }

        void saveToken(String token, Boolean huawei) {
            // apply changes the in-memory values at once and writes to disk in the background.
            preferences.edit().putString("token", token).apply();
            preferences.edit().putBoolean("huawei", huawei).apply();
        }
    }
}
