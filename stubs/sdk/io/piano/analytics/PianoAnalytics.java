// Stand-in for Piano Analytics (io.piano:analytics is not served here): keeps the events it is given and writes them to the log instead of sending them.
package io.piano.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class PianoAnalytics {
    private static final String TAG = "PianoAnalytics";

    public enum PrivacyVisitorMode { OPTIN, EXEMPT }

    private static PianoAnalytics instance;

    private final List<Event> events = new ArrayList<>();
    private Configuration configuration = new Configuration.Builder().build();
    private String privacyMode = PrivacyVisitorMode.OPTIN.name();

    /** The one client of the application. */
    public static synchronized PianoAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new PianoAnalytics();
        }
        return instance;
    }

    public synchronized void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /** The mode by its name, such as "OPTIN" or "EXEMPT". */
    public synchronized void privacySetMode(String mode) {
        privacyMode = mode;
    }

    public synchronized void sendEvent(Event event) {
        events.add(event);
        Log.d(TAG, "site " + configuration.site + " at " + configuration.collectDomain
                + " (" + privacyMode + "): " + event);
    }
}
