package pt.soldatro.legacy.utils;

import java.util.ArrayDeque;

/**
 * The transfer rate over the latest transfers: the samples are kept until they hold the given
 * number of bytes, and the average is their bytes per millisecond (about kilobytes per second).
 */
public class DataTransferLogAverage {

    private final int windowBytes;
    private final ArrayDeque<int[]> samples = new ArrayDeque<>();
    private long totalBytes;
    private long totalMilliseconds;

    public DataTransferLogAverage(int windowBytes) {
        this.windowBytes = windowBytes;
    }

    public void add(int bytes, int milliseconds) {
        samples.addLast(new int[]{bytes, milliseconds});
        totalBytes += bytes;
        totalMilliseconds += milliseconds;
        // The oldest samples go once the newer ones alone fill the window.
        while (samples.size() > 1 && totalBytes - samples.peekFirst()[0] >= windowBytes) {
            int[] oldest = samples.removeFirst();
            totalBytes -= oldest[0];
            totalMilliseconds -= oldest[1];
        }
    }

    /**
     * -1 until the samples hold a whole window of bytes.
     */
    public float getAverage() {
        if (totalBytes < windowBytes || totalMilliseconds <= 0) {
            return -1;
        }
        return (float) totalBytes / totalMilliseconds;
    }

    public void clear() {
        samples.clear();
        totalBytes = 0;
        totalMilliseconds = 0;
    }
}
