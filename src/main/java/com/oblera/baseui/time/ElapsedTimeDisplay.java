package com.oblera.baseui.time;

import java.util.Date;

/**
 * Interface for displaying elapsed time.
 */
public interface ElapsedTimeDisplay {

    /** The date of a message, as shown beside the message. */
    String formatMessageDate(Date messageDate);

    /** The date of a conversation or an item, in short form; an empty string for null. */
    String formatDate(Date date);

    /** The time shown beside a message or a conversation: the short form of formatDate. */
    default String format(Date date) {
        return formatDate(date);
    }
}
