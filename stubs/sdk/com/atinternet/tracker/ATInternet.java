// Stand-in for the AT Internet tracker (com.atinternet:Tracker is not served here): keeps the trackers by name.
package com.atinternet.tracker;

import java.util.HashMap;
import java.util.Map;

public final class ATInternet {
    private static final ATInternet INSTANCE = new ATInternet();

    private final Map<String, Tracker> trackers = new HashMap<>();

    private ATInternet() {
    }

    public static ATInternet getInstance() {
        return INSTANCE;
    }

    public Tracker getDefaultTracker() {
        return getTracker("defaultTracker", new HashMap<>());
    }

    /** The tracker of that name, made with the given settings on first use. */
    public synchronized Tracker getTracker(String name, HashMap<String, Object> config) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new Tracker(name, config);
            trackers.put(name, tracker);
        }
        return tracker;
    }
}
