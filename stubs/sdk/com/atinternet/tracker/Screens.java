// Stand-in for the AT Internet tracker (com.atinternet:Tracker is not served here): makes the screens (page views) of a tracker.
package com.atinternet.tracker;

public final class Screens {
    private final Tracker tracker;

    Screens(Tracker tracker) {
        this.tracker = tracker;
    }

    public Screen add(String name) {
        return new Screen(tracker, name);
    }
}
