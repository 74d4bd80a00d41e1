/*
 * Cuts a timestamp string down to minute precision and returns an empty string when parsing fails.
 */
package pt.soldatro.soldatro.utils

import java.text.ParseException
import java.text.SimpleDateFormat

class CJUtils {

    companion object {
        fun formatToMinutes(date: String): String {
            val inFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS")
            val outFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

            return try {
                // The result is discarded, so input that does not match the full pattern throws
                // ParseException and ends up as an empty string.
                inFormat.parse(date)
                outFormat.format(outFormat.parse(date))!!
            } catch (e: ParseException) {
                ""
            }
        }
    }
}
