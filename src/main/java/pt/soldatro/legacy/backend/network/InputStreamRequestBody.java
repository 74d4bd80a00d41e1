package pt.soldatro.legacy.backend.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A request body streamed from a ProgressInputStream, so an upload is read as it is sent and its
 * progress is reported.
 */
public class InputStreamRequestBody {

    private InputStreamRequestBody() {
    }

    public static RequestBody create(final MediaType mediaType, final ProgressInputStream inputStream) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return inputStream.getSize();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(inputStream)) {
                    sink.writeAll(source);
                }
            }
        };
    }
}
