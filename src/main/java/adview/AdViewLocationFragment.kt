/*
 * Shows a map image for an ad and, when the image is tapped, opens the ad's location in a maps
 * app. Once the image view is first laid out, its measured width and height go to the view model's
 * requestMapImage. The view model's mapImageState flow then delivers an item with a url and size,
 * which Picasso loads, resized and center-cropped, into that view. Separately, each uiState value
 * goes to renderState, which attaches the tap handler for the current ad model. The binding exists
 * only between onCreateView and onDestroyView, and code reaches it through requireBinding.
 */
package adview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import app.adview.sections.JaldaDorType
import app.adview2.SectionsState
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import app.ui.binding.AdViewLocationSectionBinding
import com.squareup.picasso.Picasso
import kotlinx.coroutines.flow.collectLatest

internal class AdViewLocationFragment : adview.sections.AdViewFragment() {

    private var binding: AdViewLocationSectionBinding? = null

    override fun getType(): JaldaDorType = JaldaDorType.Description

    /**
     * The when is an expression that yields the ad model. EmptyState returns from the whole
     * method, so no listener is set and any earlier listener stays in place.
     */
    private fun renderState(state: SectionsState) {
        when (state) {
            is SectionsState.EmptyState -> return
            is SectionsState.PartnerState -> state.adViewModel
            is SectionsState.PreviewState -> state.adViewModel
        }.let {
            // The listener captures the model from this state, so each later state replaces it.
            requireBinding().imgView.setOnClickListener { view ->
                onMapClick(it, view)
            }
        }
    }

    private fun onMapClick(adViewModel: AdViewUIModel, view: View) {
        openMap(adViewModel.location)
    }

    /**
     * The explicit intent targets only the maps app's package. If no activity matches, the catch
     * opens that app's store page instead. An exception from that second startActivity is not
     * caught here.
     */
    private fun openMap(s: String?) {
        try {
            val gmmIntentUri = Uri.parse("https://www.google.pt/maps/place/$s")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setClassName(
                "com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity"
            )
            startActivity(mapIntent)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")
                )
            )
        }
    }


    /**
     * This throws if called before onCreateView or after onDestroyView has cleared the binding.
     */
    private fun requireBinding(): AdViewLocationSectionBinding {
        return binding!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AdViewLocationSectionBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view hierarchy while the fragment itself may live
        // on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiState.observe(viewLifecycleOwner) { sectionsState ->
            renderState(sectionsState)
        }

        // Collection pauses while the view is below STARTED. collectLatest cancels an unfinished
        // handler when a newer item arrives, and null items load nothing.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.mapImageState
                .collectLatest {
                    it?.let {
                        Picasso.get().load(it.url)
                            .resize(it.width, it.height)
                            .centerCrop()
                            .into(requireBinding().imgView)
                    }
                }
        }

        // Request the map image once the view has been measured
        requireBinding().imgView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The layout callback can arrive after onDestroyView has cleared the binding;
                // returning early keeps requireBinding from throwing.
                if (binding?.imgView == null) return
                viewModel.requestMapImage(
                    requireBinding().imgView.width,
                    requireBinding().imgView.height
                )
                // Removing the listener limits the request to the first layout pass instead of
                // repeating it on every relayout.
                binding?.imgView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    companion object
}
