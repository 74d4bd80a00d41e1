/*
 * Fills a location message view by reading address, title and coordinates from the message through
 * LatLngUtil and passing them to the Ui. The camera moves only when coordinates can be extracted.
 * onMapReady runs the same steps as render, so calling both repeats every Ui update.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.common.ui.base.Presenter
import com.fenlelia.messaging.core.location.data.usecase.LatLngUtil
import com.google.android.gms.maps.model.LatLng

class LocationMessagePresenter(
    private val latLngUtil: LatLngUtil,
    private val ui: Ui
) : Presenter {

    /**
     * The title is extracted again here, apart from the call in render. A null LatLng leaves the
     * camera where it is.
     */
    private fun updateMarker(it: Message) {
        val title = latLngUtil.extractTitleFromMessage(it)
        val latLng = latLngUtil.extractGoogleMapsLatLng(it)
        if (latLng != null) {
            ui.moveCameraToPosition(title, latLng)
        }
    }

    fun onMapReady(message: Message) {
        render(message)
    }

    fun render(message: Message) {
        ui.showLocationDirection(latLngUtil.extractAddressFromMessage(message))
        ui.showLocationName(latLngUtil.extractTitleFromMessage(message))
        updateMarker(message)
    }

    interface Ui {
        fun moveCameraToPosition(title: String?, latLng: LatLng)

        fun showLocationDirection(direction: String?)

        fun showLocationName(name: String?)
    }
}
