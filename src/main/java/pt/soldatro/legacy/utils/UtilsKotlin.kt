package pt.soldatro.legacy.utils

import java.text.ParseException
import java.text.SimpleDateFormat

object UtilsKotlin {

  /**
   * Returns a timestamp in long for a date in [dd/MM/yyyy, HH:mm] "30/05/2019, 16:31"
   */
  @Throws(ParseException::class)
  fun stringToddMMyyyyHHmmTimeStamp(date: String): Long {
    // The default locale and time zone apply, so results depend on the device's zone.
    val formatter = SimpleDateFormat("dd/MM/yyyy, HH:mm")
    return formatter.parse(date)?.time ?: 0
  }

  /**
   * Returns a timestamp in long for a date in [yyyyMMdd] "20190530"
   */
  fun stringToyyyyMMddTimeStamp(date: String): Long {
    // A malformed string throws ParseException here too, though undeclared.
    val formatter = SimpleDateFormat("yyyyMMdd")
    return formatter.parse(date)?.time ?: 0
  }

  /*
  * Returns a String for timeStamp in [yyyyMMdd]
  * */
  fun timeStampToyyyyMMddString(date: Long): String {
    return SimpleDateFormat("yyyyMMdd").format(date)
  }

  /*
  * Returns a licence plate as the ad fields store it: letters and digits in upper case, in three
  * pairs joined by dashes, so "aa00aa" and "AA 00-AA" give "AA-00-AA". Text that does not hold six
  * letters and digits comes back upper-cased as it is.
  * */
  fun stringToLicense(license: String): String {
    val plain = license.filter { it.isLetterOrDigit() }.uppercase()
    return if (plain.length == 6) plain.chunked(2).joinToString("-") else license.uppercase()
  }

  /*
  * Returns a new notification id on each call, taken from the clock, so that notifications shown
  * earlier, even before a restart, are not replaced.
  * */
  fun generateNotificationId(): Int = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
}
