/*
 * An IOException raised for a reset stream, carrying its error code.
 */
package http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode as ErrorCode2

class StreamResetException(
    @JvmField val errorCode: ErrorCode2
) : IOException("stream was reset: $errorCode")
