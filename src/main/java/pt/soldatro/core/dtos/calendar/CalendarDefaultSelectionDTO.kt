/*
 * toModel may return null, so callers must handle a missing default selection.
 */
package pt.soldatro.core.dtos.calendar

import pt.soldatro.core.models.calendar.ModelCalendarDefaultSelection
import pt.soldatro.legacy.models.DataModel

interface CalendarDefaultSelectionDTO : DataModel {
    fun toModel(): ModelCalendarDefaultSelection?
}
