/*
 * Adapts Volley requests so they run on an injected OkHttpClient. executeRequest copies the URL,
 * the request's own headers and the additional headers onto an OkHttp builder, then lets
 * applyMethod choose the HTTP verb and body. The call runs synchronously, and the OkHttp response
 * is turned back into a Volley HttpResponse with its status, headers, length and unread byte
 * stream. buildBody sends a JsonRequest's own payload when it has one and otherwise wraps Volley's
 * raw body bytes.
 */
package app.network2

import com.android.volley.AuthFailureError
import com.android.volley.Header
import com.android.volley.Request
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.HttpResponse
import java.io.IOException
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import network2.JsonRequest
import okhttp3.Request as OkHttpRequest

/**
 * A [BaseHttpStack] that when bound to the app's OkHttpClient, transforms the Volley requests to
 * OkHttp requests.
 *
 * This allows the bindings between volley to be compatible with the okhttp client
 */
class OkHttpStack(
    private val okHttpClient: OkHttpClient
) : BaseHttpStack() {
    companion object {
        @Throws(AuthFailureError::class)
        private fun buildBody(request: Request<*>): RequestBody {
            // Wraps Volley's body bytes with the media type parsed from bodyContentType. A null
            // body becomes an empty body, because OkHttp rejects POST, PUT and PATCH without one.
            fun fromRequest(request: Request<*>): RequestBody {
                val body = request.body
                return if (body == null) {
                    RequestBody.create(null, ByteArray(0))
                } else {
                    val bodyContentType = request.bodyContentType
                    RequestBody.create(bodyContentType.toMediaTypeOrNull(), body)
                }
            }
            // A JsonRequest that has a payload sends that RequestBody as it is. Without a payload
            // it falls back to Volley's byte body, like any other request.
            return if (request is JsonRequest<*>) {
                when {
                    request.hasPayload() -> request.payload
                    else -> fromRequest(request)
                }
            } else {
                fromRequest(request)
            }
        }

        @Throws(AuthFailureError::class)
        private fun applyMethod(
            builder: OkHttpRequest.Builder,
            request: Request<*>,
        ) {
            when (request.method) {
                // When the body is null nothing is set on the builder, so OkHttp's default method,
                // GET, is used.
                Request.Method.DEPRECATED_GET_OR_POST -> {
                    // Ensure backwards compatibility.  Volley assumes a request with a null body is a GET.
                    val body = request.body
                    if (body != null) {
                        val bodyContentType = request.bodyContentType
                        builder.post(RequestBody.create(bodyContentType.toMediaTypeOrNull(), body))
                    }
                }
                Request.Method.GET -> {
                    builder.get()
                }
                Request.Method.POST -> {
                    builder.post(buildBody(request))
                }
                Request.Method.PUT -> {
                    builder.put(buildBody(request))
                }
                Request.Method.DELETE -> {
                    // DELETE always carries a body here, which is empty when Volley supplies none.
                    builder.delete(buildBody(request));
                }
                Request.Method.HEAD -> {
                    builder.head()
                }
                Request.Method.OPTIONS -> {
                    // OPTIONS and TRACE are sent with no body.
                    builder.method("OPTIONS", null)
                }
                Request.Method.TRACE -> {
                    builder.method("TRACE", null)
                }
                Request.Method.PATCH -> {
                    builder.patch(buildBody(request))
                }
                else -> {
                    // Any method code not listed fails the request before it is built or sent.
                    throw IllegalStateException("Unknown method type.")
                }
            }
        }
    }

    /**
     * Copies by index, so a header name that repeats becomes one Header entry per value, in
     * response order.
     */
    private fun toHeaders(headers: Headers): List<Header> {
        val list = mutableListOf<Header>()
        for (i in 0 until headers.size) {
            val key = headers.name(i)
            val value = headers.value(i)
            list.add(Header(key, value))
        }
        return list
    }

    @Throws(IOException::class, AuthFailureError::class)
    override fun executeRequest(request: Request<*>, additionalHeaders: Map<String, String>): HttpResponse {
        val builder = OkHttpRequest.Builder()
        builder.url(request.url)

        // addHeader appends rather than replaces, so a key present in both maps is sent twice,
        // with the request's own value first.
        for ((key, value) in request.headers) {
            builder.addHeader(key, value)
        }

        for ((key, value) in additionalHeaders) {
            builder.addHeader(key, value)
        }

        applyMethod(builder, request)

        val okHttpRequest = builder.build()
        // execute blocks the calling thread until the response headers arrive.
        val response = okHttpClient.newCall(okHttpRequest).execute()

        val statusCode = response.code
        val body = response.body
        val entityStream = body?.byteStream()
        // OkHttp reports -1 for an unknown length, such as a chunked response, and that value is
        // passed on unchanged. A missing body gives 0.
        val contentLength = body?.contentLength()?.toInt() ?: 0
        val responseHeaders = toHeaders(response.headers)

        // The body stream is handed over unread, so the connection stays in use until Volley
        // consumes or closes the stream.
        return HttpResponse(statusCode, responseHeaders, contentLength, entityStream)
    }
}
