// Stand-in for the AT Internet tracker (com.atinternet:Tracker is not served here): the search a screen shows the results of.
package com.atinternet.tracker;

public final class InternalSearch {
    private final String keyword;
    private final int resultScreenNumber;

    InternalSearch(String keyword, int resultScreenNumber) {
        this.keyword = keyword;
        this.resultScreenNumber = resultScreenNumber;
    }

    @Override
    public String toString() {
        return keyword + " (page " + resultScreenNumber + ")";
    }
}
