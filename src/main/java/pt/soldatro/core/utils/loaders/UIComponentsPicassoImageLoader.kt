/*
 * Keeps one process-wide Picasso loader whose OkHttp client uses a socket factory chosen by app
 * environment, repeats unsuccessful responses and caches in the app's cache directory. getOrCreate
 * builds it once. init calls loadConfig to fill the trust manager and socket factory, then builds
 * the client and Picasso from them. The load methods share that Picasso instance, and the callback
 * variants report errors to Container.logger before notifying the caller.
 */
package pt.soldatro.core.utils.loaders

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Transformation
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.OkHttpClient
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.config.AppEnvironment
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.uicomponents.models.image.ImageInterface
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback

class UIComponentsPicassoImageLoader private constructor(context: Context) : ImageInterface {

    /**
     * Both are filled by loadConfig during init; the client builder asserts they are non-null, so
     * loadConfig must run first.
     */
    private var trustManager: X509TrustManager? = null
    private var sslSocketFactory: SSLSocketFactory? = null

    private val picasso: Picasso

    companion object {
        @Volatile
        private var instance: UIComponentsPicassoImageLoader? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the loader is built, and
         * the second check inside synchronized stops two threads from both constructing it. Only
         * the first caller's context is used.
         */
        fun getOrCreate(context: Context): UIComponentsPicassoImageLoader {
            return instance ?: synchronized(this) {
                instance ?: UIComponentsPicassoImageLoader(context).also {
                    instance = it
                }
            }
        }
    }

    init {
        loadConfig(context)

        val builderClient = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .sslSocketFactory(sslSocketFactory!!, trustManager!!)
            .addInterceptor { chain ->
                // Repeats an unsuccessful request up to three more times
                val request = chain.request()
                var response = chain.proceed(request)
                // For a request that keeps failing, the first call is followed by tries 1, 2 and
                // 3, giving four attempts; the loop stops at tryCount 3 and the last failed
                // response goes back to Picasso.
                var tryCount = 0
                // Each failed response is closed before proceeding again, which frees its body and
                // connection.
                while (!response.isSuccessful && tryCount < 3) {
                    tryCount++
                    response.close()
                    response = chain.proceed(request)
                }

                response
            }

        // Same 62,914,560-byte disk cache in the app's cache directory.
        val client = builderClient.cache(Cache(context.cacheDir, 60L * 1024L * 1024L)).build()
        picasso = Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .build()

    }

    private fun loadConfig(context: Context) {
        trustManager = ConfigContainer.getConfig().getTrustManager(context)
        // Only PROD builds its socket factory around the loaded trust manager; other environments
        // take the factory from getInsecureSocketFactory.
        if (ConfigContainer.getConfig().getEnvironment() == AppEnvironment.PROD) {
            sslSocketFactory =
                ConfigContainer.getConfig().getSocketFactory(context, trustManager)
        } else {
            sslSocketFactory = ConfigContainer.getConfig().getInsecureSocketFactory()
        }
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
            .into(view, object : Callback {
                override fun onSuccess() {
                    callback.onSuccess()
                }
                override fun onError(e: Exception) {
                    // Logs the exception before telling the caller, which receives only onError
                    // without the cause.
                    Container.logger.log(e)
                    callback.onError()
                }
            })
    }

    override fun load(url: String, view: ImageView) {
        picasso.load(url).into(view)
    }

    override fun load(url: String, view: ImageView, callback: ImageNetworkCallback) {
        picasso.load(url).into(view, object : Callback {
            override fun onSuccess() {
                callback.onSuccess()
            }
            override fun onError(e: Exception) {
                Container.logger.log(e)
                callback.onError()
            }
        })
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
}
