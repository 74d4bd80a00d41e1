package pt.soldatro.legacy.backend.network;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reports how much of a stream of known size has been read, as a fraction from 0 to 1, while an
 * upload reads it.
 */
public class ProgressInputStream extends FilterInputStream {

    /**
     * Listeners that do not follow uploads need not override onProgress.
     */
    public interface ProgressListener {
        default void onProgress(float progress) {
        }
    }

    private final long size;
    private final ProgressListener listener;
    private long read;

    public ProgressInputStream(InputStream in, long size, ProgressListener listener) {
        super(in);
        this.size = size;
        this.listener = listener;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) {
            progress(1);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        if (count > 0) {
            progress(count);
        }
        return count;
    }

    private void progress(long count) {
        read += count;
        if (listener != null && size > 0) {
            listener.onProgress(Math.min(1f, (float) read / size));
        }
    }
}
