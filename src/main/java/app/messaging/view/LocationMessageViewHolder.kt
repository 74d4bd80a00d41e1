/*
 * Shows a location message as a bubble holding an embedded map, a title line and a content text.
 * The constructor starts the map view and asks for the map asynchronously. It also builds two
 * collaborators: a message presenter, created through LocationPresenterProvider with an opener
 * that calls back into this holder, and a LocationPresenter that receives the bound message.
 * bindMessage stores the message and feeds it to both. onMapReady stores the map and replays the
 * stored message, because showMap can only draw once the map exists. The public map methods
 * forward host lifecycle events to the map view.
 */
package app.messaging.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.conversation.input.LocationPresenter
import app.conversation.input.MessagePresenter
import app.conversation.input.MessagePresenterFactory
import com.fenlelia.messaging.core.common.ui.utils.BitmapExtractor
import app.messaging.ui.ResourceProvider
import app.messaging.ui.isDarkMode
import app.messaging.ui.itemContext
import app.viewholder.ItemRendererFactory
import app.conversation.ConversationSyncer
import app.locator.MessagingUiConfigHolder
import app.locator.MessagingUiObjectLocator
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.utils.views.RoundedMapView
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.bumptech.glide.RequestManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import conversation.ui.location.LocationMessageOpener
import timber.log.Timber

/**
 * objectLocator defaults to the shared config holder's settings, read each time a holder is built.
 * Unlike TextMessageViewHolder, the same drawable fills both incoming slots and both outgoing
 * slots, so grouping does not change this bubble.
 */
