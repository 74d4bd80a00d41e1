package com.oblera.knocker.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.oblera.knocker.android.api.subscribe.KnockerClientSubscriber;
import com.oblera.knocker.android.api.subscribe.KnockerRequestCallback;
import com.oblera.knocker.android.model.KnockerNotification;
import com.oblera.knocker.android.storage.KnockerStorage;
import com.oblera.knocker.android.storage.NotificationsStorageDBHelper;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Holds the library state used by {@link Knocker}
 */
class KnockerInstance {

    private static final String TAG = "f";

    /**
     * Notifications kept when the config brings no storage of its own.
     */
    private static final int DEFAULT_STORAGE_LIMIT = 50;

    private PreferencesStore preferences;
    private ForegroundCheck foreground;
    private NotificationDispatcher dispatcher;
    private KnockerClientSubscriber subscriber;

    private HttpUrl baseUrl;

    private KnockerStorage storage;
    private KnockerNotificationHandler notificationHandler;
    private Map<String, KnockerNotificationHandler> handlers;

    private FallbackNotificationHandler unknownHandler = null;
    private KnockerTokenManagerCallback tokenListener = null;

    private KnockerNotificationHandler getNotificationHandler() {
        return notificationHandler;
    }

    /**
     * Requests the current token and passes it to the library
     */
    private void subscribeToTokenRefresh() {
        // Each init asks Firebase for the current token. The result is passed on as non-Huawei and
        // saved only if it differs from the stored one.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(KnockerInstance::onTokenRefreshed);
    }

    private static void onTokenRefreshed(String token) {
        Knocker.saveToken(token, false);
    }


    /**
     * Default getter for the {@link KnockerInstance#unknownHandler} implementation
     *
     * @return the {@link KnockerInstance#unknownHandler}
     */
    FallbackNotificationHandler getUnknownHandler() {
        return unknownHandler;
    }

    void setFallbackNotificationHandler(FallbackNotificationHandler fallbackNotificationHandler) {
        unknownHandler = fallbackNotificationHandler;
    }

    void setDefaultKnockerNotificationHandler(KnockerNotificationHandler knockerNotificationHandler) {
        notificationHandler = knockerNotificationHandler;
    }

    /**
     * Default getter for the {@link KnockerInstance#handlers} implementation
     *
     * @return the {@link KnockerInstance#handlers}
     */
    Map<String, KnockerNotificationHandler> getKnockerNotificationHandlerList() {
        return handlers;
    }

    /**
     * Default getter for the {@link KnockerInstance#tokenListener} implementation.
     *
     * @return the {@link KnockerInstance#tokenListener}
     */
    KnockerTokenManagerCallback getKnockerTokenManagerCallback() {
        return tokenListener;
    }

    void setKnockerTokenManagerCallback(KnockerTokenManagerCallback tokenManagerCallback) {
        tokenListener = tokenManagerCallback;
    }

    /**
     * Constructor, the default way to create the instance
     */
    KnockerInstance(Application app, KnockerConfig config) {
        // The token request is issued last, after every field is set, because its callback reaches
        // this state through Knocker.
        baseUrl = config.getBaseUrl();
        preferences = new PreferencesStore(app);
        // Shared detector; installing it again adds no second set of callbacks.
        foreground = ForegroundCheck.init(app);
        dispatcher = new NotificationDispatcher(config.getEventTrackers());
        // A config without storage gets the SQLite storage.
        if (config.getKnockerStorage() == null) {
            storage = new NotificationsStorageDBHelper(app, DEFAULT_STORAGE_LIMIT);
        }else{
            storage = config.getKnockerStorage();
        }
        subscriber = new KnockerClientSubscriber();
        notificationHandler = config.getDefaultKnockerNotificationHandler();
        handlers = config.getKnockerNotificationHandlerList();
        unknownHandler = config.getFallbackNotificationHandler();
        tokenListener = config.getKnockerTokenManagerCallback();
        subscribeToTokenRefresh();
    }

    /**
     * Default getter for the baseUrl
     *
     * @return the URL where the service is executed
     */
    HttpUrl getBaseUrl() {
        return baseUrl;
    }

    void setKnockerUrl(HttpUrl baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Returns a notification
     *
     * @return the notification associated to the id, or null in case it cannot be found
     */
    KnockerNotification getNotification(Context context, String notificationId) {
        return storage.getNotification(notificationId);
    }

    KnockerNotification getLastNotification(Context context) {
        return storage.getLastNotification();
    }

    void clearStorage(Context context) {
        storage.clear();
    }

    /**
     * Forgets the stored token, so the next token Firebase hands over counts as generated.
     */
    void clearTokenCache() {
        preferences.saveToken("", false);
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

    void handleNotificationDismissed(Context context, KnockerNotification received) {
        dispatcher.dispatchDismissed(context, received);
    }


    /**
     * Notifies Knocker, the content was opened from a push notification
     *
     * @param opened the notification received from a push
     */
    @SuppressWarnings("UnusedReturnValue")
    void handleNotificationRead(Context context, KnockerNotification opened) {
        dispatcher.dispatchOpened(context, getBaseUrl(), opened);
    }

    /**
     * Notifies the library for a push notification
     *
     * @param context       the current context
     * @param remoteMessage the message received
     */
    <KnockerRemoteMessage> void handleNotificationReceived(Context context, KnockerRemoteMessage remoteMessage) {
        // The message is passed through as it is, along with the foreground state. Without an
        // unknown handler it is only logged.
        if (getUnknownHandler() != null) {
            getUnknownHandler().handleNotificationReceived(context, remoteMessage, foreground.isForeground());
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
    void handleNotificationReceived(Context context, KnockerNotification notification, boolean activeNotification) {
        // Only fresh pushes are reported and stored. Snoozed replays come from storage and skip
        // both, so trackers see each delivery once.
        if (activeNotification) {
            dispatcher.dispatchReceived(context, getBaseUrl(), notification);
            saveNotification(context, notification);
        }
        String serviceId = notification.getServiceId();
        // A handler registered for the notification's service id wins over the general handler.
        // Either one is told whether the app is in the foreground.
        if (getKnockerNotificationHandlerList().containsKey(serviceId)) {
            getKnockerNotificationHandlerList().get(serviceId).handleNotificationReceived(context, notification, foreground.isForeground());
        } else if (getNotificationHandler() != null) {
            getNotificationHandler().handleNotificationReceived(context, notification, foreground.isForeground());
        } else {
            Log.d(TAG, "No handler set up");
        }
    }


    /**
     * Returns a {@link Boolean} signaling whether Huawei Push Kit is being used or not.
     *
     * @return a {@link Boolean} initialized flag signaling whether Huawei Push Kit is being used or not.
     */
    Boolean isHuaweiToken() {
        return preferences.isHuawei();
    }

    void saveToken(String token, Boolean huawei) {
        preferences.saveToken(token, huawei);
    }

    void saveNotification(Context context, KnockerNotification notification) {
        storage.storeNotification(notification);
    }

    void subscribeUser(String jsUrl, String userId, String appId, String category, KnockerRequestCallback requestCallback) {
        subscriber.subscribe(getBaseUrl(), jsUrl, userId, appId, category, requestCallback);
    }

    void unsubscribeUser(String jsUrl, String userId, String category, KnockerRequestCallback requestCallback) {
        subscriber.unsubscribe(getBaseUrl(), jsUrl, userId, category, requestCallback);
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
