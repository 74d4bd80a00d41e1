package com.oblera.knocker.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.RemoteMessage;
import com.oblera.knocker.android.api.subscribe.KnockerRequestCallback;
import com.oblera.knocker.android.exceptions.NonValidNotificationException;
import com.oblera.knocker.android.model.KnockerNotification;

import okhttp3.HttpUrl;

/**
 * This is the Knocker public class for android
 */
public final class Knocker {

    /**
     *  Extra for the unique identifier of the notification.
     *  The value is a string matching the knocker notificationId.
     */
    public static final String EXTRA_NOTIFICATION_ID = "knocker_notification_id";

    /**
     *  Extra for read/tap event.
     *  Use this extra when the same notification can be tapped from different screens of your app.
     *  When the value of this extra is not null, Knocker will mark the notification with that value
     *  as read using {@link Knocker#onMessageRead(Context, KnockerNotification)} when this activity is launched.
     *
     *  Usage:
     *  1. For a notification received with id "123456" and tapped, when the app opens at the correct screen:
     *    1. Use '{@link Knocker#getNotification(Context, String)}'.
     *    2. Call '{@link Knocker#onMessageRead(Context, KnockerNotification)}' with the notification.
     *  2. For a notification received with id "123456" and opening the first app's screen, pass the notification id to the intent:
     *    1. '{@link android.content.Intent#putExtra(String, String)}' with '{@link Knocker#EXTRA_NOTIFICATION_READ_ID}' and "123456".
     */
    public static final String EXTRA_NOTIFICATION_READ_ID = "knocker_notification_read_id";

    public static final String EXTRA_NOTIFICATION_DISMISSED_ID = "knocker_notification_dismissed_id";

    public static final String EXTRA_NOTIFICATION_SNOOZED_ID = "knocker_notification_snoozed_id";

    public static final String EXTRA_NOTIFICATION_SNOOZED_TIME = "knocker_notification_snoozed_time";

    private static final String TAG = Knocker.class.getSimpleName();

    /**
     * Request code handed to the Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Null until an init overload runs; each init call replaces it.
     */
    private static KnockerInstance instance;
    private Knocker() {}

