// Stand-in for the AT Internet tracker (com.atinternet:Tracker is not served here): one click, recorded by its tracker.
package com.atinternet.tracker;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Gesture {
    private final Tracker tracker;
    private final String name;

    Gesture(Tracker tracker, String name) {
        this.tracker = tracker;
        this.name = name;
    }

    public void sendTouch() {
        send("touch");
    }

    public void sendNavigation() {
        send("navigation");
    }

    private void send(String action) {
        Map<String, Object> hit = new LinkedHashMap<>();
        hit.put("type", "click");
        hit.put("action", action);
        hit.put("name", name);
        tracker.send(hit);
    }
}
