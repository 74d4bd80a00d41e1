package com.oblera.baseui.time;

import android.content.Context;

/**
 * Elapsed time display backed by a {@link Context}.
 */
public class PrettyElapsedTimeDisplay implements ElapsedTimeDisplay {

    private final Context context;

    /**
     * Stores the Context as passed for the object's lifetime; null is not rejected here.
     */
    public PrettyElapsedTimeDisplay(Context context) {
        this.context = context;
    }

}
