/*
 * Passes Picasso's load result on to an ImageNetworkCallback, dropping the exception; callback
 * must be set before the load finishes.
 */
package pt.soldatro.core.utils.loaders

import com.squareup.picasso.Callback
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback

class LoadCallback3 : Callback {
    lateinit var callback: ImageNetworkCallback
    override fun onSuccess() {
        callback.onSuccess()
    }

    override fun onError(e: Exception) {
        callback.onError()
    }
}
