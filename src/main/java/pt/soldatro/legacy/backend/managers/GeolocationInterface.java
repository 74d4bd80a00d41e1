/*
 * Lifecycle of a location source: start it with a context, then stop.
 */
package pt.soldatro.legacy.backend.managers;

import android.content.Context;

public interface GeolocationInterface {
    void start(Context context);

    void stop();
}
