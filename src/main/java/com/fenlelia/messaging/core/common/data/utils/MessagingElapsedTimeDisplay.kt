package com.fenlelia.messaging.core.common.data.utils

import java.util.Date

/**
 * Turns a message date into the short text shown beside it: the time today, "yesterday", or a date.
 */
interface MessagingElapsedTimeDisplay {
    fun elapsedTimeToHTMLString(messageDate: Date): String

    fun elapsedTimeToString(date: Date): String
}
