/*
 * Shows a scrollable calendar in which each month is a block of seven RecyclerView items: a month
 * header at every position divisible by 7, followed by six week rows. Each row is a LinearLayout
 * whose direct children are day cells. For each cell the row works out a grid index, a day offset
 * from the month start and a timestamp, and it styles the cell from the CalendarAvailabilityMap.
 * Tapping a cell passes that timestamp to the listener. updateCalendar swaps the map on the main
 * thread and rebinds everything. Rows past the month's last week collapse to zero height. Because
 * holders are reused, every visual state a bind can set is explicitly undone on the next bind.
 */
package pt.soldatro.soldatro.adcalendar

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pt.soldatro.common.extensions.addToggleAlphaTouchListener
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.core.R
import pt.soldatro.core.models.calendar.CalendarAvailabilityMap
import pt.soldatro.core.utils.DateFormatter
import pt.soldatro.uicomponents.databinding.ComponentCalendarDayBinding
import pt.soldatro.uicomponents.databinding.ComponentCalendarMonthHeaderBinding

class CalendarAdapter(calendarAvailabilityMap: CalendarAvailabilityMap) :
    RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder>() {

    /**
     * Read at bind time and captured by each cell's click lambda, so a listener set later reaches
     * a cell only after that cell is rebound.
     */
    var listener: Listener? by weakOfOrNull()
    private var availabilityMap = calendarAvailabilityMap

    sealed class CalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        class Header(private val binding: ComponentCalendarMonthHeaderBinding) :
            CalendarViewHolder(binding.root) {

            fun bindMonth(map: CalendarAvailabilityMap) {
                // The header of month block N uses the map's timestamp for month N. The pattern
                // puts the literal " de " between month name and year, and the result is
                // capitalized in the formatter's locale.
                val timestamp = map.getMonthTimestamp(weekIndex)
                binding.monthLabel.text =
                    DateFormatter.formatDate(Date(timestamp), "MMMM' de 'yyyy")
                        .capitalize(DateFormatter.getLocale())
            }

        }

        class Row(component: LinearLayout) : CalendarViewHolder(component) {

            private val children = component.children

            fun bindWeek(map: CalendarAvailabilityMap, listener: Listener?) {
                val timestamp = map.getMonthTimestamp(weekIndex)
                // first and last are grid indices of the month's first and last day within the
                // six-by-seven grid. check is compared against those grid indices below.
                val (first, last, check) = map.getMonthInfo(timestamp)
                // Captured so that a click handler left on a recycled holder ignores taps once the
                // holder is bound to another position.
                val position = bindingAdapterPosition
                // Header positions are 0 mod 7, so row positions 1..6 map to currentRow 0..5; for
                // example, position 9 is month 1, row 1.
                val currentRow = (position % 7) - 1
                // Hide rows past the last week of the month
                if ((currentRow + 1) > ceil((last + 1) / 7f)) {
                    itemView.layoutParams.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = 0
                    }
                    itemView.visibility = View.GONE
                    return
                }

                // A reused holder may have been collapsed by an earlier bind, so its size and
                // visibility are restored before it is drawn.
                if (itemView.visibility != View.VISIBLE) {
                    itemView.layoutParams.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    itemView.visibility = View.VISIBLE
                }

                children.forEachIndexed { index, view ->
                    val day = (currentRow * 7) + index
                    // Negative for cells before day 1. With first = 3, the cell at currentRow 1,
                    // index 0 has day 7, offset 4 and label 5.
                    val offset = day - first
                    val included = day >= first && day <= last
                    // Steps in fixed 24-hour blocks from the month timestamp; offset 4 adds
                    // 345,600,000 ms.
                    val dayTimestamp = timestamp + (offset * (24 * 60 * 60 * 1000L))
                    val price = map.formatPrice(dayTimestamp)
                    ComponentCalendarDayBinding.bind(view).apply {
                        view.addToggleAlphaTouchListener()
                        view.setOnClickListener {
                            if (position == bindingAdapterPosition && listener != null) {
                                listener.onDateSelected(dayTimestamp)
                            }
                        }
                        if (!included) {
                            root.visibility = View.INVISIBLE
                        } else {
                            root.visibility = View.VISIBLE
                            dayLabel.text = (offset + 1).toString()
                            priceLabel.text = price
                            // Only the check cell is made bold. Others are reset only when they
                            // are already bold, which clears styling left by a previous bind of
                            // the same view.
                            if (check != null && day == check) {
                                dayLabel.run { setTypeface(typeface, Typeface.BOLD) }
                            } else if (dayLabel.typeface?.isBold == true) {
                                dayLabel.setTypeface(null, Typeface.NORMAL)
                            }
                            // The branches set a precedence: unavailable beats check date, which
                            // beats in range, which beats plain. Every branch sets all four views
                            // and the text color, so nothing carries over between binds.
                            if (map.isDayUnavailable(dayTimestamp)) {
                                unavailableImageView.visibility = View.VISIBLE
                                circleImageView.visibility = View.INVISIBLE
                                highlightedImageView.visibility = View.INVISIBLE
                                priceLabel.visibility = View.INVISIBLE
                                dayLabel.setTextColor(0xFFE4E4E4.toInt())
                            } else if (map.isCheckDate(dayTimestamp)) {
                                unavailableImageView.visibility = View.INVISIBLE
                                circleImageView.visibility = View.VISIBLE
                                highlightedImageView.visibility = View.INVISIBLE
                                priceLabel.visibility = View.VISIBLE
                                dayLabel.setTextColor(Color.WHITE)
                            } else if (map.isInRange(dayTimestamp)) {
                                unavailableImageView.visibility = View.INVISIBLE
                                circleImageView.visibility = View.INVISIBLE
                                highlightedImageView.visibility = View.VISIBLE
                                priceLabel.visibility = View.VISIBLE
                                dayLabel.setTextColor(Color.WHITE)
                            } else {
                                unavailableImageView.visibility = View.INVISIBLE
                                circleImageView.visibility = View.INVISIBLE
                                highlightedImageView.visibility = View.INVISIBLE
                                priceLabel.visibility = View.VISIBLE
                                dayLabel.setTextColor(0xFF373737.toInt())
                            }
                        }
                    }
                }
            }

        }

        // Each month takes 7 items: one header followed by six week rows
        val weekIndex: Int
            get() = floor(bindingAdapterPosition / 7.0f).toInt()

    }

    interface Listener {
        fun onDateSelected(timestamp: Long)
    }

    /**
     * Each month always takes seven items, even if fewer week rows are visible, because extra rows
     * hide themselves in bindWeek.
     */
    override fun getItemCount() = availabilityMap.getMonthCount() * 7

    /**
     * View type 0 is the month header and 1 is a week row, matching the checks in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = if (position % 7 == 0) 0 else 1

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        if (holder is CalendarViewHolder.Header) {
            holder.bindMonth(availabilityMap)
        } else if (holder is CalendarViewHolder.Row) {
            holder.bindWeek(availabilityMap, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == 0) {
            val binding = ComponentCalendarMonthHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            CalendarViewHolder.Header(binding)
        } else {
            val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.component_calendar_week_row, parent, false)
            // The cast requires the week-row layout's root to be a LinearLayout whose direct
            // children each bind as ComponentCalendarDayBinding.
            CalendarViewHolder.Row(layout as LinearLayout)
        }

    suspend fun updateCalendar(
        availabilityMap: CalendarAvailabilityMap,
        layoutManager: LinearLayoutManager
    ) {
        // Switches to the main thread because the map is read during binding and the notify call
        // must run on the UI thread.
        withContext(Dispatchers.Main) {
            // Uses the map's equals, so passing an equal map skips the full refresh entirely.
            if (this@CalendarAdapter.availabilityMap == availabilityMap) {
                return@withContext
            }
            this@CalendarAdapter.availabilityMap = availabilityMap
            // Everything is refreshed, so that holders kept in the view cache are rebound too
            // when they scroll back into view.
            notifyDataSetChanged()
        }
    }

}
