/*
 * Implements LocationMessageHandler but reports it as not supported, and stores the validator,
 * coordinate utility, URI helper and intent opener it is given.
 */
package conversation.ui.location

import app.conversation2.LocationMessageHandler
import com.fenlelia.messaging.core.location.data.usecase.LatLngUtil
import app.messaging.ui.UriHelper

internal open class LocationMessageOpener(
    private val locationMessageValidator: LocationMessageValidator,
    private val latLngUtil: LatLngUtil,
    private val uri: UriHelper,
    private val intentOpener: IntentOpener,
) : LocationMessageHandler {

    override val isSupported: Boolean
        get() = false

    interface IntentOpener
}
