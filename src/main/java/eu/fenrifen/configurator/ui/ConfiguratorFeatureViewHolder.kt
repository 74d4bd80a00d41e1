/*
 * Fills one feature row from a ConfiguratorFeatureUIItem: checkbox state, the feature code as
 * title, its description, and an icon beside the title for active features.
 */
package eu.fenrifen.configurator.ui

import androidx.recyclerview.widget.RecyclerView
import eu.fenrifen.configurator.ConfiguratorFeatureUIItem
import eu.fenrifen.configurator.R
import eu.fenrifen.configurator.databinding.ConfiguratorFeatureViewBinding

class ConfiguratorFeatureViewHolder(
    private val binding: ConfiguratorFeatureViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ConfiguratorFeatureUIItem) {
        // A null isSelected shows as unchecked.
        binding.checkBox.isChecked = item.isSelected == true
        binding.title.text = item.feature.code
        binding.description.text = item.feature.description

        // Passing 0 clears a side, so an inactive row drops any icon left over from a recycled
        // active row.
        binding.title.setCompoundDrawablesWithIntrinsicBounds(
            if (item.feature.isActive) R.drawable.configurator_active_icon else 0, 0, 0, 0
        )
        binding.title.compoundDrawablePadding = 10
    }
}
