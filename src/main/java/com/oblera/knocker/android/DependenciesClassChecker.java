/*
 * Checks whether a tracker class with a fixed fully qualified name is on the classpath and
 * implements KnockerEventTracker.
 */
package com.oblera.knocker.android;

import android.util.Log;

import com.oblera.knocker.android.tracking.KnockerEventTracker;

class DependenciesClassChecker {

    private static final String TAG = DependenciesClassChecker.class.getSimpleName();

    private static final String TRACKING_PACKAGE = "com.oblera.knocker.android";

    private static final String TRACKING_CLASSPATH = TRACKING_PACKAGE + ".SPTKnockerEventTracker";

    /**
     * Returns false when the class is missing, which is logged at info level, or when it is loaded
     * but not assignable to KnockerEventTracker. Class.forName also initializes the class when it
     * is found.
     */
    static boolean isSPTKnockerEventTrackerPresent() {
        boolean isPresent = false;

        try {
            final Class<?> trackerClass = Class.forName(TRACKING_CLASSPATH);
            isPresent = KnockerEventTracker.class.isAssignableFrom(trackerClass);
        } catch (ClassNotFoundException e) {
            Log.i(TAG, "SPTKnockerEventTracker not found in the classpath");
        }

        return isPresent;
    }

}
