// Stand-in for the AT Internet tracker (com.atinternet:Tracker is not served here): makes the gestures (clicks) of a tracker.
package com.atinternet.tracker;

public final class Gestures {
    private final Tracker tracker;

    Gestures(Tracker tracker) {
        this.tracker = tracker;
    }

    public Gesture add(String name) {
        return new Gesture(tracker, name);
    }
}
