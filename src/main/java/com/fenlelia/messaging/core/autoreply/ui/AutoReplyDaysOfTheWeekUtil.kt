/*
 * Pairs fixed lowercase English day keys, Monday first, with the current locale's weekday names,
 * capitalized and reordered to also start on Monday. The resulting map is only correct if both
 * lists hold seven entries in the same order.
 */
package com.fenlelia.messaging.core.autoreply.ui

import java.text.DateFormatSymbols
import java.util.Locale

class AutoReplyDaysOfTheWeekUtil {
    /**
     * Captured once with the default locale, so a later locale change does not affect an existing
     * instance.
     */
    private val dateFormatSymbols = DateFormatSymbols.getInstance()

    /**
     * Only the first character is title-cased. An empty string is returned unchanged.
     */
    private fun capitalize(str: String): String {
        return if (str.isNotEmpty()) {
            str[0]
                .let { char ->
                    if (char.isLowerCase()) {
                        char.titlecase(Locale.getDefault())
                    } else {
                        char.toString()
                    }
                } + str.substring(1)
        } else {
            str
        }
    }

    // Weekday names start on Sunday; move it to the end so the week starts on Monday
    private fun generateLocalizedDaysOfTheWeek(): List<String> =
        dateFormatSymbols.weekdays
            .filter { it.isNotBlank() }
            .map { capitalize(it) }
            .toMutableList()
            .apply {
                // For example, Sunday, Monday … Saturday becomes Monday … Saturday, Sunday: the
                // first entry is appended and then removed from the front.
                add(first())
                removeAt(0)
            }

    fun generateDaysOfTheWeek(): List<String> =
        listOf(
            "monday",
            "tuesday",
            "wednesday",
            "thursday",
            "friday",
            "saturday",
            "sunday",
        )

    /**
     * zip stops at the shorter list, so any extra localized names would be dropped silently.
     */
    fun generateLocalizedDaysOfTheWeekMap(): Map<String, String> = generateDaysOfTheWeek().zip(generateLocalizedDaysOfTheWeek()).toMap()
}
