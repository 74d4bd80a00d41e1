/*
 * Estimates whether the app is in the foreground from activity lifecycle callbacks, using one
 * shared instance that init registers on the Application. A resume sets foreground and cancels any
 * pending check. A pause posts a check that runs after a delay and clears foreground only if no
 * activity has resumed since. Each resume also consumes a notification-read id extra from the
 * activity's intent and reports that notification as read.
 */
package com.oblera.knocker.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.oblera.knocker.android.model.KnockerNotification;

/**
 * Estimates when the app is in foreground and when not.
 *
 * After an activity is paused, a small delay is waited before the {@link ForegroundCheck#foreground}
 * flag is cleared, so that a resumed activity in the meantime keeps the app in foreground.
 */
class ForegroundCheck implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = ForegroundCheck.class.getCanonicalName();

    private static ForegroundCheck instance = new ForegroundCheck();

    private boolean foreground = false;
    /**
     * Starts as true, so a check that runs before any resume sees the app as paused.
     */
    private boolean paused = true;

    private Handler handler;
    private Runnable check;

    private boolean registered = false;

    /**
     * The delay is in milliseconds, as postDelayed expects.
     */
    private static final long CHECK_DELAY = 500;

    /**
     * The extra is removed even when no stored notification matches the id, so a later resume of
     * the same activity does not report it again.
     */
    private void checkNotificationReadExtra(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            String notificationId = intent.getStringExtra(Knocker.EXTRA_NOTIFICATION_READ_ID);
            if (notificationId != null) {
                KnockerNotification notification = Knocker.getNotification(activity, notificationId);
                if (notification != null) {
                    Knocker.onMessageRead(activity, notification);
                }
                intent.removeExtra(Knocker.EXTRA_NOTIFICATION_READ_ID);
            }
        }
    }

    /**
     * The handler is created lazily on first use and bound to the looper of the thread that calls
     * it first.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Repeated calls register the callbacks only once; after the first call, the app argument is
     * ignored.
     */
    static ForegroundCheck init(Application app) {
        if (!instance.registered) {
            app.registerActivityLifecycleCallbacks(instance);
            instance.registered = true;
        }
        return instance;
    }

    private void postCallback() {
        check = new Runnable() {
            @Override
            public void run() {
                // Example: A pauses at 0 ms and B resumes at 100 ms. The resume cancels this
                // check, so foreground stays true. If nothing resumes within 500 ms, foreground
                // becomes false.
                if (foreground && paused) {
                    foreground = false;
                } else {
                    Log.i(TAG, "still foreground");
                }
            }
        };

        getHandler().postDelayed(check, CHECK_DELAY);
    }

    private void removeCallback() {
        if (check != null) {
            getHandler().removeCallbacks(check);
            check = null;
        }
    }

    boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        // Cancelling the earlier check first keeps at most one check pending.
        removeCallback();
        postCallback();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        foreground = true;

        checkNotificationReadExtra(activity);
        removeCallback();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
