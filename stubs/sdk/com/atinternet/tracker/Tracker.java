// Stand-in for the AT Internet tracker (com.atinternet:Tracker is not served here): keeps the hits it is given and writes them to the log instead of sending them.
package com.atinternet.tracker;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private static final String TAG = "ATInternet";

    private final String name;
    private final Map<String, Object> config;
    private final List<Map<String, Object>> hits = new ArrayList<>();
    private final IdentifiedVisitor identifiedVisitor = new IdentifiedVisitor(this);

    Tracker(String name, Map<String, Object> config) {
        this.name = name;
        this.config = new HashMap<>(config);
    }

    public void setConfig(String key, Object value, SetConfigCallback callback, boolean... sync) {
        synchronized (this) {
            config.put(key, value);
        }
        if (callback != null) {
            callback.setConfigEnd();
        }
    }

    public Gestures Gestures() {
        return new Gestures(this);
    }

    public Screens Screens() {
        return new Screens(this);
    }

    public IdentifiedVisitor IdentifiedVisitor() {
        return identifiedVisitor;
    }

    /** Records one hit with the site, the privacy mode and the identified visitor. */
    synchronized void send(Map<String, Object> properties) {
        Map<String, Object> hit = new LinkedHashMap<>();
        hit.put("site", config.get("site"));
        hit.put("visitorMode", Privacy.getVisitorMode());
        identifiedVisitor.addTo(hit);
        hit.putAll(properties);
        hits.add(hit);
        Log.d(TAG, name + " hit " + hit);
    }
}
