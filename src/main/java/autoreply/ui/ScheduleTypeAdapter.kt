/*
 * Shows each schedule type as a list row with a title and a description. The adapter's string
 * items are the titles from getTitle, built in the same order as scheduleTypes, so one position
 * indexes both lists, and getView fills both texts for that position.
 */
package autoreply.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.databinding.ScheduleTypeListItemBinding
import autoreply.schedule.ScheduleType
import com.fenlelia.messaging.core.R

class ScheduleTypeAdapter(
    context: Context,
    private val scheduleTypes: List<ScheduleType>
) :
    ArrayAdapter<String>(
        context,
        R.layout.mc_schedule_type_list_item,
        scheduleTypes.map { getTitle(context, it) }
    ) {

    // IMMEDIATE gets the "always" description, and every other type shares the custom one.
    private fun describeType(type: ScheduleType) = when (type) {
        ScheduleType.IMMEDIATE -> context.getString(R.string.mc_auto_reply_schedule_item_always_description)
        else -> context.getString(R.string.mc_auto_reply_schedule_item_custom_description)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView: View
        val binding: ScheduleTypeListItemBinding
        // A new row is inflated without attaching it to parent, because the list adds it itself. A
        // recycled row is only rebound.
        if (null == convertView) {
            binding = ScheduleTypeListItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            itemView = binding.root
        } else {
            binding = ScheduleTypeListItemBinding.bind(convertView)
            itemView = convertView
        }

        binding.title.text = getItem(position)
        binding.description.text = describeType(scheduleTypes[position])

        return itemView
    }
}
