/*
 * Renders one TimeframeItem into its row: the day label comes from the localized map keyed by
 * item.day, then either a time range or a prompt, then the switch state.
 */
package com.fenlelia.messaging.core.autoreply.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.autoreply.ui.AutoReplyConfigurationViewModel.TimeframeItem
import com.fenlelia.messaging.core.common.ui.utils.context
import com.fenlelia.messaging.core.databinding.McAutoreplyTimeframeListItemBinding

import java.text.DateFormat

internal class AutoReplyTimeframeViewHolder(
    private val binding: McAutoreplyTimeframeListItemBinding,
    private val autoReplyTimeFormat: DateFormat,
    private val localizedDaysOfTheWeekMap: Map<String, String>
) : RecyclerView.ViewHolder(binding.root) {

    private fun updateSelectedTime(item: TimeframeItem) {
        // An enabled item shows its start and end times, both formatted with the shared format,
        // inside the string resource. A disabled item shows the select-time prompt instead, so its
        // stored times are hidden.
        binding.mcTimeframeSelectTimeText.text = if (item.enabled) {
            context().getString(
                R.string.mc_auto_reply_timeframe_selected_time_text,
                autoReplyTimeFormat.format(item.startTime.time),
                autoReplyTimeFormat.format(item.endTime.time)
            )
        } else {
            context().getString(R.string.mc_auto_reply_select_time)
        }
    }

    private fun updateSwitchValue(item: TimeframeItem) {
        // This is set on every bind so a recycled row never keeps the previous item's state.
        // Setting isChecked from code does not trigger the adapter's click listener.
        binding.mcAutoReplyToggleSwitch.isChecked = item.enabled
    }

    fun bind(item: TimeframeItem) {
        updateSelectedTime(item)
        updateSwitchValue(item)

        // A day missing from the map yields null, which leaves the label empty.
        binding.mcTimeframeDayText.text = localizedDaysOfTheWeekMap[item.day]
    }
}
