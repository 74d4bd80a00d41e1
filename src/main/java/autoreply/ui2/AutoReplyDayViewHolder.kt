/*
 * Binds one weekday row of the time-based auto-reply list: the day label, the on/off switch and
 * the time text. The adapter supplies the time format and the day-label map once at creation, and
 * bind is called again whenever the row is reused for another item.
 */
package autoreply.ui2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.AutoReplyTimeframeItemBinding
import app.messaging.ui.itemContext
import autoreply.ui.AutoReplyViewModel.TimeframeItem
import com.fenlelia.messaging.core.R
import java.text.DateFormat

internal class AutoReplyDayViewHolder(
    private val binding: AutoReplyTimeframeItemBinding,
    private val autoReplyTimeFormat: DateFormat,
    private val localizedDaysOfTheWeekMap: Map<String, String>
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * An enabled day shows its start and end times formatted with the injected DateFormat. A
     * disabled day shows a prompt to pick a time instead.
     */
    private fun bindTimeText(item: TimeframeItem) = with(binding) {
        selectTimeText.text =
            if (item.enabled) {
                itemContext.getString(
                    R.string.mc_auto_reply_timeframe_selected_time_text,
                    autoReplyTimeFormat.format(item.startTime.time),
                    autoReplyTimeFormat.format(item.endTime.time)
                )
            } else {
                itemContext.getString(R.string.mc_auto_reply_select_time)
            }
    }

    private fun bindCheckedState(item: TimeframeItem) {
        binding.toggleSwitch.isChecked = item.enabled
    }

    fun bind(item: TimeframeItem) {
        bindTimeText(item)
        bindCheckedState(item)
        with(binding) {
            // If the map has no entry for item.day, the lookup gives null and the label shows
            // empty.
            dayText.text = localizedDaysOfTheWeekMap[item.day]
        }
    }
}