    /**
     * Throws if no init overload has run yet.
     */
    private static void checkInitialized() {
        if (instance == null) {
            throw new IllegalStateException("Knocker must be initialized, call Knocker.init(context) in " +
                    "the Application class, or in the first Activity");
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it does not, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    public static boolean checkPlayServices(Context context) {
        // Any result other than SUCCESS returns false. The resolution dialog is shown only when
        // the error is user-resolvable and the context is an Activity; otherwise nothing is shown.
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                if (Activity.class.isInstance(context)) {
                    apiAvailability.getErrorDialog((Activity) context, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                            .show();
                }
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Remove all the notifications from the notification manager.
     * This method should be called when the user logout from the
     * session, to clear all previous received, shown and not read
     * notifications persisted in the device
     *
     * @param context
     */
    public static void clearStorage(Context context) {
        instance.clearStorage(context);
    }

    static void clearTokenCache() {
       instance.clearTokenCache();
    }

    public static KnockerNotification getLastNotification(Context context) {
        return instance.getLastNotification(context);
    }

    /**
     * Retrieve a notification that was received or checked and persisted in Knocker.
     *
     * @param context
     * @param id notification's id
     */
    public static KnockerNotification getNotification(Context context, String id) {
        checkInitialized();
        return instance.getNotification(context, id);
    }

    /**
     * Return the current token
     *
     * @return token as String, could be empty if it wasn't generated yet.
     */
    public static String getToken() {
        checkInitialized();
        return instance.getToken();
    }

    public static void init(Application application) {
        // Uses the default configuration with its default base URL.
        init(application, new KnockerConfig());
    }

    public static Boolean isHuaweiToken(){
        checkInitialized();
        return instance.isHuaweiToken();
    }
    /**
     * Notify Knocker when a notification is dismissed by the user.
     *
     * @param context
     * @param notification
     */
    public static void onMessageDismissed(Context context, KnockerNotification notification) {
        checkInitialized();
        instance.handleNotificationDismissed(context, notification);
    }

    /**
     * Notify Knocker when a notification is read, by a tap event.
     * This method should be call when the user open the notification.
     *
     * @param context
     * @param notification the notification received using {@link KnockerNotificationHandler}
     */
    public static void onMessageRead(Context context, KnockerNotification notification) {
        checkInitialized();
        instance.handleNotificationRead(context, notification);
    }

    /**
     * Notify Knocker when a notification has been received.
     *
     * @param context
     * @param remoteMessage A Google's RemoteMessage
     * @return notification's id, otherwise empty if it isn't from Knocker
     */
    public static String onMessageReceived(Context context, RemoteMessage remoteMessage) {
        checkInitialized();

        NotificationMessageExtractor extractor = new NotificationMessageExtractor();

        // A message that extracts as a Knocker notification is handled as one and its id is
        // returned. Otherwise the raw message is still passed to the instance, and an empty string
        // is returned.
        try {
            KnockerNotification knockerNotification = extractor.extract(remoteMessage);
            onMessageReceived(context, knockerNotification, true);

            return knockerNotification.getNotificationId();
        } catch (NonValidNotificationException e) {
            Log.d(TAG, "Notification not valid from Knocker");
            instance.handleNotificationReceived(context, remoteMessage);
        }

        return "";
    }

    /**
     * Notify Knocker when a notification has been received.
     *
     * @param context
     * @param remoteMessage A Huawei's RemoteMessage
     * @return notification's id, otherwise empty if it isn't from Knocker
     */
    public static String onMessageReceivedHuawei(Context context, com.huawei.hms.push.RemoteMessage remoteMessage) {
        checkInitialized();

        NotificationMessageExtractor extractor = new NotificationMessageExtractor();

        try {
            // Same flow as onMessageReceived, but uses the Huawei extractor and Huawei message
            // type.
            KnockerNotification knockerNotification = extractor.extractHuawei(remoteMessage);
            onMessageReceived(context, knockerNotification, true);

            return knockerNotification.getNotificationId();
        } catch (NonValidNotificationException e) {
            Log.d(TAG, "Notification not valid from Knocker");
            instance.handleNotificationReceived(context, remoteMessage);
        }

        return "";
    }

    /**
     * Update token.
     *
     * @param token
     * @param isHuawei
     */
    public static void onTokenRefresh(String token, Boolean isHuawei) {
        checkInitialized();
        saveToken(token, isHuawei);
    }

    static void saveToken(String token, Boolean isHuawei) {
        //current token could be empty
        final String currentToken = instance.getToken();
        // Read before saving, so the callback can tell a first token from a refresh and report the
        // old value.
        final boolean isFirstGenerated = TextUtils.isEmpty(currentToken);

        // Empty tokens and tokens equal to the current one are ignored, and no callback fires for
        // them.
        if (!TextUtils.isEmpty(token) && !token.equals(currentToken)) {
            instance.saveToken(token, isHuawei);

            // With no current token, onTokenGenerated("abc") fires. With current "abc" and new
            // "def", onTokenRefreshed("abc", "def") fires.
            if (isFirstGenerated) {
                Log.d(TAG, "Token generated (and available): " + token);
                if (instance.getKnockerTokenManagerCallback() != null) {
                    instance.getKnockerTokenManagerCallback().onTokenGenerated(token);
                }
            } else {
                Log.d(TAG, "Token refreshed: " + token + " from " + currentToken);
                if (instance.getKnockerTokenManagerCallback() != null) {
                    instance.getKnockerTokenManagerCallback().onTokenRefreshed(currentToken , token);
                }
            }
        }
    }

    /**
     * Add a fallback notification handler to handle notifications that haven't been processed.
     *
     * @param fallbackNotificationHandler
     */
    public static void setFallbackNotificationHandler(FallbackNotificationHandler fallbackNotificationHandler) {
        checkInitialized();
        instance.setFallbackNotificationHandler(fallbackNotificationHandler);
    }

    /**
     * Add a default notification handler {@link KnockerNotificationHandler}.
     *
     * @param knockerNotificationHandler
     */
    public static void setNotificationHandler(KnockerNotificationHandler knockerNotificationHandler) {
        checkInitialized();
        instance.setDefaultKnockerNotificationHandler(knockerNotificationHandler);
    }

    /**
     * Add a notification handler {@link KnockerNotificationHandler} to use on a specific channel.
     * This handler is priority to the default one.
     *
     * @param channel
     * @param knockerNotificationHandler
     */
    public static void setNotificationHandlerFor(String channel, KnockerNotificationHandler knockerNotificationHandler) {
        checkInitialized();
        // Writes directly into the instance's channel map, bypassing KnockerConfig.
        instance.getKnockerNotificationHandlerList().put(channel, knockerNotificationHandler);
    }

    /**
     * Use this method to implement callbacks to manage token changes, generated and refreshed.
     *
     * @param tokenManagerCallback
     */
    public static void setTokenManagerCallback(KnockerTokenManagerCallback tokenManagerCallback) {
        checkInitialized();
        instance.setKnockerTokenManagerCallback(tokenManagerCallback);
    }

    /**
     * Subscribe to jsUrl.
     *
     * @param jsUrl
     * @param userId
     * @param category
     */
    public static void subscribeUser(String jsUrl, final String userId, String category) {
        // Delegates with a null appId and no callback.
        subscribeUser(jsUrl, userId, null, category, null);
    }

    public static void switchKnockerEnvironment(String url) throws IllegalArgumentException {
        // HttpUrl.parse returns null for an unparsable URL. In that case an
        // IllegalArgumentException is thrown and the current URL is kept.
        HttpUrl baseUrl = HttpUrl.parse(url);

        if (baseUrl != null) {
            instance.setKnockerUrl(baseUrl);
        } else {
            throw new IllegalArgumentException(String.format("Knocker URL is not valid: %s", url));
        }
    }

    /**
     * Subscribe to jsUrl.
     *
     * @param jsUrl
     * @param userId
     * @param category
     * @param requestCallback
     */
    public static void subscribeUser(String jsUrl, final String userId, String category, KnockerRequestCallback requestCallback) {
        subscribeUser(jsUrl, userId, null, category, requestCallback);
    }

    /**
     * Unsubscribe from jsurl.
     *
     * @param jsUrl
     * @param userId
     * @param category
     */
    public static void unsubscribeUser(
            String jsUrl, final String userId, String category) {

        unsubscribeUser(jsUrl, userId, category, null);
    }

    /**
     * Unsubscribe from jsUrl.
     *
     * @param jsUrl
     * @param userId
     * @param category
     * @param requestCallback
     */
    public static void unsubscribeUser(
            String jsUrl, final String userId, String category, KnockerRequestCallback requestCallback) {

        instance.unsubscribeUser(jsUrl, userId, category, requestCallback);
    }

    /**
     * Init Knocker with context
     */
    public static void init(final Context context) {
        Log.w(TAG, "Initializing with context, although is recommended to use the application class instead");
        // ForegroundCheck needs an Application to register lifecycle callbacks, so any other
        // application context is rejected.
        Context applicationContext = context.getApplicationContext();
        if (Application.class.isInstance(applicationContext)) {
            Application application = (Application) applicationContext;
            init(application);
        } else {
            throw new IllegalArgumentException("Can't get the application from the context");
        }
    }

    public static void subscribeUser(String jsUrl, String userId, String appId, String category) {
        // Delegates without a callback.
        subscribeUser(jsUrl, userId, appId, category, null);
    }

    /**
     * @param jsUrl           the jsurl that was used to initialize the library
     * @param userId          the user ID
     * @param appId           the app ID used to initialize the library
     * @param category        the publicationId, or iTunes id
     * @param requestCallback the subscription response listener
     */
    public static void subscribeUser(String jsUrl, String userId, String appId,
                                                String category, KnockerRequestCallback requestCallback) {

        instance.subscribeUser(jsUrl, userId, appId, category, requestCallback);
    }

    public static void init(Application application, KnockerConfig config) {
        // Each call builds a new instance that replaces the previous one.
        instance = new KnockerInstance(application, config);
    }

    static void onMessageReceived(Context context, KnockerNotification knockerNotification, boolean isKnocker) {
        // isKnocker is true on the paths where extraction succeeded.
        instance.handleNotificationReceived(context, knockerNotification, isKnocker);
    }
}
