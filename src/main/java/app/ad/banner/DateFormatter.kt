package app.ad.banner

import java.text.ParseException
import java.text.SimpleDateFormat

/**
 *  Manages all the date specific functions of the app
 */
class DateFormatter {

    companion object {

        /**
         * Given a string date with format yyyy-MM-dd HH:mm:imageloading.SSSSSS, returns a string date with format
         *  yyyy-MM-dd HH:mm
         */
        fun formatDate(date: String): String {
            // The fraction is left unparsed: S reads milliseconds, not microseconds
            val sourceFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Both formats use the default locale and time zone, so the time is not shifted.
            val targetFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            try {
                val sourceDate = sourceFormat.parse(date)
                return targetFormat.format(sourceDate)
            } catch (p: ParseException) {
                // Unparseable input yields an empty string rather than an exception.
                return ""
            }
        }
    }
}
