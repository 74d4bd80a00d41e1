/*
 * Checks by reflection whether the named tracker class loads and implements KnockerEventTracker; a
 * missing class is logged and yields false.
 */
package com.oblera.knocker.android;

import android.util.Log;

import com.oblera.knocker.android.tracking.KnockerEventTracker;

class EventTrackerChecker {

    private static final String TAG = "a";

    static boolean isEventTrackerPresent() {
        String knockerTrackerPath = "com.oblera.knocker.android.SPTKnockerEventTracker";
        try {
            Class<?> trackerClass = Class.forName(knockerTrackerPath);
            // A class that loads but lacks the interface also returns false.
            if (KnockerEventTracker.class.isAssignableFrom(trackerClass)) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            Log.i(TAG, "SPTKnockerEventTracker not found in the classpath");
        }
        return false;
    }
}
