package com.oblera.knocker.android.tracking;

import android.content.Context;

import com.oblera.knocker.android.model.KnockerNotification;

/**
 * Told about each notification event, in the order trackers were added to the config.
 */
public interface KnockerEventTracker {

    void trackReceived(Context context, KnockerNotification notification);

    void trackOpened(Context context, KnockerNotification notification);

    void trackDismissed(Context context, KnockerNotification notification);
}
