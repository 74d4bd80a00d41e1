package app.network2;

import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public  class BackoffRetryPolicy implements RetryPolicy {

    /** The current timeout in milliseconds. */
    private int currentTimeout;

    /** The backoff multiplier for the policy. */
    private final float backoffMultiplier;

    /** The current retry count. */
    private int retryCount;

    /** The maximum number of attempts. */
    private final int maxRetries;

    /**
     * Constructs a new retry policy.
     * @param initialTimeout The initial timeout for the policy.
     * @param maxRetries The maximum number of retries.
     * @param backoffMultiplier Backoff multiplier for the policy.
     */
    public BackoffRetryPolicy(int initialTimeout, int maxRetries, float backoffMultiplier) {
        currentTimeout = initialTimeout;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    private boolean hasAttemptsLeft() {
        // Allows maxRetries retries: with maxRetries 2, the third retry() call raises retryCount
        // to 3 and rethrows.
        return retryCount <= maxRetries;
    }

    @Override
    public int getCurrentRetryCount() {
        return retryCount;
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeout;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        retryCount++;
        // Grows before the check by multiplier times the current value, truncated to int: 1000
        // with 0.5 gives 1500, then 2250, then 3375.
        currentTimeout += currentTimeout * backoffMultiplier;
        // Only timeouts are retried; any other error is rethrown at once.
        if (!(error instanceof TimeoutError) || !hasAttemptsLeft()) {
            throw error;
        }
    }

}
