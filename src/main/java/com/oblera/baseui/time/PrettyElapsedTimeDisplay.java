package com.oblera.baseui.time;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Date;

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

    /**
     * The time since the message, relative to now ("5 minutes ago", "yesterday").
     */
    @Override
    public String formatMessageDate(Date messageDate) {
        return formatDate(messageDate);
    }

    @Override
    public String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(context, date.getTime()).toString();
    }
}
