/*
 * Lets Volley send its requests through OkHttp. executeRequest copies the URL and headers of a
 * Volley request into an OkHttp request and picks the HTTP method and body through applyMethod and
 * buildRequestBody. It then runs the call synchronously on the calling thread and turns the OkHttp
 * status, headers, length and body stream into Volley's HttpResponse. Nothing is kept between
 * calls; the only state is the injected client.
 */
package pt.soldatro.legacy.backend.network

import com.android.volley.AuthFailureError
import com.android.volley.Header
import com.android.volley.Request
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.HttpResponse
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import pt.soldatro.legacy.backend.NetworkRequest

class OkHttpVolleyHttpStack(private val okHttpClient: OkHttpClient) : BaseHttpStack() {

    @Throws(AuthFailureError::class)
    override fun executeRequest(request: Request<*>, additionalHeaders: Map<String, String>): HttpResponse {
        val okHttpRequestBuilder = okhttp3.Request.Builder()
        okHttpRequestBuilder.url(request.url)

        //Add headers implicitly defined by the request
        for ((key, value) in request.headers) {
            okHttpRequestBuilder.addHeader(key, value)
        }

        //Add headers explicitly defined when calling the method
        for ((key, value) in additionalHeaders) {
            // addHeader appends rather than replaces, so a name set both by the request and in
            // additionalHeaders is sent twice, with the request's value first.
            okHttpRequestBuilder.addHeader(key, value)
        }

        applyMethod(okHttpRequestBuilder, request)

        val okHttpRequest = okHttpRequestBuilder.build()

        val okHttpResponse = okHttpClient.newCall(okHttpRequest).execute()

        val responseCode = okHttpResponse.code

        var responseBody: InputStream? = null
        val responseHeaders = okHttpResponse.headers

        if (okHttpResponse.body != null) {
            // The stream is left open and handed to the caller inside HttpResponse for it to read.
            responseBody = okHttpResponse.body!!.byteStream()
        }

        var contentLength = 0

        if (okHttpResponse.body != null) {
            // OkHttp reports -1 when the length is unknown, so contentLength can be -1 here as
            // well as the real size.
            contentLength = okHttpResponse.body!!.contentLength().toInt()
        }

        val headers: List<Header> = convertHeaders(responseHeaders)

        return HttpResponse(responseCode, headers, contentLength, responseBody)
    }

    /**
     * Walks the headers by index so repeated names and their order are kept, with each pair
     * becoming one Volley Header.
     */
    private fun convertHeaders(responseHeaders: okhttp3.Headers): List<Header> {
        val list = ArrayList<Header>()
        var i = 0
        val len: Int = responseHeaders.size
        while (i < len) {
            val name: String = responseHeaders.name(i)
            val value: String = responseHeaders.value(i)
            list.add(Header(name, value))
            i++
        }
        return list
    }

    companion object {
        @Throws(AuthFailureError::class)
        private fun applyMethod(builder: okhttp3.Request.Builder, request: Request<*>) {
            when (request.method) {
                -1 -> {
                    // Method -1 is Volley's deprecated GET-or-POST: with a body it becomes a POST
                    // using the request's content type, and without one the builder keeps OkHttp's
                    // default GET.
                    val body = request.body
                    if (body != null) {
                        val contentType: String = request.bodyContentType
                        builder.post(
                            RequestBody.create(
                                contentType.toMediaTypeOrNull(),
                                body
                            )
                        )
                    }
                }
                Request.Method.GET -> builder.get()
                Request.Method.DELETE -> builder.delete(buildRequestBody(request))
                Request.Method.POST -> builder.post(buildRequestBody(request))
                Request.Method.PUT -> builder.put(buildRequestBody(request))
                Request.Method.HEAD -> builder.head()
                Request.Method.OPTIONS -> builder.method("OPTIONS", null)
                Request.Method.TRACE -> builder.method("TRACE", null)
                Request.Method.PATCH -> builder.patch(buildRequestBody(request))
                else -> throw IllegalStateException("Unknown method type.")
            }
        }

        @Throws(AuthFailureError::class)
        private fun buildRequestBody(request: Request<*>): RequestBody {
            // Every branch returns a non-null body because OkHttp rejects POST, PUT and PATCH
            // without one, so a missing body becomes an empty, untyped byte array. A
            // NetworkRequest with a multipart body sends that body unchanged.
            return if (request is NetworkRequest) {
                if (request.hasMultipartBody())
                    request.multipartBody
                else {
                    val body = request.body ?: return RequestBody.create(null, ByteArray(0))
                    RequestBody.create(request.bodyContentType.toMediaTypeOrNull(), body)
                }
            } else {
                val body = request.body ?: return RequestBody.create(null, ByteArray(0))
                RequestBody.create(request.bodyContentType.toMediaTypeOrNull(), body)
            }
        }
    }

}
