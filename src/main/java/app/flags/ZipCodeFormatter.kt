/*
 * Formats and checks postal codes of four digits, optionally followed by a dash and three more
 * digits. formatZipCode keeps only the digits, caps them at seven and puts a dash after the
 * fourth. isValid accepts either four digits alone or the four-dash-three form.
 */
package app.flags

class ZipCodeFormatter {

    private fun String.insertDash(): String =
        if (this.length > 4) {
            StringBuilder(this)
                .insert(4, "-")
                .toString()
        } else this

    private fun String.extractDigits() =
        "\\d+".toRegex().findAll(this)
            .map { it.value }
            .joinToString("")

    /**
     * For example, "12a34567" gives the digits "1234567" and then "1234-567", while "123" stays
     * "123".
     */
    fun formatZipCode(text: String): String {
        var numbers = text.extractDigits()

        if (numbers.length > 7) {
            numbers = numbers.substring(0, 7)
        }

        return numbers.insertDash()
    }

    companion object {

        fun isValid(zipCode: String): Boolean =
            if (zipCode.length == 4 && zipCode.toIntOrNull() != null) { // Four digits only
                true
            } else if (zipCode.contains("-")) { // Four digits, dash, three digits
                val zipCodeSlices = zipCode.split("-")
                zipCodeSlices.size == 2 &&
                        zipCodeSlices[0].toIntOrNull() != null &&
                        zipCodeSlices[0].length == 4 &&
                        zipCodeSlices[1].toIntOrNull() != null &&
                        zipCodeSlices[1].length == 3
            } else {
                false
            }
    }
}
