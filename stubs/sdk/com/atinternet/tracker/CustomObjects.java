// Stand-in for the AT Internet tracker (com.atinternet:Tracker is not served here): the custom objects of a screen.
package com.atinternet.tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CustomObjects {
    private final List<Map<String, Object>> objects = new ArrayList<>();

    CustomObjects() {
    }

    public CustomObjects add(Map<String, Object> object) {
        objects.add(object);
        return this;
    }

    boolean isEmpty() {
        return objects.isEmpty();
    }

    @Override
    public String toString() {
        return objects.toString();
    }
}
