/*
 * Shows an ad's tags as two columns of icon-and-label rows, and redraws them each time the shared
 * view model's UI state emits. onCreateView inflates the binding and onViewCreated starts
 * observing. renderState then picks the ad data out of the state and splits its tag list in two,
 * and inflateTags fills each column using getTagIcon and getTagLabel. The binding exists only
 * between onCreateView and onDestroyView.
 */
package adview3

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.oblera.scm.nextgenapp.R
import app.ui.binding.JaldaDorTagsBinding
import app.ui.binding.ConvenienceItemBinding
import pt.soldatro.soldatro.adview.model.AdTag
import adview.sections.AdViewFragment
import app.adview2.SectionsState
import app.adview.sections.JaldaDorType
import kotlin.math.ceil

class AdTagsFragment : AdViewFragment() {
    private var binding: JaldaDorTagsBinding? = null
    /**
     * The !! makes any access outside the view's lifetime, such as after onDestroyView, throw
     * instead of touching a stale view.
     */
    private val getBinding: JaldaDorTagsBinding
        get() = binding!!

    override fun getType(): JaldaDorType {
        return JaldaDorType.Specifications
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = JaldaDorTagsBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops the callbacks when the view is destroyed, so
        // renderState never runs while binding is null.
        viewModel.uiState.observe(viewLifecycleOwner) {
            renderState(it)
        }
    }

    private fun renderState(state: SectionsState) {
        // EmptyState returns before either column is touched, so rows from an earlier state stay
        // on screen.
        val adViewModel = when (state) {
            is SectionsState.EmptyState -> return
            is SectionsState.PartnerState -> state.adViewModel
            is SectionsState.PreviewState -> state.adViewModel
        }

        // Split the tags into two columns, the first one taking the extra item
        val sequence = adViewModel.tags.asSequence()
        // The first column gets the odd item: 5 tags give ceil(2.5) = 3 on the left and 2 on the
        // right, and 0 tags leave both columns empty.
        val half = ceil((adViewModel.tags.size / 2.0f)).toInt()

        // Both halves come from one lazy sequence, so take and drop each walk the tag list
        // separately when inflateTags consumes them.
        val seq1 = sequence.take(half)
        val seq2 = sequence.drop(half)

        inflateTags(seq1, getBinding.tags1Half)
        inflateTags(seq2, getBinding.tags2Half)
    }

    private fun inflateTags(
        sequence: Sequence<AdTag>,
        parentView: ViewGroup
    ) {
        // Clearing old rows first makes a repeated emission replace the column rather than append
        // to it.
        if (parentView.childCount > 0) parentView.removeAllViewsInLayout()

        val inflater = LayoutInflater.from(parentView.context)
        sequence
            .forEach {
                // The parent is passed with attachToRoot false so the row's layout params fit the
                // parent, and the row is then added explicitly below.
                val convenienceBinding = ConvenienceItemBinding.inflate(
                    inflater,
                    parentView,
                    false
                )

                with(convenienceBinding) {
                    convenienceItemTitle.text = getTagLabel(it)
                    convenienceItemIcon.setImageDrawable(getTagIcon(it))
                }

                parentView.addView(convenienceBinding.root)
            }
    }

    private fun getTagIcon(tag: AdTag): Drawable? {
        // The when must cover every AdTag, so a new tag value needs a branch here and in
        // getTagLabel. Ac and CentralHeating share one icon but keep separate labels.
        return ContextCompat.getDrawable(requireContext(), when (tag) {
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
        })
    }

    /**
     * getString needs the fragment attached and throws otherwise, like requireContext in
     * getTagIcon.
     */
    private fun getTagLabel(tag: AdTag): String {
        return when (tag) {
            AdTag.ConveniencePool -> getString(R.string.convenience_pool)
            AdTag.ConvenienceKitchen -> getString(R.string.convenience_kitchen)
            AdTag.ConveniencePets -> getString(R.string.convenience_pets)
            AdTag.ConvenienceWifi -> getString(R.string.convenience_wifi)
            AdTag.ConvenienceAc -> getString(R.string.convenience_ac)
            AdTag.ConvenienceCentralHeating -> getString(R.string.convenience_centralheating)
            AdTag.ConvenienceGarden -> getString(R.string.convenience_garden)
            AdTag.ConvenienceTerrace -> getString(R.string.convenience_terrace)
            AdTag.ConvenienceParking -> getString(R.string.convenience_parking)
            AdTag.ConvenienceDishMachine -> getString(R.string.convenience_dishesmachine)
            AdTag.ConvenienceWashingMachine -> getString(R.string.convenience_washingmachine)
        }
    }

}
