/*
 * Adapter for schedule types. The constructor turns each type into its title string to fill the
 * ArrayAdapter, and it keeps the type list to look up a description by position. getView inflates
 * a new row or reuses a recycled one, then sets both the title and the description. The titles and
 * scheduleTypeList must stay index-aligned, so adding or removing items through ArrayAdapter
 * methods alone would break the descriptions.
 */
package com.fenlelia.messaging.core.autoreply.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.autoreply.data.model.AutoReplyScheduleType
import com.fenlelia.messaging.core.databinding.McScheduleTypeListItemBinding

internal class ScheduleTypeAdapter(
    context: Context,
    private val scheduleTypeList: List<AutoReplyScheduleType>,
) : ArrayAdapter<String>(
        context,
        R.layout.mc_schedule_type_list_item,
        scheduleTypeList
            .map { scheduleTypeToStringTitle(context, it) },
    ) {
    // IMMEDIATE gets the "always" description, and every other type shares the custom one.
    private fun getItemDescription(item: AutoReplyScheduleType): String =
        when (item) {
            AutoReplyScheduleType.IMMEDIATE -> {
                context.getString(R.string.mc_auto_reply_schedule_item_always_description)
            }

            else -> {
                context.getString(R.string.mc_auto_reply_schedule_item_custom_description)
            }
        }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        val binding: McScheduleTypeListItemBinding
        val itemView: View
        // No recycled row is available, so a new row is inflated without attaching it, because the
        // parent list attaches rows itself.
        if (convertView == null) {
            binding =
                McScheduleTypeListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )

            itemView = binding.root
        } else {
            // Rebinds the recycled row's existing views instead of inflating again.
            binding = McScheduleTypeListItemBinding.bind(convertView)
            itemView = convertView
        }
        binding.apply {
            mcScheduleTypeListTitle.text = getItem(position)
            // The same position indexes both the adapter's titles and scheduleTypeList.
            mcScheduleTypeListDescription.text = getItemDescription(scheduleTypeList[position])
        }

        return itemView
    }
}
