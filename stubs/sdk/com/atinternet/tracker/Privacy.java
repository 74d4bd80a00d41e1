// Stand-in for the AT Internet tracker (com.atinternet:Tracker is not served here): the visitor's privacy mode, sent with every hit.
package com.atinternet.tracker;

public final class Privacy {
    public enum VisitorMode { None, OptIn, Exempt }

    private static volatile VisitorMode visitorMode = VisitorMode.None;

    private Privacy() {
    }

    public static void setVisitorOptIn() {
        visitorMode = VisitorMode.OptIn;
    }

    public static void setVisitorMode(VisitorMode mode) {
        visitorMode = mode;
    }

    static VisitorMode getVisitorMode() {
        return visitorMode;
    }
}
