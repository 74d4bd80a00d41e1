/*
 * Shows a location message as a bubble with a title, a direction text and an embedded map.
 * messagePresenter, built by the factory, handles the generic message behaviour, and its click
 * listener opens intents back through openIntent. locationMessagePresenter drives
 * showLocationName, showLocationDirection and moveCameraToPosition. The map loads asynchronously,
 * so render stores the current Message and onMapReady replays it to the location presenter; until
 * then googleMap is null and camera moves do nothing. The public on* methods forward lifecycle
 * events to the MapView, and this renderer registers itself for them with rendererLifeCycleBinder
 * during init.
 */
package com.fenlelia.messaging.core.conversation.ui.renderers

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.MessagingUIObjectLocator
import com.fenlelia.messaging.core.common.ui.base.renderers.RendererFactory
import com.fenlelia.messaging.core.common.ui.utils.BitmapExtractor
import com.fenlelia.messaging.core.common.ui.utils.context
import com.fenlelia.messaging.core.common.ui.utils.isNightMode
import com.fenlelia.messaging.core.common.ui.utils.MessagingImageResourceProvider
import com.fenlelia.messaging.core.common.ui.utils.views.RoundedMapView
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.data.usecase.GetPreviousMessages
import com.fenlelia.messaging.core.conversation.ui.presenters.LocationMessagePresenter
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenterFactory
import com.fenlelia.messaging.core.location.ui.LocationMessageClickListener
import com.bumptech.glide.RequestManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import timber.log.Timber

/**
 * objectLocator defaults to the global MessagingUI locator; both incoming bubble drawables are the
 * same image bubble, and so are both outgoing ones.
 */
