/*
 * Parses an ISO-8601 style message timestamp into a Date, returning null for null input or on a
 * parse failure, which is logged.
 */
package app.messaging

import java.text.ParseException
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun parseMessageDate(dateString: String?): Date? {
    var parsedDate: Date? = null
    if (dateString != null) {
        // Z, matched case-insensitively, becomes +0000 so the Z pattern letter can parse it; a dot
        // in the text selects the millisecond pattern.
        val modifiedISO8601 = dateString.replace("Z", "+0000", true)
        val pattern = if (modifiedISO8601.contains(".")) {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
        } else {
            "yyyy-MM-dd'T'HH:mm:ssZ"
        }
        try {
            val simpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
            parsedDate = simpleDateFormat.parse(modifiedISO8601)
        } catch (e: ParseException) {
            Timber.tag("MESSAGING_TAG")
                .e(e, "Error parsing message date")
        }
    }
    return parsedDate
}
