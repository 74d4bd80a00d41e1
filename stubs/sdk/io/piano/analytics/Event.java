// Stand-in for Piano Analytics (io.piano:analytics is not served here): one named event with its properties.
package io.piano.analytics;

import java.util.HashMap;
import java.util.Map;

public final class Event {
    final String name;
    final Map<String, Object> data;

    public Event(String name, Map<String, Object> data) {
        this.name = name;
        this.data = new HashMap<>(data);
    }

    @Override
    public String toString() {
        return name + " " + data;
    }
}
