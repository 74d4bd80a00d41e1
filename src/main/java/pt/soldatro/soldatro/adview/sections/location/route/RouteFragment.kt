/*
 * Shows a map route from the device's location to a destination passed in the fragment arguments,
 * then hands off to an external navigation app. The floating action button drives the flow: while
 * viewModel.loadingState is false, a click checks permissions and registers for fused location
 * updates. The first update stores the user position, asks the view model to draw the route and
 * relabels the button. Roads the view model emits are drawn with markers and the map is fit to
 * them before the loading screen is removed. Once loadingState is true, a click opens a chooser
 * for Google Maps or Waze.
 */
package pt.soldatro.soldatro.adview.sections.location.route

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentRouteBinding
import kotlinx.coroutines.flow.collectLatest
import org.osmdroid.bonuspack.routing.RoadManager
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker
import pt.soldatro.core.models.CJOsmTileSource
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.loading.LoadingFragment
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.models.submodels.MapCoordinatesDTO
import pt.soldatro.uicomponents.components.button.CJButtonComponentType
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentListener
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentUIModel
import pt.soldatro.core.R as CoreR

class RouteFragment : BaseFragmentV2(), CJFloatingActionsComponentListener {
    /**
     * Read once, on first access; requireNotNull throws IllegalArgumentException when the
     * arguments lack the destination, so the fragment must be built through newInstance. The first
     * use of viewModel also triggers this read, because the factory receives the destination.
     */
    private val userDestination by lazy {
        requireNotNull(arguments?.getParcelable<MapCoordinatesDTO>(USER_DESTINATION_KEY_BUNDLE))
    }
    private val viewModel by viewModels<RouteViewModel> {
        RouteViewModel.Factory(userDestination, this)
    }
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter's !! throws outside
     * that window, which is why the location callback checks _binding before touching views.
     */
    private var _binding: FragmentRouteBinding? = null
    private val binding get() = _binding!!
    /**
     * Client and callback are kept together so removeLocationUpdates can unregister the exact
     * callback from the client it was registered with.
     */
    private var locationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    /**
     * With no callback stored it only nulls the fields, so calling it again has no further effect.
     */
    private fun removeLocationUpdates() {
        locationCallback?.let { callback -> locationClient?.removeLocationUpdates(callback) }
        locationCallback = null
        locationClient = null
    }

    private fun hideLoadingFragment() {
        // Pops only when attached and a loading fragment is found by its tag in the activity's
        // manager, so calling it after every road has no effect when no loading screen is showing.
        if (isAdded && activity?.supportFragmentManager?.findFragmentByTag(LOADING_FRAGMENT_TAG) != null) {
            parentFragmentManager.popBackStackToRoot()
        }
    }

    private fun addMarkers(
        locationStart: GeoPoint,
        geoPointEnd: GeoPoint,
        neededTime: Double
    ) {
        context?.let {
            // Travel time in minutes
            val time = neededTime / DELTA
            val markerStart = Marker(binding.mapView)
            val markerEnd = Marker(binding.mapView)
            // The labelled marker is placed at geoPointEnd, the destination passed in, while
            // markerEnd is placed at locationStart.
            markerStart.position = geoPointEnd
            markerStart.Z(ContextCompat.getColor(it, CoreR.color.cj_background))
            markerStart.b0(ContextCompat.getColor(it, CoreR.color.cj_primary))
            markerStart.a0(40)
            markerStart.Y(
                if (time < 60) "${time.toInt()} minutos" else "${(time / DELTA).toInt()}h ${(time % DELTA).toInt()}min"
            )
            markerStart.S(0.5f, 0.5f)
            markerStart.V(null)
            binding.mapView.overlays.add(markerStart)
            markerEnd.position = locationStart
            markerEnd.V(null)
            binding.mapView.overlays.add(markerEnd)
            binding.mapView.invalidate()
        }
    }

    private fun openExternalNavigation() {
        // Only called when loadingState is true, which the location callback sets on its first
        // result just before storing the user position here.
        val originLat = viewModel.userLocationFlow.value.latitude
        val originLng = viewModel.userLocationFlow.value.longitude

        val destinationLat = userDestination.latitude
        val destinationLng = userDestination.longitude

        val googleMapsUri =
            "https://www.google.com/maps/dir/?api=1&origin=$originLat,$originLng&destination=$destinationLat,$destinationLng"
        // The Waze link carries only the destination, while the Google Maps link carries both
        // origin and destination.
        val wazeUri = "https://waze.com/ul?ll=$destinationLat,$destinationLng&navigate=yes"

        val googleMapsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(googleMapsUri))
        // setPackage limits each intent to that single app.
        googleMapsIntent.setPackage("com.google.android.apps.maps")

