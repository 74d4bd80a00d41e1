/*
 * Lists weekday timeframe rows and routes taps on a row or its switch back to the caller by
 * position. List diffing runs on the supplied executor through AsyncDifferConfig. Click listeners
 * are attached once per holder at creation, while bind refreshes the content on each reuse.
 */
package autoreply.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import app.databinding.AutoReplyTimeframeItemBinding
import autoreply.ui.AutoReplyViewModel
import autoreply.ui.WeekdayLabels
import java.text.DateFormat
import java.util.concurrent.Executor

/**
 * Adapter used for displaying all the week days where the user could
 * configure auto reply based on time.
 */
internal class AutoReplyDaysAdapter(
    private val onItemClicked: (position: Int) -> Unit,
    private val onSwitchClicked: (position: Int, isChecked: Boolean) -> Unit,
    private val autoReplyTimeFormat: DateFormat,
    autoReplyDaysOfTheWeekUtil: WeekdayLabels,
    executor: Executor
) : ListAdapter<AutoReplyViewModel.TimeframeItem, AutoReplyDayViewHolder>(
    AsyncDifferConfig.Builder(
        TimeframeItemDiffCallback
    )
        .setBackgroundThreadExecutor(executor).build()
) {

    /**
     * Computed once per adapter and shared by every holder, rather than rebuilt on each bind.
     */
    private val localizedDaysOfTheWeekMap: Map<String, String> =
        autoReplyDaysOfTheWeekUtil.getWeekdayLabelMap()

    override fun onBindViewHolder(holder: AutoReplyDayViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoReplyDayViewHolder {
        val binding = AutoReplyTimeframeItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        val holder = AutoReplyDayViewHolder(binding, autoReplyTimeFormat, localizedDaysOfTheWeekMap)

        // The position is read at click time, not captured here, because a holder is reused for
        // different rows. It can be NO_POSITION while the holder is not bound.
        binding.timeframeContainer.setOnClickListener {
            onItemClicked(holder.bindingAdapterPosition)
        }
        // A switch toggles itself before its click listener runs, so isChecked already reflects
        // the new state here.
        binding.toggleSwitch.setOnClickListener {
            onSwitchClicked(holder.bindingAdapterPosition, binding.toggleSwitch.isChecked)
        }

        return holder
    }
}
