package com.oblera.knocker.android;

import android.content.Context;

/**
 * Receives the push messages that are not Knocker notifications, as they came (a Firebase or a
 * Huawei RemoteMessage).
 */
public interface FallbackNotificationHandler {

    void handleNotificationReceived(Context context, Object remoteMessage, boolean foreground);
}
