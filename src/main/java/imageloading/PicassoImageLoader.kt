/*
 * Provides one shared Picasso-backed ImageLoader whose download client is built once from the
 * current environment's TLS settings. The init block first fills the TLS fields through
 * configureTls, then builds a client with those, a retry interceptor and a cache in the app cache
 * directory, and hands it to Picasso. Each load call goes through that one Picasso and wraps the
 * caller's callback, logging failures before forwarding them.
 */
package imageloading

import android.content.Context
import android.widget.ImageView
import app.config.EnvironmentHolder
import app.locator2.ServiceLocator
import app.services2.AppServices
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import images.ImageCallback
import images.ImageLoader
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import pt.soldatro.core.config.AppEnvironment
import zh.c_2
import zh.d0_2
import zh.w_2
import zh.z_2

class PicassoImageLoader private constructor(context: Context) : ImageLoader {
    private var sslSocketFactory: SSLSocketFactory? = null
    private var trustManager: X509TrustManager? = null
    private val picasso: Picasso

    init {
        // Must run before the builder below, whose !! reads throw if either field is still null.
        configureTls(context)

        val builder = z_2.a_2()
            .S(true)
            .k0(sslSocketFactory!!, trustManager!!)
        // Host names are only verified in production
        if (EnvironmentHolder.environment.appEnvironment() != AppEnvironment.PROD) {
            builder.N { _, _ -> true }
        }
        // The chained calls go to the same builder that may have received the host-name override
        // above; the product passed with the cache directory is 62,914,560.
        val client = builder
            .a { chain -> retryOnFailure(chain) }
            .d(c_2(context.cacheDir, 60L * 1024L * 1024L))
            .c()

        picasso = Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .build()
    }

    private fun configureTls(context: Context) {
        trustManager = EnvironmentHolder.environment.trustManager(context)
        // Production builds its factory from the trust manager set above; other environments use
        // the non-production factory, which takes no trust manager.
        sslSocketFactory = if (EnvironmentHolder.environment.appEnvironment() == AppEnvironment.PROD) {
            EnvironmentHolder.environment.sslSocketFactory(context, trustManager)
        } else {
            EnvironmentHolder.environment.nonProductionSslSocketFactory()
        }
    }

    override fun load(url: String, view: ImageView, callback: ImageCallback) {
        picasso
            .load(url)
            .into(view, CallbackAdapter(callback))
    }

    private class CallbackAdapter(private val callback: ImageCallback) : Callback {
        override fun onSuccess() {
            callback.onSuccess()
        }

        /**
         * The exception goes to the exception logger first, because the caller's callback receives
         * no exception.
         */
        override fun onError(e: Exception) {
            AppServices.exceptionLogger().log(e)
            callback.onError()
        }
    }

    companion object {
        @Volatile
        private var instance: PicassoImageLoader? = null

        /**
         * Double-checked locking on ServiceLocator's class object: only the first caller's context
         * builds the instance, and later contexts are ignored.
         */
        fun get(context: Context): PicassoImageLoader? {
            if (instance == null) {
                synchronized(ServiceLocator::class.java) {
                    if (instance == null) {
                        instance = PicassoImageLoader(context)
                    }
                }
            }
            return instance
        }

        /**
         * Makes at most four calls to chain.b, the first plus up to three repeats while L() on the
         * latest result is false; the last result is returned whatever its state.
         */
        private fun retryOnFailure(chain: w_2.a_2): d0_2 {
            val request = chain.c()
            var response = chain.b(request)
            var retry = 0

            while (!response.L() && retry < 3) {
                retry++
                // Release the unsuccessful response before trying again
                response.close()
                response = chain.b(request)
            }
            return response
        }
    }
}
