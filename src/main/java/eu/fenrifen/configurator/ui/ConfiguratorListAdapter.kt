/*
 * Shows feature items as RecyclerView rows. Each holder wraps a freshly inflated feature row, and
 * each row is filled from the item at its position. DIFF tells the list which rows changed.
 */
package eu.fenrifen.configurator.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import eu.fenrifen.configurator.ConfiguratorFeatureUIItem
import eu.fenrifen.configurator.databinding.ConfiguratorFeatureViewBinding

/**
 * One row per feature; a click on a row is handed to the listener.
 */
class ConfiguratorListAdapter :
    ListAdapter<ConfiguratorFeatureUIItem, ConfiguratorFeatureViewHolder>(DIFF) {

    interface Listener {
        fun onFeatureSelected(feature: ConfiguratorFeatureUIItem)
    }

    /**
     * Null until setListener is called; clicks before that do nothing.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ConfiguratorFeatureViewHolder(
        ConfiguratorFeatureViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ConfiguratorFeatureViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Set again on each bind, so a click reports the item now shown, not one a recycled holder
        // showed before.
        holder.itemView.setOnClickListener { listener?.onFeatureSelected(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ConfiguratorFeatureUIItem>() {
            // Identity is the feature code: an item that keeps its code but changes other data is
            // rebound in place, after the equals check, not removed and inserted.
            override fun areItemsTheSame(oldItem: ConfiguratorFeatureUIItem, newItem: ConfiguratorFeatureUIItem) =
                oldItem.feature.code == newItem.feature.code

            override fun areContentsTheSame(oldItem: ConfiguratorFeatureUIItem, newItem: ConfiguratorFeatureUIItem) =
                oldItem == newItem
        }
    }
}
