// Stand-in for the AT Internet tracker (com.atinternet:Tracker is not served here): the visitor that the next hits name.
package com.atinternet.tracker;

import java.util.Map;

public final class IdentifiedVisitor {
    private final Tracker tracker;
    private String id;
    private int category;

    IdentifiedVisitor(Tracker tracker) {
        this.tracker = tracker;
    }

    public synchronized Tracker set(String id, int category) {
        this.id = id;
        this.category = category;
        return tracker;
    }

    synchronized void addTo(Map<String, Object> hit) {
        if (id != null) {
            hit.put("visitorId", id);
            hit.put("visitorCategory", category);
        }
    }
}
