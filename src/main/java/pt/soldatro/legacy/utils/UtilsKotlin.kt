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
}
