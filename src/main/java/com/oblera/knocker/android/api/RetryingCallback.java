/*
 * Retrofit callback that re-sends a failed or rejected request after an exponentially growing
 * delay until the retry limit is reached, then hands the last outcome to the caller's callback.
 * Each attempt gets a fresh instance whose retries count is one higher, so the count travels along
 * the chain instead of being mutated. At the limit, transport failures are wrapped in
 * TimeoutError, while responses are passed through unchanged.
 */
package com.oblera.knocker.android.api;

import com.oblera.knocker.android.exceptions.TimeoutError;

import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class RetryingCallback<T> implements Callback<T> {
    /**
     * Shared jitter source for every retry delay.
     */
    private static Random random = new Random();

    private final Callback<T> callback;
    private final ScheduledExecutorService executorService;
    private final int maxRetries;
    /**
     * Number of retries already made before this attempt: 0 for the first request.
     */
    private final int retries;
    private final RetryChecker<T> retryChecker;

    RetryingCallback(Callback<T> callback, RetryChecker<T> retryChecker, ScheduledExecutorService executorService, int maxRetries) {
        this(callback, retryChecker, executorService, maxRetries,  0);
    }

    private RetryingCallback(Callback<T> callback, RetryChecker<T> retryChecker, ScheduledExecutorService executorService, int maxRetries, int retries) {
        this.callback = callback;
        this.executorService = executorService;
        this.maxRetries = maxRetries;
        this.retries = retries;
        this.retryChecker = retryChecker;
    }

    /**
     * The delay is 2^retries seconds plus 0 to 1000 ms of jitter; for example, retries = 2 gives
     * between 4000 and 5000 ms before the third retry.
     */
    private void retryCall(final Call<T> call) {
        // Exponential backoff with up to one second of random jitter
        executorService.schedule(
            new Runnable() {
                @Override
                public void run() {
                    // The call that just finished cannot be enqueued again, so a clone is sent,
                    // and its callback carries retries + 1.
                    call.clone().enqueue(
                            new RetryingCallback<>(callback, retryChecker, executorService, maxRetries, retries + 1));}
                },

            (1 << retries) * 1000 + random.nextInt(1001),

            TimeUnit.MILLISECONDS);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // With maxRetries 3, attempts with retries 0, 1 and 2 retry, and the fourth attempt
        // (retries 3) reports to the callback.
        if (retries < maxRetries) {
            retryCall(call);
        } else if (callback != null) {
            // The original throwable is wrapped, so callers see a TimeoutError instead of the raw
            // error once retries are used up.
            callback.onFailure(call, new TimeoutError(t));
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The checker is consulted only while retries remain; at the limit even a retryable
        // response goes to onResponse as it is.
        if (retries < maxRetries && retryChecker.shouldRetry(response)) {
            retryCall(call);
        } else if(callback != null) {
            callback.onResponse(call, response);
        }
    }
}
