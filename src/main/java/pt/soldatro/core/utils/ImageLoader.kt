/*
 * Caches one ImageInterface, taken from UIComponentsPicassoImageLoader, inside a lazily created
 * companion instance. On each call, obtain first returns the cached interface without locking. If
 * nothing is cached, it takes a class-wide lock and checks again, so concurrent callers do not
 * both build a loader. Only then does it create and store a new loader.
 */
package pt.soldatro.core.utils

import android.content.Context

import pt.soldatro.core.utils.loaders.UIComponentsPicassoImageLoader
import pt.soldatro.uicomponents.models.image.ImageInterface

class ImageLoader(context: Context?) {


    private var imageInterface: ImageInterface? = null

    init {
        // With a null context the interface stays null, so the next obtain call builds the loader
        // again.
        if (context != null) {
            imageInterface =
                UIComponentsPicassoImageLoader.getOrCreate(context)
        }
    }

    companion object {
        private var instance: ImageLoader? = null

        fun obtain(context: Context): ImageInterface? {
            instance?.apply {
                this.imageInterface?.apply { return this }
            }
            synchronized(ImageLoader::class.java) {
                instance?.apply {
                    this.imageInterface?.apply { return this }
                }
                val imageLoader = ImageLoader(context)
                instance = imageLoader

                // Safe to return here because we already set up a new instance if it wasn't set up
                return imageLoader.imageInterface
            }
        }
    }
}
