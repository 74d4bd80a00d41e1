// Stand-in for the AT Internet tracker (com.atinternet:Tracker is not served here): the three category levels of a screen.
package com.atinternet.tracker;

public final class CustomTreeStructure {
    private final int category1;
    private int category2;
    private int category3;

    CustomTreeStructure(int category1) {
        this.category1 = category1;
    }

    public CustomTreeStructure setCategory2(int category2) {
        this.category2 = category2;
        return this;
    }

    public CustomTreeStructure setCategory3(int category3) {
        this.category3 = category3;
        return this;
    }

    @Override
    public String toString() {
        return category1 + "::" + category2 + "::" + category3;
    }
}
