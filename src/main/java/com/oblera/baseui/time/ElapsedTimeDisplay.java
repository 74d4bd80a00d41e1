package com.oblera.baseui.time;

import java.util.Date;

/**
 * Interface for displaying elapsed time.
 */
public interface ElapsedTimeDisplay {

    /** The date of a message relative to now (today, yesterday or its day), with HTML bold markup. */
    String formatMessageDate(Date messageDate);

    /** Only the time for a date of today, the month and day otherwise; an empty string for null. */
    String formatDate(Date date);

    /** The time shown beside a message or a conversation: the plain form of formatDate. */
    default String format(Date date) {
        return formatDate(date);
    }
}
