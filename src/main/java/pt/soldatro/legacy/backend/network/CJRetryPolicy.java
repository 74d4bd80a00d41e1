/*
 * Volley retry policy that lengthens the timeout after each attempt and retries only timeouts, up
 * to a fixed count.
 */
package pt.soldatro.legacy.backend.network;

import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class CJRetryPolicy implements RetryPolicy {
    private int currentTimeout;
    private int retryCount;
    private final float backoffMultiplier;
    private final int maxRetries;

    public CJRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeout = initialTimeoutMs;
        this.maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return this.currentTimeout;
    }

    @Override
    public int getCurrentRetryCount() {
        return this.retryCount;
    }

    private boolean hasRetriesLeft() {
        return this.retryCount <= this.maxRetries;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        // Count and timeout grow before the check, even when the error is then rethrown; with 2500
        // ms and multiplier 1 the next timeout is 5000 ms, and with maxRetries 1 the first retry
        // passes (1 <= 1) and the second throws (2 > 1).
        this.retryCount++;
        int timeout = this.currentTimeout;
        this.currentTimeout = (int) (timeout + (this.backoffMultiplier * timeout));

        // Only timeouts are retried
        if(!(error instanceof TimeoutError) || !hasRetriesLeft()){
            throw error;
        }
    }
}
