package com.oblera.knocker.android;

import android.content.Context;

import com.oblera.knocker.android.model.KnockerNotification;

/**
 * Shows or processes a Knocker notification; told whether the app is in the foreground.
 */
public interface KnockerNotificationHandler {

    void handleNotificationReceived(Context context, KnockerNotification knockerNotification, boolean foreground);
}
