package pt.soldatro.legacy.data.core.client.interceptors

import android.text.TextUtils
import java.io.IOException
import zh.d0_2
import zh.w_2

class NgaSourceHeaderInterceptor(private val header: String) : w_2 {

  @Override
  @Throws(IOException::class)
  override fun intercept(chain: w_2.a_2): d0_2 {
    val original = chain.c()
    val requestBuilder = original.i()
      // When the configured value is empty, no X-Nga-Source header is added.
      if (!TextUtils.isEmpty(header)) {
          requestBuilder.i("X-Nga-Source", header)
      }
    return chain.b(requestBuilder.b())
  }
}
