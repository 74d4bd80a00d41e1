/*
 * Adapts a NetworkEvent to OkHttp's RequestBody. create builds the body, OkHttp reads contentType
 * and contentLength for the request headers, and then it calls writeTo to copy the event's bytes
 * into the sink.
 */
package app.network2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Request body that streams its content from a NetworkEvent, so the upload reports its progress
 * as the body is written.
 */
public class StreamRequestBody extends RequestBody {

    private final MediaType contentType;
    private final NetworkEvent stream;

    private StreamRequestBody(MediaType contentType, NetworkEvent stream) {
        this.contentType = contentType;
        this.stream = stream;
    }

    public static RequestBody create(MediaType contentType, NetworkEvent stream) {
        return new StreamRequestBody(contentType, stream);
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // A length of zero or less becomes -1, which OkHttp takes as an unknown length: 2048 stays
        // 2048, and 0 gives -1.
        return stream.getLength() > 0 ? stream.getLength() : -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // try-with-resources closes the Okio source whether writeAll finishes or throws.
        try (Source source = Okio.source(stream)) {
            sink.writeAll(source);
        }
    }
}
