// Stand-in for the AT Internet tracker (com.atinternet:Tracker is not served here): told when a setting is applied.
package com.atinternet.tracker;

public interface SetConfigCallback {
    void setConfigEnd();
}
