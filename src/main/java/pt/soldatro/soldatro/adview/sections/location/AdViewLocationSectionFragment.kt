/*
 * Shows an ad's location as a non-interactive map section with one marker, and opens a route
 * screen when the map, its label or the overlay view is tapped. onViewCreated configures the map
 * first, then follows two streams from the shared adViewModel: observableState rewires the click
 * listeners for each new state, while locationFlow shows or hides the map widgets and draws the
 * marker. The binding exists only between onCreateView and onDestroyView, so every requireBinding
 * read must fall inside that window.
 */
package pt.soldatro.soldatro.adview.sections.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentAdviewLocationSectionBinding
import kotlinx.coroutines.flow.collectLatest
import org.osmdroid.util.GeoPoint
import pt.soldatro.core.models.CJOsmTileSource
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.model.AdViewState
import pt.soldatro.soldatro.adview.sections.AdViewSectionType
import pt.soldatro.soldatro.adview.sections.location.route.RouteFragment
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.legacy.models.submodels.MapCoordinatesDTO

@Suppress("MaxLineLength")
class AdViewLocationSectionFragment : AdViewSectionFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold a destroyed
     * view hierarchy.
     */
    private var binding: FragmentAdviewLocationSectionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val requireBinding: FragmentAdviewLocationSectionBinding get() = binding!!

    override val type = AdViewSectionType.Location.instance

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAdviewLocationSectionBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        configureMap()
        adViewModel.observableState.observe(viewLifecycleOwner) {
            renderState(it)
        }
        // Collection pauses while the view lifecycle is below STARTED and stops when the view
        // lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectLatest cancels handling of an older location when a newer one arrives.
            adViewModel.locationFlow.collectLatest {
                // Both coordinates must be non-zero to show the map; for example, latitude 38.7
                // with longitude 0.0 hides all four views.
                if (it.longitude != 0.0 && it.latitude != 0.0) {
                    requireBinding.mapView.visibility = View.VISIBLE
                    requireBinding.view.visibility = View.VISIBLE
                    requireBinding.locationTv.visibility = View.VISIBLE
                    requireBinding.constraintMap.visibility = View.VISIBLE
                    // Each shown location adds another marker overlay, and earlier markers are not
                    // removed here.
                    drawMarker(it)
                } else {
                    requireBinding.mapView.visibility = View.GONE
                    requireBinding.view.visibility = View.GONE
                    requireBinding.locationTv.visibility = View.GONE
                    requireBinding.constraintMap.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds a marker with the ad icon at the given coordinates, passes the marker's M() result to
     * the controller's g, adds the marker to the overlays and redraws the map.
     */
    private fun drawMarker(location: MapCoordinatesDTO) {
        if (isDetached) {
            return
        }
        // With no context, both the context and the icon passed to the marker are null.
        val marker =
            LocationSectionCustomMarker(
                requireBinding.mapView,
                context,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ad_map_marker) }
            )
        val point = GeoPoint(location.latitude, location.longitude)
        marker.X(point)
        requireBinding.mapView.controller.g(marker.M())
        requireBinding.mapView.overlays.add(marker)
        requireBinding.mapView.invalidate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Loading returns before any listener is set; Preview and Loaded put the same handler on all
     * three location views.
     */
    private fun renderState(state: AdViewState) {

        when (state) {
            is AdViewState.Loading -> return
            is AdViewState.Preview -> state.adViewUIModel
            is AdViewState.Loaded -> state.adViewUIModel
        }

        requireBinding.locationTv.setOnClickListener {
            // Reads the location from the state captured by this call, and does nothing if any
            // link in the chain is null.
            val location = state.uiModel?.adDetails?.ad?.location
            location?.let { it1 -> openRoute(it1) }
        }

        requireBinding.mapView.setOnClickListener {
            val location = state.uiModel?.adDetails?.ad?.location
            location?.let { it1 -> openRoute(it1) }
        }

        requireBinding.view.setOnClickListener {
            val location = state.uiModel?.adDetails?.ad?.location
            location?.let { it1 -> openRoute(it1) }
        }
    }

    /**
     * Wraps the route screen for this destination in a NavigationFragment and shows it through the
     * parent fragment manager.
     */
    private fun openRoute(userDestination: MapCoordinatesDTO) {
        val fragment = RouteFragment.newInstance(userDestination)
        val navigation = NavigationFragment.newInstance(fragment)
        parentFragmentManager.showFragment(navigation)
    }

    /**
     * Must run before any marker is drawn, because it sets the tile source, the initial controller
     * value and the tile scaling.
     */
    private fun configureMap() {
        requireBinding.mapView.isEnabled = false
        requireBinding.mapView.isClickable = false
        requireBinding.mapView.controller.i(10.0)
        // Lets the map download tiles it does not already have.
        requireBinding.mapView.setUseDataConnection(true)
        requireBinding.mapView.setTileSource(CJOsmTileSource())
        // Passes NEVER so the built-in zoom buttons are not shown.
        requireBinding.mapView.zoomController.q(
            org.osmdroid.views.CustomZoomButtonsController.Visibility.NEVER
        )
        requireBinding.mapView.setTilesScaledToDpi(true)
    }
}
