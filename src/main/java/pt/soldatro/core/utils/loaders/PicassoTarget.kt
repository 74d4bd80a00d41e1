/*
 * Forwards a Picasso bitmap load to an ImageBitmapCallback. A failure's exception is logged with
 * Timber before onError is called, and the placeholder step does nothing.
 */
package pt.soldatro.core.utils.loaders

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import pt.soldatro.uicomponents.models.image.ImageBitmapCallback
import timber.log.Timber

class PicassoTarget : Target {
    /**
     * Must be set before the request completes, or the callback access throws.
     */
    lateinit var bitmapCallback: ImageBitmapCallback
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        bitmapCallback.onSuccess(bitmap)
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
        Timber.e(e, "Picasso Image Loading Error")
        bitmapCallback.onError()
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

    }
}
