package pt.soldatro.uicomponents.models.image

import android.graphics.Bitmap

/**
 * Told the result of a bitmap load: the bitmap, or that none could be loaded.
 */
interface ImageBitmapCallback {
    fun onSuccess(bitmap: Bitmap)
    fun onError()
}
