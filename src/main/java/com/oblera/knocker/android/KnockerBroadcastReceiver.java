/*
 * Routes the library's dismiss, snooze and display-snoozed broadcasts by action; other actions and
 * a null intent are ignored. Dismiss and display-snoozed look up the notification by string id and
 * pass it on, or log a warning if it is not found. Snooze removes the shown system notification
 * and asks NotificationScheduler to send a display-snoozed broadcast after the delay.
 */
package com.oblera.knocker.android;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.oblera.knocker.android.model.KnockerNotification;

import snooze.SnoozeDefaults;

public class KnockerBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = KnockerBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("com.oblera.knocker.dismiss".equals(action)) {
                handleDismiss(context, intent);
            } else if ("com.oblera.knocker.snooze".equals(action)) {
                handleSnooze(context, intent);
            } else if ("com.oblera.knocker.displaysnoozed".equals(action)) {
                handleDisplaySnoozed(context, intent);
            }
        }
    }

    private void handleDismiss(Context context, Intent intent) {
        String id = intent.getStringExtra("knocker_notification_dismissed_id");
        // Null or empty ids are ignored without logging.
        if (id != null && !TextUtils.isEmpty(id)) {
            KnockerNotification notification = Knocker.getNotification(context, id);
            if (notification != null) {
                Knocker.onMessageDismissed(context, notification);
            } else {
                logMissingNotification(id);
            }
        }
    }

    private void handleDisplaySnoozed(Context context, Intent intent) {
        String id = intent.getStringExtra("knocker_notification_snoozed_id");
        if (id != null && !TextUtils.isEmpty(id)) {
            KnockerNotification notification = Knocker.getNotification(context, id);
            if (notification != null) {
                // Passes false as the third argument; in
                // KnockerInstance.handleNotificationReceived that flag, when false, skips tracking
                // and storage and only calls the handler.
                Knocker.onMessageReceived(context, notification, false);
            } else {
                logMissingNotification(id);
            }
        }
    }

    private void logMissingNotification(String id) {
        Log.w(TAG, String.format("Can't find the notification with id %s, make sure it is a valid notification id, and it has been delivered by Knocker", id));
    }

    private void handleSnooze(Context context, Intent intent) {
        if (intent.hasExtra("knocker_notification_id")) {
            // The presence of the extra was checked, so the default of 1 only applies if the extra
            // holds a non-int value.
            int id = intent.getIntExtra("knocker_notification_id", 1);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(id);
            }
        }
        String id = intent.getStringExtra("knocker_notification_snoozed_id");
        // A missing delay falls back to SnoozeDefaults.DEFAULT_TIME; the scheduler adds it as
        // milliseconds to elapsed realtime.
        long snoozeTime = intent.getLongExtra("knocker_notification_snoozed_time", SnoozeDefaults.DEFAULT_TIME);
        // The system notification above is cancelled even without a string id, in which case
        // nothing is rescheduled.
        if (!TextUtils.isEmpty(id)) {
            NotificationScheduler.scheduleSnooze(context, id, snoozeTime);
        }
    }
}
