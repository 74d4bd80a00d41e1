/*
 * Wraps a call with a retry limit and the shared scheduler, starting it through a RetryCallback
 * that applies a caller-supplied predicate. Instances come from the adapter factory in this
 * package, which reads the limit from the Retry annotation.
 */
package app.retry;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.ScheduledExecutorService;

import kv.b_2;
import kv.d_2;
import kv.t_2;

public final class RetryingCall<T> implements Cloneable {

    private final b_2<T> call;
    private final ScheduledExecutorService scheduler;
    private final int maxRetries;

    RetryingCall(b_2<T> call, ScheduledExecutorService scheduler, int maxRetries) {
        this.call = call;
        this.scheduler = scheduler;
        this.maxRetries = maxRetries;
    }

    @Override
    public RetryingCall<T> clone() {
        return new RetryingCall<>(this.call.clone(), this.scheduler, this.maxRetries);
    }

    public void enqueue(RetryPredicate<T> predicate) {
        // With no callback, the final response or failure is dropped once retries end.
        call.c0(new RetryCallback<>(null, predicate, scheduler, maxRetries));
    }

    public void enqueueWithCallback(d_2<T> callback, RetryPredicate<T> predicate) {
        call.c0(new RetryCallback<>(callback, predicate, scheduler, maxRetries));
    }



    @Documented
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Retry {
        int value() default 3;
    }

    public static class ServerErrorPredicate<T> implements RetryPredicate<T> {
        @Override
        public boolean shouldRetry(t_2<T> response) {
            // Retries while response.b() is 500 or more.
            return response.b() >= 500;
        }
    }

}