class LocationMessageViewHolder(
        rootView: View,
        bundle: Bundle?,
        glideRequestManager: RequestManager,
        messagingImageResourceProvider: ResourceProvider,
        private val bitmapExtractor: BitmapExtractor,
        messagePresenterFactory: MessagePresenterFactory,
        rendererLifeCycleBinder: ItemRendererFactory.RendererLifecycleBinder,
        previousMessages: ConversationSyncer,
        objectLocator: MessagingUiObjectLocator = MessagingUiConfigHolder.instance.getUiSettings())
    : BaseMessageViewHolder<Message>(
        rootView,
        R.drawable.mc_conversation_message_bubble_in_with_image,
        R.drawable.mc_conversation_message_bubble_in_with_image,
        R.drawable.mc_conversation_message_bubble_out_with_image,
        R.drawable.mc_conversation_message_bubble_out_with_image,
        glideRequestManager,
        messagingImageResourceProvider
), LocationPresenter.LocationView,
        LocationMessageOpener.IntentOpener,
        OnMapReadyCallback
{
    private val mapView = rootView.findViewById<RoundedMapView>(R.id.mc_message_map_view)
    private val titleView = rootView.findViewById<TextView>(R.id.mc_location_message_title)
    private val containerLayout = rootView.findViewById<LinearLayout>(R.id.mc_location_message_container)

    private val locationClickHandler: LocationPresenter
    private var marker: Marker? = null
    private var googleMap: GoogleMap? = null
    private var currentMessage: Message? = null

    override fun showContent() = Unit

    override fun hideKeyboard() = Unit

    init {
        // If the map view throws while starting, the error is logged and construction continues.
        // In that case onMapReady may never run, googleMap stays null and showMap draws nothing.
        try {
            mapView.onCreate(bundle)
            mapView.getMapAsync(this)
        } catch (e: RuntimeException) {
            Timber.tag("MESSAGING_TAG").e(e)
        }
        rendererLifeCycleBinder.bind(this)
        // Applying LocationPresenterProvider.factory to the opener yields a
        // LocationPresenterCreator. The message presenter factory receives that creator together
        // with this holder as its view and the conversation syncer.
        val messagePresenter = messagePresenterFactory.provideMessagePresenter(
                this,
                LocationPresenterProvider.factory.invoke(
                        LocationMessageOpener(
                                typingSource = objectLocator.createTypingSource(),
                                eventBridge = objectLocator.createEventBridge(),
                                serializer = objectLocator.createSerializer(),
                                opener = this)
                ),
                previousMessages
        )
        presenter = messagePresenter
        // This presenter makes its own createEventBridge call and takes this holder as its
        // LocationView, so its view callbacks land here.
        locationClickHandler = LocationPresenter(
                eventBridge = objectLocator.createEventBridge(),
                locationView = this
        )
    }

    // The order matters. The base class binds first, then the message is stored so that showText
    // and onMapReady can reach it, then the click listener is reset, and only then do both
    // presenters receive the message.
    override fun bindMessage(item: Message, position: Int) {
        super.bindMessage(item,position)
        currentMessage = item
        setupClickListener()
        // The let always runs here because currentMessage was just set; the cast assumes the
        // presenter created in init.
        currentMessage?.let {
            (presenter as MessagePresenter<Message, MessagePresenter.MessageView>).bind(it)
            locationClickHandler.bindLocation(it)
        }
    }

    // The text is ignored. The call only re-binds the location for the stored message, and it does
    // nothing before the first bindMessage.
    override fun showText(text: String) {
        currentMessage?.let {
            locationClickHandler.bindLocation(it)
        }
    }

    private fun setupClickListener() {
        getContentTextView().setOnClickListener(::onContainerClick)
    }

    // Tapping the content hands the click to the presenter, whose tearDown handles it.
    private fun onContainerClick(view: View) {
        (presenter as MessagePresenter<Message, MessagePresenter.MessageView>).tearDown()
    }

    override fun showMap(text: String?, latLng: LatLng) {
        // Nothing happens until onMapReady has stored a map. After that, the map is cleared, one
        // marker is placed at latLng with text as its title, and the camera jumps without
        // animation to zoom level 16.
        googleMap?.apply {
            clear()
            marker?.remove()
            val markerOptions = MarkerOptions()
                    .position(latLng)
                    .title(text)
            val markerIcon = bitmapExtractor.extract(itemContext, R.drawable.ic_location_marker)
            // If the drawable cannot be extracted, the marker keeps the default icon.
            if (markerIcon != null) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerIcon))
            }
            marker = addMarker(markerOptions)
            moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f))
            // The map view is made visible only here, after a marker has been drawn.
            mapView.visibility = View.VISIBLE
        }
    }

    // The bubble background goes on the whole container, not only the text view as in
    // TextMessageViewHolder.
    override fun getBubbleView(): LinearLayout = containerLayout

    override fun showName(text: String?) {
        getContentTextView().text = text
    }

    // Like the other map methods below, this forwards a host lifecycle event to the MapView, which
    // relies on its owner to deliver these events. Any RuntimeException is logged at debug level
    // and swallowed, so the caller carries on.
    fun destroyMapView() {
        try {
            mapView.onDestroy()
        } catch (e: RuntimeException) {
            Timber.tag("MESSAGING_TAG").d(e, "onDestroy()")
        }
    }

    fun lowMemoryMapView() {
        try {
            mapView.onLowMemory()
        } catch (e: RuntimeException) {
            Timber.tag("MESSAGING_TAG").d(e, "onLowMemory()")
        }
    }

    fun pauseMapView() {
        try {
            mapView.onPause()
        } catch (e: RuntimeException) {
            Timber.tag("MESSAGING_TAG").d(e, "onPause()")
        }
    }

    fun resumeMapView() {
        try {
            mapView.onResume()
        } catch (e: RuntimeException) {
            Timber.tag("MESSAGING_TAG").d(e, "onResume()")
        }
    }

    // Writes the map view's state into the given bundle; this is the counterpart of the bundle
    // that onCreate receives in the constructor.
    fun saveMapViewState(bundle: Bundle) {
        try {
            mapView.onSaveInstanceState(bundle)
        } catch (e: RuntimeException) {
            Timber.tag("MESSAGING_TAG").d(e, "onSaveInstanceState(...)")
        }
    }

    fun stopMapView() {
        try {
            mapView.onStop()
        } catch (e: RuntimeException) {
            Timber.tag("MESSAGING_TAG").d(e, "onStop()")
        }
    }

    // The style resource is chosen by the item context's dark mode flag and is read from the
    // shared config holder, not from the injected objectLocator.
    override fun onMapReady(googleMapProvided: GoogleMap) {
        this.googleMap = googleMapProvided
        googleMapProvided.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                        itemContext,
                        if (itemContext.isDarkMode) {
                            MessagingUiConfigHolder.instance.getUiSettings().getDarkMapStyleRes()
                        } else {
                            MessagingUiConfigHolder.instance.getUiSettings().getLightMapStyleRes()
                        }
                )
        )
        // Passes any message bound before the map was ready to the location handler again, now
        // that googleMap is set.
        currentMessage?.let { locationClickHandler.bind(it) }
        googleMapProvided.uiSettings.isZoomControlsEnabled = true
    }

    override fun showAddress(address: String?) {
        titleView.setText(address)
    }

}
