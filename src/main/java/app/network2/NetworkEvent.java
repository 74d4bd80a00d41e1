package app.network2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that tells its listener which share of the expected length has been read, as a
 * value from 0 to 1. Used for uploads, where the stream is read while the body is written.
 */
public class NetworkEvent extends FilterInputStream {

    public interface EventListener {
        void onProgress(float progress);
    }

    private final long length;
    private final EventListener listener;
    private long read;

    public NetworkEvent(InputStream in, long length, EventListener listener) {
        super(in);
        this.length = length;
        this.listener = listener;
    }

    public long getLength() {
        return length;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) {
            advance(1);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = super.read(buffer, offset, count);
        if (n > 0) {
            advance(n);
        }
        return n;
    }

    private void advance(long n) {
        read += n;
        if (listener != null && length > 0) {
            listener.onProgress(Math.min(1f, (float) read / length));
        }
    }
}
