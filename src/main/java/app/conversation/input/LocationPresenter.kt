/*
 * Fills a location view from a message: its name and address always, and the map only when a
 * coordinate can be read.
 */
package app.conversation.input

import app.mvp.Presenter
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.google.android.gms.maps.model.LatLng
import com.fenlelia.messaging.core.location.data.usecase.LatLngUtil

class LocationPresenter(
    private val latLngUtil: LatLngUtil,
    private val ui: LocationView
) : Presenter {

    private fun showLocation(message: Message) {
        val address = latLngUtil.getAddress(message)
        val loc = latLngUtil.getLatLng(message)
        // A null LatLng skips showMap, so the map is not drawn while the name and address still
        // are.
        loc?.let { ui.showMap(address, it) }
    }

    /**
     * Delegates to bindLocation; the two entry points do the same thing.
     */
    fun bind(message: Message) {
        bindLocation(message)
    }

    interface LocationView {
        fun showName(name: String?)
        fun showAddress(address: String?)
        fun showMap(address: String?, latLng: LatLng)
    }

    fun bindLocation(message: Message) {
        ui.showName(latLngUtil.getName(message))
        ui.showAddress(latLngUtil.getAddress(message))
        showLocation(message)
    }
}
