/*
 * Plugs retry behaviour into Retrofit for service methods declared to return RetryingCall. For
 * such a method, get reads the retry limit from its @Retry annotation, which defaults to 3, and
 * takes the response type from the generic argument. It then builds a RetryCallAdapter, whose
 * adapt wraps each Retrofit Call in a RetryingCall. One single-thread scheduled executor is
 * created per factory instance and shared by every adapter and call it produces, to run the
 * delayed retries.
 */
package com.oblera.knocker.android.api;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class RetryCallAdapterFactory extends  CallAdapter.Factory {

    private final ScheduledExecutorService executorService;

    private RetryCallAdapterFactory() {
        // One thread is enough here because scheduled tasks only trigger the retry; the retried
        // request itself is enqueued through Retrofit's asynchronous Call.
        executorService = Executors.newScheduledThreadPool(1);
    }

    public static RetryCallAdapterFactory create() {
        return new RetryCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations,
            @NonNull Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the return type, so the other
        // registered call adapter factories are tried instead.
        if (getRawType(returnType) != RetryingCall.class) {
            return null;
        }

        // Defaults to 3 retries unless the method carries a @Retry annotation
        int maxRetries = 3;
        for(Annotation annotation : annotations) {
            if (annotation instanceof RetryingCall.Retry) {
                // A @Retry value of 0 turns retries off: RetryingCallback then passes the first
                // result straight through.
                maxRetries = ((RetryingCall.Retry) annotation).value();
            }
        }

        // For RetryingCall<Foo> this yields Foo. The return type must be written with its type
        // argument, because a raw RetryingCall is not a ParameterizedType and the cast fails.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);

        return new RetryCallAdapter<>(executorService, responseType, maxRetries);
    }

    /**
     * this is the custom retrofit CallAdapter that will return the RetryingCall
     */
    public static class RetryCallAdapter<R> implements CallAdapter<R, RetryingCall<R>> {
        private final ScheduledExecutorService executorService;
        private final Type responseType;
        private final int maxRetries;

        public RetryCallAdapter(ScheduledExecutorService executorService,
                Type responseType, int maxRetries) {
            this.executorService = executorService;
            this.responseType = responseType;
            this.maxRetries = maxRetries;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public RetryingCall<R> adapt(Call<R> call) {
            return new RetryingCall<>(call, executorService, maxRetries);
        }
    }

}
