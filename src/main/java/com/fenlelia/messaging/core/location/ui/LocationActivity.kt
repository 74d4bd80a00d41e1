/*
 * Runs the location picker: a Google map with a marker view, a search field over a suggestions
 * list, and a send button. User input goes to LocationViewModel: each query with the map centre, a
 * tapped suggestion's place id, the centre when the camera settles, and the centre on send. Its
 * state and events flows are collected while the activity is started. They fill the list, move the
 * camera, show the address bubble or errors, or finish with a result.
 */
package com.fenlelia.messaging.core.location.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.utils.LOCATION_DATA
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch

/**
 * Top map padding in dp, scaled by screen density in onMapReady: at density 2.0 the map gets 200
 * px on top and 60 px on the right.
 */
const val CURRENT_LOCATION_TOP_MARGIN_IN_DP = 100

const val CURRENT_LOCATION_BUTTON_MARGIN = 30

const val LOCATION_RADIUS_DEGREES = 1.0

const val LOCATION_REQUEST_CODE = 303

const val ANIMATION_Y_TRANSLATION = -100

const val ANIMATION_DURATION_IN_MILLISECONDS = 200

const val BUBBLE_ANIMATION_DOWN_DELAY = 200

const val CAMERA_ZOOM_LEVEL = 15

/**
 * Index into compoundDrawablesRelative, ordered start, top, end, bottom, so 2 picks the end
 * drawable used as the clear icon.
 */
const val DRAWABLE_RIGHT = 2

/**
 * Picks a place to send: the map's centre, found by moving the map or through the search
 * suggestions. The picked [Location] goes back under LOCATION_DATA in the result intent.
 */
class LocationActivity : AppCompatActivity(), OnMapReadyCallback {

    private val viewModel: LocationViewModel by viewModels { MessagingUI.objectLocator.provideLocationViewModelFactory() }

    private var googleMap: GoogleMap? = null

    private lateinit var searchText: EditText
    private lateinit var suggestions: RecyclerView
    private lateinit var marker: View
    private lateinit var bubble: TextView

    /**
     * A tapped suggestion hides the list and the keyboard before its place id goes to the view
     * model, so the map is left uncovered.
     */
    private val autocompleteAdapter = LocationAutocompleteAdapter(null) { placeId ->
        suggestions.visibility = View.GONE
        WindowCompat.getInsetsController(window, searchText).hide(WindowInsetsCompat.Type.ime())
        viewModel.onShowLocationAutocompleteItemInMap(placeId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mc_location_activity)
        searchText = findViewById(R.id.mc_location_search)
        suggestions = findViewById(R.id.mc_location_autocomplete_list)
        marker = findViewById(R.id.mc_location_marker)
        bubble = findViewById(R.id.mc_location_bubble)

        suggestions.layoutManager = LinearLayoutManager(this)
        suggestions.adapter = autocompleteAdapter
        // A blank query hides the list, but every change, clearing included, still reaches the
        // view model with the map centre, which is null until onMapReady has run.
        searchText.doAfterTextChanged { text ->
            val query = text?.toString().orEmpty()
            suggestions.visibility = if (query.isBlank()) View.GONE else View.VISIBLE
            viewModel.onSearchInputChanged(query, googleMap?.cameraPosition?.target)
        }
        bindClearSearch()
        findViewById<View>(R.id.mc_location_send).setOnClickListener {
            viewModel.onSendLocation(googleMap?.cameraPosition?.target)
        }
        (supportFragmentManager.findFragmentById(R.id.mc_location_map) as SupportMapFragment).getMapAsync(this)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // State gets its own child coroutine because collect suspends until its flow
                // completes; collecting it inline would keep the events collector from starting.
                launch { viewModel.state.collect(autocompleteAdapter::updateAutocompletePredictionList) }
                viewModel.events.collect(::onEvent)
            }
        }
    }

    /**
     * A touch on the search field's end icon clears the query.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindClearSearch() {
        searchText.setOnTouchListener { _, event ->
            val clearIcon = searchText.compoundDrawablesRelative[DRAWABLE_RIGHT]
            // With width 1000, end padding 20 and a 48 px icon, a release at x 932 or more counts
            // as a tap on the icon; returning false leaves other touches to normal editing.
            if (event.action == MotionEvent.ACTION_UP && clearIcon != null &&
                event.x >= searchText.width - searchText.paddingEnd - clearIcon.bounds.width()
            ) {
                // Clearing the text fires the doAfterTextChanged listener with an empty query,
                // which hides the suggestions.
                searchText.text = null
                true
            } else {
                false
            }
        }
    }

    /**
     * isMyLocationEnabled needs a location permission, which hasLocationPermission checks before
     * it is set.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        val density = resources.displayMetrics.density
        map.setPadding(0, (CURRENT_LOCATION_TOP_MARGIN_IN_DP * density).toInt(), (CURRENT_LOCATION_BUTTON_MARGIN * density).toInt(), 0)
        // The marker lifts while the map moves and drops back with the address of the new centre.
        map.setOnCameraMoveStartedListener {
            bubble.visibility = View.INVISIBLE
            // A ViewPropertyAnimator keeps its start delay across animations, so it is reset to 0
            // here; otherwise the 200 ms delay from the idle listener would hold back the lift.
            marker.animate().translationY(ANIMATION_Y_TRANSLATION.toFloat()).setStartDelay(0)
                .setDuration(ANIMATION_DURATION_IN_MILLISECONDS.toLong()).start()
        }
        map.setOnCameraIdleListener {
            marker.animate().translationY(0f).setStartDelay(BUBBLE_ANIMATION_DOWN_DELAY.toLong())
                .setDuration(ANIMATION_DURATION_IN_MILLISECONDS.toLong()).start()
            val target = map.cameraPosition.target
            // Camera moves made in code, such as UpdatePlace's animateCamera, also end here, so a
            // picked suggestion gets its address in the bubble too.
            viewModel.onShowLocationInfoInBubble(target.latitude, target.longitude)
        }
        if (hasLocationPermission()) {
            map.isMyLocationEnabled = true
            // lastLocation can be null when the device has no recent fix; then, or without
            // permission, the camera stays where the map started.
            LocationServices.getFusedLocationProviderClient(this).lastLocation.addOnSuccessListener { location ->
                location?.let { map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), CAMERA_ZOOM_LEVEL.toFloat())) }
            }
        }
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun onEvent(event: LocationEvent) {
        when (event) {
            is LocationEvent.SendLocation -> {
                setResult(RESULT_OK, Intent().putExtra(LOCATION_DATA, event.location))
                finish()
            }
            is LocationEvent.UpdatePlace ->
                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(event.placeLatLng, CAMERA_ZOOM_LEVEL.toFloat()))
            is LocationEvent.ShowLocationAddress -> {
                // An empty short address falls back to the formatted one.
                bubble.text = event.locationAddress.shortAddress.ifEmpty { event.locationAddress.formattedAddress }
                bubble.visibility = View.VISIBLE
            }
            LocationEvent.LocationInfoError -> {
                bubble.setText(R.string.mc_location_info_error)
                bubble.visibility = View.VISIBLE
            }
            LocationEvent.LocationError ->
                Toast.makeText(this, R.string.mc_location_error, Toast.LENGTH_SHORT).show()
        }
    }
}
