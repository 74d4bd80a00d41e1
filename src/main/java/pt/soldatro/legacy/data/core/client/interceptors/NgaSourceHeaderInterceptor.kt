/*
 * Adds an X-Nga-Source header holding the given value to each request that passes through the
 * OkHttp chain, unless the value is empty.
 */
package pt.soldatro.legacy.data.core.client.interceptors

import android.text.TextUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class NgaSourceHeaderInterceptor(private val header: String) : Interceptor {

  @Override
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val original = chain.request()
    val requestBuilder = original.newBuilder()
      if (!TextUtils.isEmpty(header)) {
          // header() replaces any X-Nga-Source value the request already had.
          requestBuilder.header("X-Nga-Source", header)
      }
    return chain.proceed(requestBuilder.build())
  }
}
