// Stand-in for the AT Internet tracker (com.atinternet:Tracker is not served here): one page view with its properties, recorded by its tracker.
package com.atinternet.tracker;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Screen {
    private final Tracker tracker;
    private final String name;
    private final CustomObjects customObjects = new CustomObjects();
    private int level2;
    private InternalSearch internalSearch;
    private CustomTreeStructure customTreeStructure;

    Screen(Tracker tracker, String name) {
        this.tracker = tracker;
        this.name = name;
    }

    public Screen setLevel2(int level2) {
        this.level2 = level2;
        return this;
    }

    public CustomObjects CustomObjects() {
        return customObjects;
    }

    public InternalSearch InternalSearch(String keyword, int resultScreenNumber) {
        internalSearch = new InternalSearch(keyword, resultScreenNumber);
        return internalSearch;
    }

    public CustomTreeStructure CustomTreeStructure(int category1) {
        customTreeStructure = new CustomTreeStructure(category1);
        return customTreeStructure;
    }

    /**
     * Unlike the real SDK, which sends hits to its servers, this only hands the hit to the tracker
     * to keep and log.
     */
    public void sendView() {
        Map<String, Object> hit = new LinkedHashMap<>();
        hit.put("type", "screen");
        hit.put("name", name);
        hit.put("level2", level2);
        if (!customObjects.isEmpty()) {
            hit.put("customObjects", customObjects);
        }
        if (internalSearch != null) {
            hit.put("internalSearch", internalSearch);
        }
        if (customTreeStructure != null) {
            hit.put("customTree", customTreeStructure);
        }
        tracker.send(hit);
    }
}
