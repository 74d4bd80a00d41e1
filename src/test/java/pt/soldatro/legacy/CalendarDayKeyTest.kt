package pt.soldatro.legacy

import org.junit.Assert.assertEquals
import org.junit.Test
import pt.soldatro.legacy.utils.UtilsKotlin

/**
 * The ad calendar stores each day as a "yyyyMMdd:price" entry; the ad-insertion screens read the
 * day part back into the same day.
 */
class CalendarDayKeyTest {

    @Test
    fun aStoredDayIsReadBackAsTheSameDay() {
        val entry = UtilsKotlin.timeStampToyyyyMMddString(UtilsKotlin.stringToyyyyMMddTimeStamp("20240229")) + ":45"

        val day = entry.split(":")[0]

        assertEquals("20240229", day)
        assertEquals(UtilsKotlin.stringToyyyyMMddTimeStamp("20240229"), UtilsKotlin.stringToyyyyMMddTimeStamp(day))
    }
}
