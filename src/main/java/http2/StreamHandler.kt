/*
 * Defines callbacks for the events of an HTTP/2 stream, each keyed by stream id: request headers,
 * response headers, data and reset. DEFAULT answers true to every header and data call and ignores
 * resets.
 */
package http2

import java.io.IOException
import okio.BufferedSource
import okhttp3.internal.http2.ErrorCode as ErrorCode2
import okhttp3.internal.http2.Header as Header2

interface StreamHandler {
    fun onRequestHeaders(
        streamId: Int,
        requestHeaders: List<Header2>
    ): Boolean

    fun onResponseHeaders(
        streamId: Int,
        responseHeaders: List<Header2>,
        last: Boolean
    ): Boolean

    @Throws(IOException::class)
    fun onData(
        streamId: Int,
        source: BufferedSource,
        byteCount: Int,
        last: Boolean
    ): Boolean

    fun onReset(
        streamId: Int,
        errorCode: ErrorCode2
    )

    companion object {
        // @JvmField exposes DEFAULT to Java callers as a plain static field instead of through a
        // getter.
        @JvmField
        val DEFAULT: StreamHandler = NoOpStreamHandler()

        private class NoOpStreamHandler : StreamHandler {
            override fun onRequestHeaders(
                streamId: Int,
                requestHeaders: List<Header2>
            ): Boolean = true

            override fun onResponseHeaders(
                streamId: Int,
                responseHeaders: List<Header2>,
                last: Boolean
            ): Boolean = true

            @Throws(IOException::class)
            override fun onData(
                streamId: Int,
                source: BufferedSource,
                byteCount: Int,
                last: Boolean
            ): Boolean {
                // Skipping consumes the payload bytes, so the source is positioned just past this
                // frame's data.
                source.skip(byteCount.toLong())
                return true
            }

            override fun onReset(
                streamId: Int,
                errorCode: ErrorCode2
            ) = Unit
        }
    }
}
