/*
 * Shows place autocomplete predictions as a clickable list. updateAutocompletePredictionList turns
 * each prediction into a plain Item holding the place id, primary text as address and secondary
 * text as city, then submits the list. ListAdapter diffs old and new lists off the main thread,
 * matching rows by place id. Each row's click hands its place id to the callback given at
 * construction.
 */
package com.fenlelia.messaging.core.location.ui

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.databinding.McLocationAutocompleteItemViewBinding
import com.google.android.libraries.places.api.model.AutocompletePrediction
import java.util.concurrent.Executor

/**
 * A null executor lets AsyncDifferConfig fall back to its own shared background pool.
 */
internal class LocationAutocompleteAdapter(
    customBackgroundExecutor: Executor?,
    private val onLocationAutocompleteItemClick: ((String) -> Unit)
) : ListAdapter<LocationAutocompleteAdapter.Item, LocationAutocompleteAdapter.LocationAutocompleteViewHolder>(
    AsyncDifferConfig
        .Builder(AutocompletePredictionDiffCallback)
        .setBackgroundThreadExecutor(customBackgroundExecutor)
        .build()
) {

    fun updateAutocompletePredictionList(list: List<AutocompletePrediction>) {
        // Passing null as the style to getPrimaryText and getSecondaryText leaves the matched
        // parts of the text unhighlighted.
        val items = list.map { prediction ->
            Item(
                placeId = prediction.placeId,
                address = prediction.getPrimaryText(null),
                city = prediction.getSecondaryText(null)
            )
        }
        submitList(items)
    }

    override fun onBindViewHolder(holder: LocationAutocompleteViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationAutocompleteViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val inflatedBinding = McLocationAutocompleteItemViewBinding.inflate(layoutInflater, parent, false)
        return LocationAutocompleteViewHolder(inflatedBinding, onLocationAutocompleteItemClick = onLocationAutocompleteItemClick)
    }

    internal class LocationAutocompleteViewHolder(
        val binding: McLocationAutocompleteItemViewBinding,
        val onLocationAutocompleteItemClick: ((String) -> Unit)
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item) {
            binding.mcLocationAutocompleteAddress.text = item.address
            binding.mcLocationAutocompleteCity.text = item.city
            // Visibility is set both ways because holders are recycled; a null or blank city hides
            // its view.
            binding.mcLocationAutocompleteCity.visibility = if (item.city.isNullOrBlank()) View.GONE else View.VISIBLE
            // The listener is replaced on every bind, so a recycled row reports the place id of
            // its current item.
            binding.root.setOnClickListener {
                onLocationAutocompleteItemClick(item.placeId)
            }
        }
    }

    object AutocompletePredictionDiffCallback : DiffUtil.ItemCallback<Item>() {

        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem.placeId == newItem.placeId

        /**
         * Data class equality compares the place id and both spannable texts.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
    }

    internal data class Item(val placeId: String, val address: SpannableString?, val city: SpannableString?)
}
