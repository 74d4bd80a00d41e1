package autoreply.ui

import java.text.DateFormatSymbols
import java.time.DayOfWeek
import java.util.Locale

/***
 * Abstracts the way we get day of the week translate strings
 */
class WeekdayLabels {
    /**
     * Captured once with the default locale at construction, so later locale changes don't show up
     * in the labels.
     */
    private val dateFormatSymbols = DateFormatSymbols.getInstance()

    /**
     * Upper-cases only the first character, using the default locale's rules; the rest and an
     * empty string stay as they are.
     */
    private fun capitalizeFirst(s: String) =
        if (s.isNotEmpty()) {
            val firstChar = s.first()
            if (firstChar.isLowerCase()) {
                firstChar.titlecase(Locale.getDefault())
            } else {
                firstChar.toString()
            } + s.substring(1)
        } else {
            s
        }
    /**
     * weekdays has an empty slot 0 and starts on Sunday: ["", "Sunday", "Monday", …] becomes
     * ["Monday", …, "Sunday"] to match DayOfWeek order.
     */
    private fun localizedWeekdays(): List<String> {
        val withCorrectedWeekStart = dateFormatSymbols.weekdays
            .filter(String::isNotBlank)
            .map(::capitalizeFirst)
            .toMutableList()
            .apply {
                add(first())
                removeAt(0)
            }
        return withCorrectedWeekStart
    }

    /**
     * @return List of the day of week names in ISO format lowercase (for example "monday")
     */
    fun getDayOfWeekNames(): List<String> = DayOfWeek.values().map { it.name.lowercase() }
    /**
     * Pairs by position, so both lists must start on Monday; keys look like "monday".
     */
    fun getWeekdayLabelMap(): Map<String, String> {
        return getDayOfWeekNames().zip(localizedWeekdays()).toMap()
    }
}
