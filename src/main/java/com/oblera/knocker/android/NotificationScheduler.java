/*
 * Snoozes a notification by setting an alarm that, after the given delay, sends a display-snoozed
 * broadcast with the notification id to KnockerBroadcastReceiver.
 */
package com.oblera.knocker.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationScheduler {

    private static final String TAG = "h";
    /**
     * The counter starts at the current second modulo 1073741823, so each PendingIntent gets a
     * distinct request code and a new snooze does not replace one still pending.
     */
    private static final AtomicInteger requestCounter = new AtomicInteger((int) ((System.currentTimeMillis() / 1000) % 1073741823));

    public static int withMutabilityFlag(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 a PendingIntent must declare its mutability, so the flag is added
            // only there.
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    static void scheduleSnooze(Context context, String id, long snoozeTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, KnockerBroadcastReceiver.class);
        intent.setAction("com.oblera.knocker.displaysnoozed");
        intent.putExtra("knocker_notification_snoozed_id", id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCounter.incrementAndGet(), intent, withMutabilityFlag(0));
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + snoozeTime, pendingIntent);
        } else {
            Log.e(TAG, "AlarmManager is null");
        }
    }

}
