/*
 * Checks ZipCodeFormatter. format keeps only digits and puts a dash after the fourth, and isValid
 * accepts exactly four digits, or four digits, a dash and three.
 */
package pt.soldatro.core.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ZipCodeFormatterTest {

    @Test
    fun formatsWhatTheUserTypesIntoAZipCode() {
        // "12a34 5678" holds the eight digits 12345678; the letter and space go, the dash follows
        // 1234 and digits past the seventh are dropped, giving 1234-567.
        assertEquals("1234-567", ZipCodeFormatter().format("12a34 5678"))
        // Four digits alone get no dash.
        assertEquals("1234", ZipCodeFormatter().format("1234"))
    }

    @Test
    fun acceptsOnlyFourDigitsOrFourDashThree() {
        assertTrue(ZipCodeFormatter.isValid("1234-567"))
        assertTrue(ZipCodeFormatter.isValid("1234"))
        assertFalse(ZipCodeFormatter.isValid("1234-56"))
        assertFalse(ZipCodeFormatter.isValid("12345"))
    }
}
