/*
 * Shows place autocomplete predictions as a clickable list and reports the clicked place ID
 * through the constructor callback. submitPredictions maps each prediction to an Item holding its
 * primary and secondary text. The list differ, built with the given executor, matches items by
 * place ID and compares their content by full equality, so only changed rows are rebound.
 */
package conversation.ui.location

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.model.AutocompletePrediction
import app.databinding.LocationAutocompleteItemBinding
import java.util.concurrent.Executor

class LocationAutocompleteAdapter(
    executor: Executor,
    private val onLocationAutocompleteItemClick: (String) -> Unit,
) : ListAdapter<LocationAutocompleteAdapter.Item, LocationAutocompleteAdapter.LocationAutocompleteViewHolder>(
    AsyncDifferConfig.Builder(LocationAutocompleteAdapter.LocationItemDiffCallback).b(executor).build()
) {
    data class Item(
        val placeId: String,
        val address: SpannableString?,
        val city: SpannableString?,
    )

    /**
     * Identity is the place ID alone, so a prediction whose address or city text changed rebinds
     * the same row instead of replacing it.
     */
    object LocationItemDiffCallback : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.placeId == newItem.placeId
        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    }

    class LocationAutocompleteViewHolder(
        private val binding: LocationAutocompleteItemBinding,
        private val onLocationAutocompleteItemClick: (String) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The city line is shown only when it has non-blank text, so a null or whitespace-only
         * city hides it. The click listener is reset on every bind, so a recycled row reports the
         * place ID of the item it now shows.
         */
        fun bind(item: Item) {
            binding.address.setText(item.address)
            binding.mcLocationAutocompleteCity.setText(item.city)
            binding.mcLocationAutocompleteCity.isVisible = item.city?.isNotBlank() == true

            binding.root.setOnClickListener { onLocationAutocompleteItemClick(item.placeId) }
        }
    }

    override fun onBindViewHolder(holder: LocationAutocompleteViewHolder, position: Int) = holder.bind(getItem(position))
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LocationAutocompleteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
        LocationAutocompleteViewHolder(it, onLocationAutocompleteItemClick)
    }

    /**
     * Each call replaces the whole list. The null argument requests the text without a style for
     * the matched parts.
     */
    fun submitPredictions(predictions: List<AutocompletePrediction>) = submitList(predictions.map {
        Item(it.placeId, it.getPrimaryText(null), it.getSecondaryText(null))
    })
}