class LocationMessageRenderer(
    rootView: View,
    mapViewBundle: Bundle?,
    glideRequestManager: RequestManager,
    messagingImageResourceProvider: MessagingImageResourceProvider,
    private val bitmapExtractor: BitmapExtractor,
    messagePresenterFactory: MessagePresenterFactory,
    rendererLifeCycleBinder: RendererFactory.RendererLifeCycleBinder,
    previousMessages: GetPreviousMessages,
    objectLocator: MessagingUIObjectLocator = MessagingUI.objectLocator
) : AbstractMessageRenderer<Message>(
    rootView,
    R.drawable.mc_conversation_message_bubble_in_with_image,
    R.drawable.mc_conversation_message_bubble_in_with_image,
    R.drawable.mc_conversation_message_bubble_out_with_image,
    R.drawable.mc_conversation_message_bubble_out_with_image,
    glideRequestManager,
    messagingImageResourceProvider
),
    OnMapReadyCallback,
    LocationMessagePresenter.Ui,
    LocationMessageClickListener.IntentOpener {

    private val mapView: RoundedMapView = rootView.findViewById(R.id.mc_message_map_view)
    private val titleTextView: TextView = rootView.findViewById(R.id.mc_location_message_title)
    private val messageContainer: LinearLayout = rootView.findViewById(R.id.mc_location_message_container)
    /**
     * Kept so the previous marker can be removed before a new one is placed.
     */
    private var placeMarker: Marker? = null
    private var googleMap: GoogleMap? = null
    /**
     * Null until the first render; onMapReady and showMessage use it only when it is set.
     */
    private var message: Message? = null

    private val locationMessagePresenter: LocationMessagePresenter

    fun onSaveInstanceState(bundle: Bundle) {
        // Each lifecycle forwarder catches and logs RuntimeException from the MapView, so a map
        // failure does not propagate into the host's lifecycle callback.
        try {
            mapView.onSaveInstanceState(bundle)
        } catch (runTimeException: RuntimeException) {
            Timber.tag("MESSAGING_TAG").e(runTimeException, "onSaveInstanceState(...)")
        }
    }

    fun onPause() {
        try {
            mapView.onPause()
        } catch (runTimeException: RuntimeException) {
            Timber.tag("MESSAGING_TAG").e(runTimeException, "onPause()")
        }
    }

    fun onDestroy() {
        try {
            mapView.onDestroy()
        } catch (runTimeException: RuntimeException) {
            Timber.tag("MESSAGING_TAG").e(runTimeException, "onDestroy()")
        }
    }

    fun onLowMemory() {
        try {
            mapView.onLowMemory()
        } catch (runTimeException: RuntimeException) {
            Timber.tag("MESSAGING_TAG").e(runTimeException, "onLowMemory()")
        }
    }

    fun onResume() {
        try {
            mapView.onResume()
        } catch (runTimeException: RuntimeException) {
            Timber.tag("MESSAGING_TAG").e(runTimeException, "onResume()")
        }
    }

    fun onStop() {
        try {
            mapView.onStop()
        } catch (runTimeException: RuntimeException) {
            Timber.tag("MESSAGING_TAG").e(runTimeException, "onStop()")
        }
    }

    init {
        try {
            // onCreate has to run before getMapAsync; a null bundle means there is no saved map
            // state. A failure here is logged and construction continues.
            mapView.onCreate(mapViewBundle)
            mapView.getMapAsync(this)
        } catch (exception: RuntimeException) {
            Timber.tag("MESSAGING_TAG").e(exception)
        }

        rendererLifeCycleBinder.bindToLifeCycle(this)

        // The inherited messagePresenter comes from the factory using a creator from
        // MESSAGE_WITH_LOCATION_PRESENTER_CREATOR, which wraps a LocationMessageClickListener that
        // gets this renderer as its IntentOpener.
        messagePresenter = messagePresenterFactory.provideMessagePresenter(
            this,
            MESSAGE_WITH_LOCATION_PRESENTER_CREATOR.invoke(
                LocationMessageClickListener(
                    objectLocator.provideLocationMessageValidator(),
                    objectLocator.provideLatLngUtil(),
                    this
                )
            ),
            previousMessages
        )
        // A separate presenter whose Ui is this renderer; it is fed the same messages as
        // messagePresenter.
        locationMessagePresenter = LocationMessagePresenter(
            objectLocator.provideLatLngUtil(),
            this
        )
    }

    /**
     * Called on every render, replacing any earlier listener on messageContent.
     */
    private fun bindViewListeners() {
        messageContent.setOnClickListener {
            messagePresenter.onContentClick()
        }
    }

    override fun moveCameraToPosition(title: String?, latLng: LatLng) {
        // When the map is not ready yet, run is skipped and nothing changes, including mapView
        // visibility.
        googleMap?.run {
            clear()
            placeMarker?.remove()
            val markerOption = MarkerOptions().position(latLng).title(title)
            val icon = bitmapExtractor.getBitmapFromVectorDrawable(context(), R.drawable.ic_location_marker)
            // If the vector marker cannot be turned into a bitmap, the marker keeps the default
            // icon.
            icon?.let {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(it))
            }
            placeMarker = addMarker(markerOption)
            // Zoom 16 on the Google Maps scale, where larger values are closer, centred on the
            // location.
            moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
            // The map becomes visible only after a position has actually been drawn on it.
            mapView.visibility = View.VISIBLE
        }
    }

    override fun onMapReady(googleMapProvided: GoogleMap) {
        this.googleMap = googleMapProvided
        // Picks the dark or light raw style resource from the locator according to night mode.
        googleMapProvided.setMapStyle(MapStyleOptions.loadRawResourceStyle(context(), if (isNightMode(context())) {
            MessagingUI.objectLocator.provideGoogleMapsDarkStyleJsonReference()
        } else MessagingUI.objectLocator.provideGoogleMapsLightStyleJsonReference()))

        // Replays a message that was rendered before the map finished loading, so its marker and
        // camera position appear.
        message?.let { locationMessagePresenter.onMapReady(it) }
        googleMapProvided.uiSettings.isZoomControlsEnabled = true
    }

    override fun openIntent(intent: Intent) {
        context().startActivity(intent)
    }

    override fun showLocationDirection(direction: String?) {
        messageContent.text = direction
    }

    override fun showLocationName(name: String?) {
        titleTextView.text = name
    }

    /**
     * The text argument is ignored; the stored message is rendered again through the location
     * presenter instead.
     */
    override fun showMessage(text: String) {
        message?.let { locationMessagePresenter.render(it) }
    }

    /**
     * Supplies the location container, not the plain text view, as the content view the base
     * renderer uses.
     */
    override fun decorateViewContent(): LinearLayout {
        return messageContainer
    }

    override fun render(message: Message, adapterPosition: Int) {
        // The base render runs first; then the message is stored before either presenter renders
        // it, so a later onMapReady can replay it.
        super.render(message, adapterPosition)
        this.message = message
        bindViewListeners()
        this.message?.let {
            messagePresenter.render(it)
            locationMessagePresenter.render(it)
        }
    }

    /**
     * Error views are left empty on purpose for location messages.
     */
    override fun hideErrorView() {
        // do not need to implement this
    }

    override fun showErrorView() {
        // do not need to implement this
    }
}