        val wazeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(wazeUri))
        wazeIntent.setPackage("com.waze")

        // Google Maps is the chooser's main target and the Waze intent is added through
        // EXTRA_INITIAL_INTENTS, so both apps can be offered together.
        val chooserIntent = Intent.createChooser(googleMapsIntent, getString(R.string.open_with))
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(wazeIntent))
        startActivity(chooserIntent)
    }

    private fun setupNavigationListeners() {
        // Tied to the view lifecycle: collection pauses below started and is cancelled when the
        // view is destroyed, so it does not draw into a cleared binding.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.roadEvents.collectLatest { road ->
                val roadOverlay = RoadManager.buildRoadOverlay(road)
                roadOverlay.j0(10f)
                roadOverlay.i0(
                    Color.BLUE
                )
                // The start point is read from the view model at draw time, so it reflects the
                // position stored by the location callback that called drawRouteOnMap.
                val startPoint = GeoPoint(
                    viewModel.userLocationFlow.value.latitude,
                    viewModel.userLocationFlow.value.longitude
                )
                val endPoint = GeoPoint(userDestination.latitude, userDestination.longitude)
                // addMarkers turns road.mDuration into minutes by dividing by DELTA.
                addMarkers(startPoint, endPoint, road.mDuration)
                binding.mapView.overlays.add(roadOverlay)
                binding.mapView.postInvalidate()

                // The box uses only the first and last node, so an empty node list would fail on
                // index 0; the check skips fitting the view and keeps the current center.
                if (road.mNodes.isNotEmpty()) {
                    val boundingBox = BoundingBox.c(
                        arrayListOf(
                            road.mNodes[0].mLocation,
                            road.mNodes[road.mNodes.size - 1].mLocation
                        )
                    )
                    binding.mapView.U(boundingBox, true)
                }
                // Runs after each road, removing the loading screen that the location callback
                // showed.
                hideLoadingFragment()
            }
        }
    }

    /**
     * Ends with loadingState false and the itinerary label, so the first click goes to
     * requestLocation rather than external navigation.
     */
    private fun setupMap() {

        binding.mapView.setUseDataConnection(true)
        binding.mapView.setTileSource(CJOsmTileSource())
        binding.mapView.setMultiTouchControls(true)
        binding.mapView.setTilesScaledToDpi(true)
        // Before any route exists, the map controller receives the fixed
        // PORTUGAL_LATITUDE/PORTUGAL_LONGITUDE point and DEFAULT_ZOOM_LEVEL.
        binding.mapView.controller.g(GeoPoint(PORTUGAL_LATITUDE, PORTUGAL_LONGITUDE))
        binding.mapView.controller.i(DEFAULT_ZOOM_LEVEL)
        binding.mapView.invalidate()
        binding.confirmFloatingActions.bind(
            CJFloatingActionsComponentUIModel(
                CJButtonComponentUIModel(
                    CJButtonComponentType.Primary,
                    getString(R.string.button_itenerary),
                    null
                ),
                null
            )
        )
        binding.confirmFloatingActions.setListener(this)
        viewModel.loadingState.value = false
    }

    override fun onSetupComplete() = Unit

    private fun showLoadingFragment() {
        // Returns early when detached, since parentFragmentManager throws IllegalStateException
        // without a host.
        if (!isAdded) return
        parentFragmentManager.showFragment(
            fragment = LoadingFragment.newInstance(null),
            tag = LOADING_FRAGMENT_TAG,
            addToBackStack = false,
        )
    }

    /**
     * Needs both fine and coarse permissions; if either is missing it resets the button and asks
     * for both, and onRequestPermissionsResult calls back here, where both are checked again.
     */
    private fun requestLocation() {
        context?.let {
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(it)

            val locationPermissionGranted = ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            val approximateLocationPermissionGranted = ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            if (locationPermissionGranted && approximateLocationPermissionGranted) {
                val locationRequest = LocationRequest.create().apply {
                    J2(LOCATION_UPDATE_TIME)
                    K2(100)
                }
                // Unregisters any earlier callback first, so repeated clicks or configuration
                // changes leave just one active registration.
                removeLocationUpdates()
                locationClient = fusedLocationClient
                // Results arrive on the main looper, so the callback may touch views directly; the
                // callback object is also stored in locationCallback for later removal.
                fusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    object : LocationCallback() {
                        override fun onLocationResult(locationResult: LocationResult) {
                            // The flag lets only the first result through: it is set to true
                            // before the position is used, so later updates are ignored until
                            // something resets it to false. The _binding check drops results
                            // arriving after the view is gone.
                            if (!viewModel.loadingState.value && _binding != null) {
                                viewModel.loadingState.value = true
                                locationResult.lastLocation?.let { location ->
                                    showLoadingFragment()
                                    viewModel.userLocationFlow.value = MapCoordinatesDTO(
                                        location.longitude,
                                        location.latitude
                                    )
                                    // The road this produces reaches the map through the
                                    // roadEvents collector started in setupNavigationListeners.
                                    viewModel.drawRouteOnMap(it)
                                    val startPoint = GeoPoint(
                                        viewModel.userLocationFlow.value.latitude,
                                        viewModel.userLocationFlow.value.longitude
                                    )
                                    val endPoint = GeoPoint(
                                        userDestination.latitude,
                                        userDestination.longitude
                                    )
                                    // Center the map between the user and the destination
                                    binding.mapView.controller.g(
                                        GeoPoint(
                                            (startPoint.a() + endPoint.a()) / 2.0,
                                            (startPoint.b() + endPoint.b()) / 2.0
                                        )
                                    )
                                    // The new label matches the new button mode: from now on a
                                    // click opens external navigation.
                                    binding.confirmFloatingActions.bind(
                                        CJFloatingActionsComponentUIModel(
                                            CJButtonComponentUIModel(
                                                CJButtonComponentType.Primary,
                                                getString(R.string.button_navegation),
                                                null
                                            ),
                                            null
                                        )
                                    )
                                }
                            }
                        }
                    }.also { callback -> locationCallback = callback },
                    Looper.getMainLooper()
                )
            } else {
                // Resetting the flag and the label keeps the next click on the permission and
                // location path.
                viewModel.loadingState.value = false
                binding.confirmFloatingActions.bind(
                    CJFloatingActionsComponentUIModel(
                        CJButtonComponentUIModel(
                            CJButtonComponentType.Primary,
                            getString(R.string.button_itenerary),
                            null
                        ),
                        null
                    )
                )
                // Request code 1 is the value onRequestPermissionsResult matches.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    ),
                    1
                )
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Re-registers location updates after a configuration change; with permissions missing
        // this shows the permission request again.
        requestLocation()
    }


    override fun onFloatingActionClicked() {
        // loadingState doubles as the button mode: true once a location has been received, false
        // before.
        if (viewModel.loadingState.value) {
            openExternalNavigation()
        } else {
            requestLocation()
        }
    }

    override fun provideNavigationView(context: Context): NavigationView {
        return super.provideNavigationView(context).apply {
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener {
                activity?.supportFragmentManager?.k1()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRouteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Updates are removed before the binding is cleared, so no callback stays registered
        // against a destroyed view.
        removeLocationUpdates()
        super.onDestroyView()
        _binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is checked; requestLocation then verifies both permissions
        // itself.
        if (requestCode == 1 && (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            requestLocation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupMap runs before the collector starts, so the map and button are configured before
        // any road can be drawn.
        setupMap()
        setupNavigationListeners()
    }

    override fun provideTitle(context: Context): String {
        return context.getString(R.string.insert_ad_pick_location)
    }

    companion object {
        const val DEFAULT_ZOOM_LEVEL = 7.0
        /**
         * Used in addMarkers both to turn the duration into minutes and to split minutes into
         * hours and minutes.
         */
        const val DELTA = 60
        const val LOCATION_UPDATE_TIME = 100000L
        const val USER_DESTINATION_KEY_BUNDLE = "RouteFragment_USER_DESTINATION_KEY"
        private const val LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG"

        const val PORTUGAL_LATITUDE = 39.694444
        const val PORTUGAL_LONGITUDE = -8.130556

        /**
         * The destination is stored under USER_DESTINATION_KEY_BUNDLE, the key the userDestination
         * property reads back.
         */
        fun newInstance(
            userDestination: MapCoordinatesDTO,
            requestKey: String = "RouteFragment_TAG",
        ): RouteFragment {
            val fragment = RouteFragment()
            val args = Bundle()
            args.putParcelable(USER_DESTINATION_KEY_BUNDLE, userDestination)
            fragment.arguments = args
            return fragment
        }

    }
}
