/*
 * Checks and formats postal codes written as four digits, optionally followed by a dash and three
 * more digits. The static isValid accepts only those two shapes. The instance method format strips
 * non-digits, keeps at most seven digits and puts a dash after the fourth.
 */
package pt.soldatro.core.utils

class ZipCodeFormatter {
    companion object {
        fun isValid(zipCode: String): Boolean {
            when {
                zipCode.length == 4 -> {
                    return zipCode.all { it.isDigit() }
                }

                // For example, 1000-001 splits into 1000 and 001 and passes, while 1000-01 or a
                // string with two dashes fails.
                zipCode.contains("-") -> zipCode.split("-").let {
                    return (it.size == 2 && it[0].all { c -> c.isDigit() }
                            && it[0].length == 4 && it[1].all { c -> c.isDigit() } && it[1].length == 3)
                }

                else -> return false
            }
        }
    }

    private fun insertDash(zipCode: String): String {
        return if (zipCode.length <= 4) zipCode else {
            StringBuilder(zipCode).insert(4, "-")
        }.toString()
    }

    private fun removeNonDigits(zipCode: String): String {
        val regex = Regex("\\d+")
        return regex.findAll(zipCode).map { it.value }.joinToString(separator = "")
    }

    fun format(text: String): String {
        val zipWithoutDash = removeNonDigits(text).let {
            // For example, 12a345678 becomes 12345678, which is cut to 1234567 and then formatted
            // as 1234-567.
            if (it.length > 7) it.substring(0, 7) else it
        }
        return insertDash(zipWithoutDash)
    }

}
