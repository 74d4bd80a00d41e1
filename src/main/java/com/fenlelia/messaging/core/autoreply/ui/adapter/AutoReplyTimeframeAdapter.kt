/*
 * Shows a list of TimeframeItem rows and works out list changes with
 * AutoReplyTimeframeItemCallback on a background executor. If the caller passes no executor,
 * AsyncDifferConfig falls back to its shared default. Each holder created here gets the shared
 * time format and the day-name map. Taps on the row or its switch go to the constructor callbacks
 * as the holder's current adapter position, and binding just passes the item at that position to
 * the holder.
 */
package com.fenlelia.messaging.core.autoreply.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter

import com.fenlelia.messaging.core.autoreply.ui.AutoReplyConfigurationViewModel.TimeframeItem
import com.fenlelia.messaging.core.autoreply.ui.AutoReplyDaysOfTheWeekUtil
import com.fenlelia.messaging.core.databinding.McAutoreplyTimeframeListItemBinding

import java.text.DateFormat
import java.util.concurrent.Executor

internal class AutoReplyTimeframeAdapter(
    private val onItemClicked: (Int) -> Unit,
    private val onSwitchClicked: (Int, Boolean) -> Unit,
    private val autoReplyTimeFormat: DateFormat,
    autoReplyDaysOfTheWeekUtil: AutoReplyDaysOfTheWeekUtil,
    customBackgroundExecutor: Executor?
) : ListAdapter<TimeframeItem, AutoReplyTimeframeViewHolder>(
    AsyncDifferConfig.Builder(AutoReplyTimeframeItemCallback)
        .setBackgroundThreadExecutor(customBackgroundExecutor)
        .build()
) {

    /**
     * Built once per adapter and shared by every holder, so day names are not regenerated on each
     * bind.
     */
    private val localizedDaysOfTheWeekMap = autoReplyDaysOfTheWeekUtil.generateLocalizedDaysOfTheWeekMap()

    override fun onBindViewHolder(holder: AutoReplyTimeframeViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoReplyTimeframeViewHolder {
        val binding = McAutoreplyTimeframeListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        val holder = AutoReplyTimeframeViewHolder(
            binding = binding,
            autoReplyTimeFormat = autoReplyTimeFormat,
            localizedDaysOfTheWeekMap = localizedDaysOfTheWeekMap
        )

        // The position is read when the click happens, not when the holder is created, because
        // recycled holders move between positions.
        binding.mcTimeframeItemLayout.setOnClickListener {
            onItemClicked(holder.bindingAdapterPosition)
        }

        // Passes the switch's checked state as read when the click is handled, along with the
        // row's current position.
        binding.mcAutoReplyToggleSwitch.setOnClickListener {
            onSwitchClicked(holder.bindingAdapterPosition, binding.mcAutoReplyToggleSwitch.isChecked)
        }

        return holder
    }
}
