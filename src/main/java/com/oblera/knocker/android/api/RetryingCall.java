/*
 * Wraps a Retrofit Call so that every enqueue variant sends the result through a RetryingCallback
 * carrying the retry limit and the shared executor. Callers choose a callback, or none, and a
 * RetryChecker that decides which HTTP responses count as retryable. Transport failures are
 * retried whatever the checker says. cancel, isCanceled, isExecuted and request delegate to the
 * wrapped call. The nested @Retry annotation is read by RetryCallAdapterFactory, and two checkers
 * are offered: any non-2xx response, or only 5xx.
 */
package com.oblera.knocker.android.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RetryingCall<T> implements Cloneable {
    private final Call<T> call;
    private final ScheduledExecutorService executorService;
    private final int maxRetries;

    RetryingCall(Call<T> call, ScheduledExecutorService executorService, int maxRetries) {
        this.call = call;
        this.executorService = executorService;
        this.maxRetries = maxRetries;
    }

    public void cancel() {
        call.cancel();
    }

    public void enqueue(Callback<T> callback, RetryChecker<T> retryChecker) {
        call.enqueue(new RetryingCallback<>(callback, retryChecker, executorService, maxRetries));
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }

    public boolean isExecuted() {
        return call.isExecuted();
    }

    public Request request() {
        return call.request();
    }

    @Override
    public RetryingCall<T> clone() {
        // Clones the underlying Retrofit call, because a Retrofit Call can be executed only once;
        // the copy can then be enqueued again.
        return new RetryingCall<>(call.clone(), executorService, maxRetries);
    }

    public void enqueue(RetryChecker<T> retryChecker) {
        // With a null callback the final result is dropped, since RetryingCallback checks for null
        // before delivering.
        call.enqueue(new RetryingCallback<>(null, retryChecker, executorService, maxRetries));
    }

    public void enqueue(Callback<T> callback) {
        // Without an explicit checker, any non-2xx response triggers a retry.
        enqueue(callback, new DefaultRetryChecker<T>());
    }

    public void enqueue() {
        enqueue((Callback<T>) null);
    }

    @Documented
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Retry {
        /**
         * Counts retries after the first attempt, so the default of 3 allows up to four requests
         * in total.
         */
        int value() default 3;
    }

    private static class DefaultRetryChecker<T> implements RetryChecker<T> {
        @Override
        public boolean shouldRetry(Response<T> response) {
            return !response.isSuccessful();
        }
    }

    public static class ServerErrorRetryChecker<T> implements RetryChecker<T> {
        @Override
        public boolean shouldRetry(Response<T> response) {
            // Only codes of 500 and up are retried; 4xx responses are delivered on the first
            // attempt.
            return response.code() >= 500;
        }
    }
}
