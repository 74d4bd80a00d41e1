/*
 * Adapts a Picasso bitmap target to an ImageBitmapCallback: a loaded bitmap goes to onSuccess and
 * a failure to onError, without the exception, while the placeholder step does nothing.
 */
package pt.soldatro.core.utils.loaders

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import pt.soldatro.uicomponents.models.image.ImageBitmapCallback

class BitmapTarget1 : Target {
    /**
     * Must be assigned before the load completes, or reading it throws.
     */
    lateinit var bitmapCallback: ImageBitmapCallback

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        bitmapCallback.onSuccess(bitmap)
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
        bitmapCallback.onError()
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

    }
}
