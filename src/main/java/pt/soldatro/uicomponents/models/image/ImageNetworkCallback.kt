package pt.soldatro.uicomponents.models.image

/**
 * Told whether an image load ended in success or in an error.
 */
interface ImageNetworkCallback {
    fun onSuccess()
    fun onError()
}
