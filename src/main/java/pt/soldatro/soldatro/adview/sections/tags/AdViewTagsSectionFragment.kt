/*
 * Shows an ad's convenience tags as icon-and-label rows split over two columns, and redraws them
 * whenever the shared view model publishes a new state. bindState takes the UI model from a Loaded
 * or Preview state and splits the tags. addTagViews then clears each column and inflates one row
 * per tag, with the label and icon taken from two exhaustive lookups from tag to resource.
 */
package pt.soldatro.soldatro.adview.sections.tags

import android.os.Bundle
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.AdViewSectionTagsFragmentBinding
import com.oblera.scm.nextgenapp.databinding.ListItemAdConvenienceBinding
import kotlin.math.ceil
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.model.AdTag
import pt.soldatro.soldatro.adview.model.AdViewState
import pt.soldatro.soldatro.adview.sections.AdViewSectionType

class AdViewTagsSectionFragment : AdViewSectionFragment() {

    private var _binding : AdViewSectionTagsFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    override fun getType(): AdViewSectionType = AdViewSectionType.Tags

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = AdViewSectionTagsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view's lifecycle owner stops callbacks once the view is destroyed, so
        // bindState never runs against a null binding.
        adViewModel.viewState.observe(viewLifecycleOwner) { state -> bindState(state) }
    }

    private fun bindState(state: AdViewState) {
        // Loading returns early and leaves the previously drawn columns untouched; Loaded and
        // Preview both yield the same kind of UI model.
        when(state) {
            is AdViewState.Loading -> return
            is AdViewState.Loaded -> state.adViewUIModel
            is AdViewState.Preview -> state.adViewUIModel
        }.let { adViewUIModel ->
            val tags = adViewUIModel.tags

            // The first column gets the larger half when the count is odd
            val halfTagsSize = ceil(tags.size / 2.0f).toInt()
            // A sequence over the list lets take and drop below each walk the tags lazily without
            // building intermediate lists.
            val allTags = tags.asSequence()

            // For example, 5 tags give ceil(2.5) = 3, so the first three go to the first column
            // and the last two to the second; 0 tags give 0 and both columns end up empty.
            addTagViews(allTags.take(halfTagsSize), binding.tags1Half)
            addTagViews(allTags.drop(halfTagsSize), binding.tags2Half)
        }
    }

    private fun addTagViews(tags: Sequence<AdTag>, container: ViewGroup) {
        // Each state emission rebuilds the column, so old rows are removed first; without this the
        // rows would pile up on every update.
        if (container.childCount > 0) {
            container.removeAllViewsInLayout()
        }

        val li = LayoutInflater.from(container.context)
        tags.forEach { tag ->
            ListItemAdConvenienceBinding.inflate(li, container, false)
                .apply {
                    convenienceItemTitleTextView.text = getTagLabel(tag)
                    convenienceItemIconImageView.setImageDrawable(getTagIcon(tag))
                }.root.let { container.addView(it) }
        }
    }

    /**
     * The when has no else branch, so a new AdTag value fails to compile until it is mapped here
     * and in getTagLabel. Air conditioning and central heating share one icon but keep separate
     * labels.
     */
    private fun getTagIcon(tag: AdTag): Drawable? = when(tag) {
        AdTag.ConveniencePool -> R.drawable.ic_convenience_pool
        AdTag.ConvenienceKitchen -> R.drawable.ic_convenience_kitchen
        AdTag.ConveniencePets -> R.drawable.ic_convenience_pets
        AdTag.ConvenienceWifi -> R.drawable.ic_convenience_wifi
        AdTag.ConvenienceAc, AdTag.ConvenienceCentralHeating -> R.drawable.ic_convenience_ac
        AdTag.ConvenienceGarden -> R.drawable.ic_convenience_garden
        AdTag.ConvenienceTerrace -> R.drawable.ic_convenience_terrace
        AdTag.ConvenienceParking -> R.drawable.ic_convenience_parking
        AdTag.ConvenienceDishMachine -> R.drawable.ic_convenience_dish_machine
        AdTag.ConvenienceWashingMachine -> R.drawable.ic_convenience_washing_machine
    }.let { resId ->
        ContextCompat.getDrawable(requireContext(), resId)
    }

    /**
     * Resolved through the fragment, so like getTagIcon's requireContext it needs the fragment to
     * be attached.
     */
    private fun getTagLabel(tag: AdTag): String = when(tag) {
        AdTag.ConveniencePool -> R.string.convenience_pool
        AdTag.ConvenienceKitchen -> R.string.convenience_kitchen
        AdTag.ConveniencePets -> R.string.convenience_pets
        AdTag.ConvenienceWifi -> R.string.convenience_wifi
        AdTag.ConvenienceAc -> R.string.convenience_ac
        AdTag.ConvenienceCentralHeating -> R.string.convenience_centralheating
        AdTag.ConvenienceGarden -> R.string.convenience_garden
        AdTag.ConvenienceTerrace -> R.string.convenience_terrace
        AdTag.ConvenienceParking -> R.string.convenience_parking
        AdTag.ConvenienceDishMachine -> R.string.convenience_dishesmachine
        AdTag.ConvenienceWashingMachine -> R.string.convenience_washingmachine
    }.let { resId ->
        this.getString(resId)
    }

}
