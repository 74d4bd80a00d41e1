/*
 * Loads URL images into ImageViews through a Picasso instance whose downloads use an OkHttp client
 * with basic request logging, retry on connection failure and a disk cache in the app's cache
 * directory. The init block builds the client and Picasso once per loader, and every load method
 * starts a new request from that shared instance. Scale codes become Picasso sizing calls, and the
 * callback variants wrap the caller's callback so errors are logged before being passed on.
 */
package pt.soldatro.core.utils.loaders

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Transformation
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pt.soldatro.uicomponents.models.image.ImageInterface
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback
import timber.log.Timber

class PicassoImageLoader private constructor(context: Context) : ImageInterface {
    private val picasso: Picasso
    /**
     * 60 × 1024 × 1024 = 62,914,560 bytes; it is declared above init so it already holds this
     * value when buildHttpClient reads it, because properties and init blocks run in declaration
     * order.
     */
    private val cacheSize = 60L * 1024L * 1024L

    companion object {}


    init {
        val client = buildHttpClient(context)
        picasso = Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .build()

    }

    private fun buildHttpClient(context: Context): OkHttpClient {
        // Sends each OkHttp log line to Timber under the tag OkHttp; at BASIC level only request
        // and response lines are logged.
        val logger = HttpLoggingInterceptor.Logger { message -> Timber.tag("OkHttp").d(message) }
        val loggingInterceptor = HttpLoggingInterceptor(logger)
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

        return OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .addInterceptor(loggingInterceptor)
            .cache(Cache(context.cacheDir, cacheSize))
            .build()
    }

    override fun loadScaled(url: String, scaleType: Int, view: ImageView) {
        val requestCreator = picasso.load(url)
        applyScaleType(requestCreator, scaleType).into(view)
    }

    override fun loadTransformed(
        url: String,
        view: ImageView,
        transformation: Transformation,
        callback: ImageNetworkCallback
    ) {
        picasso.load(url)
            .transform(transformation)
            .into(view, createPicassoCallback(callback))
    }

    override fun load(url: String, view: ImageView) {
        picasso.load(url).into(view)
    }

    override fun load(url: String, view: ImageView, callback: ImageNetworkCallback) {
        picasso.load(url).into(view, createPicassoCallback(callback))
    }

    // 1 = fit, 2 = fit and center crop, 3 = center inside; anything else leaves the request as is
    private fun applyScaleType(creator: RequestCreator, scaleType: Int): RequestCreator {
        return when (scaleType) {
            1 -> creator.fit()
            2 -> creator.fit().centerCrop()
            3 -> creator.centerInside()
            else -> creator
        }
    }

    /**
     * Logs the exception with Timber, then calls onError without it, so callers learn only that
     * the load failed.
     */
    private fun createPicassoCallback(callback: ImageNetworkCallback): Callback {
        return object : Callback {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onError(e: Exception) {
                Timber.e(e, "Picasso Image Loading Error")
                callback.onError()
            }
        }
    }
}
