/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks, and reports a
 * notification as read when an activity starts from an intent carrying its id. A resume sets the
 * flag at once, while a pause only schedules a check 500 ms later, so moving between activities
 * does not count as leaving the foreground. One shared instance is registered with the application
 * at most once through install.
 */
package com.oblera.knocker.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.oblera.knocker.android.model.KnockerNotification;

class ForegroundDetector implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = ForegroundDetector.class.getName();
    private static ForegroundDetector INSTANCE = new ForegroundDetector();

    private boolean foreground = false;
    private boolean paused = true;
    private boolean registered = false;
    private Runnable backgroundCheck;
    private Handler handler;

    private Handler getHandler() {
        if (handler == null) {
            // Created on first use; the no-argument Handler binds to the calling thread's looper,
            // which for lifecycle callbacks is the main thread.
            handler = new Handler();
        }
        return handler;
    }

    static ForegroundDetector install(Application app) {
        // The registered flag keeps repeated installs from adding the callbacks twice.
        if (!INSTANCE.registered) {
            app.registerActivityLifecycleCallbacks(INSTANCE);
            INSTANCE.registered = true;
        }
        return INSTANCE;
    }

    private void scheduleBackgroundCheck() {
        backgroundCheck = new Runnable() {
            @Override
            public void run() {
                // Example: a pause at 0 ms with no resume by 500 ms clears foreground, while a
                // resume at 200 ms cancels this check first.
                if (foreground && paused) {
                    foreground = false;
                } else {
                    Log.i(getTag(), "still foreground");
                }
            }
        };
        getHandler().postDelayed(backgroundCheck, 500L);
    }

    private void cancelBackgroundCheck() {
        if (backgroundCheck != null) {
            getHandler().removeCallbacks(backgroundCheck);
            backgroundCheck = null;
        }
    }

    boolean isForeground(){
        return foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            String notificationId = intent.getStringExtra("knocker_notification_read_id");

            if (notificationId != null) {
                KnockerNotification notification = Knocker.getNotification(activity, notificationId);
                if (notification != null) {
                    Knocker.onMessageRead(activity, notification);
                }
                // Removing the extra keeps the read event from firing again when the same intent
                // is seen later.
                intent.removeExtra("knocker_notification_read_id");
            }
        }
    }

    @Override public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        foreground = true;
        cancelBackgroundCheck();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        // The earlier pending check is cancelled first, so at most one check is ever pending.
        cancelBackgroundCheck();
        scheduleBackgroundCheck();
    }

    @Override public void onActivityStopped(Activity activity) {}

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override public void onActivityDestroyed(Activity activity) {}

    static String getTag() {
        return TAG;
    }
}
