/*
 * Opens a tapped location message in the maps app. Once the validator accepts the message and its
 * coordinates are extracted, they and the encoded title fill a geo URI, which is wrapped in a VIEW
 * intent restricted to the maps package and passed to the injected opener.
 */
package com.fenlelia.messaging.core.location.ui

import android.content.Intent
import android.net.Uri
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.ui.MessageClickListener
import com.fenlelia.messaging.core.location.data.usecase.LatLngUtil
import java.util.Locale

internal const val MAP_PACKAGE: String = "com.google.android.apps.maps"
/**
 * For 52.5, 13.4 and label Cafe this gives geo:0,0?q=52.500000,13.400000(Cafe), as %f prints six
 * decimals.
 */
internal const val GEO_URI: String = "geo:0,0?q=%f,%f(%s)"

internal open class LocationMessageClickListener(
    private val locationMessageValidator: LocationMessageValidator,
    private val latLngUtil: LatLngUtil,
    private val intentOpener: IntentOpener,
) : MessageClickListener {
    interface IntentOpener {
        fun openIntent(intent: Intent)
    }

    override fun <T : Message> onMessageClicked(message: T?): Boolean {
        return if (message != null && locationMessageValidator.isValid(message)) {
            // Returns false, leaving the click unhandled, if extraction yields no coordinates.
            val googleMapsLatLng =
                latLngUtil.extractGoogleMapsLatLng(message) ?: return false

            // Locale-independent formatting so coordinates always use a dot as decimal separator
            val uriString =
                String.format(
                    Locale.ROOT,
                    GEO_URI,
                    googleMapsLatLng.latitude,
                    googleMapsLatLng.longitude,
                    encodeLabel(latLngUtil.extractTitleFromMessage(message)),
                )
            val uri = Uri.parse(uriString)
            val mapIntent = Intent(Intent.ACTION_VIEW, uri)
            mapIntent.setPackage(MAP_PACKAGE)
            intentOpener.openIntent(mapIntent)
            return true
        } else {
            false
        }
    }

    override fun onMessageClicked(): Boolean {
        return false
    }

    /**
     * Uri.encode keeps parentheses, so they are escaped by hand and a title such as "A (B)" cannot
     * close the label early.
     */
    private fun encodeLabel(title: String?): String? =
        Uri.encode(title)?.replace("(", "%28")?.replace(")", "%29")
}
