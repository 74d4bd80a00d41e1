/*
 * Retries a call until its limit runs out, then forwards the outcome. Each retry enqueues a clone
 * with a fresh callback whose attempt is one higher, so the chain of callbacks carries the count
 * instead of mutable state, and the last one hands the result to next.
 */
package app.retry;

import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import errors.CallFailedException;
import kv.b_2;
import kv.d_2;
import kv.t_2;

final class RetryCallback<T> implements d_2<T> {
    private static Random random = new Random();
    private final d_2<T> next;
    private final ScheduledExecutorService scheduler;
    private final int maxRetries;
    private final int attempt;
    private final RetryPredicate<T> predicate;

    RetryCallback(d_2<T> next, RetryPredicate<T> predicate, ScheduledExecutorService scheduler, int maxRetries) {
        this(next, predicate, scheduler, maxRetries, 0);
    }

    // Re-enqueues a clone of the call after an exponential backoff with random jitter
    private void scheduleRetry(b_2<T> call) {
        // Delay is 2^attempt seconds plus 0–1000 ms of jitter: attempt 0 waits 1000–2000 ms,
        // attempt 2 waits 4000–5000 ms.
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                call.clone()
                        .c0(new RetryCallback<>(next, predicate, scheduler, maxRetries, attempt + 1));
            }
        },(1 << attempt) * 1000 + random.nextInt(1001), TimeUnit.MILLISECONDS);
    }

    @Override
    public void a(b_2<T> call, t_2<T> response) {
        // With maxRetries 3 a call runs at most four times; a response is retried only when the
        // predicate agrees.
        if(attempt < maxRetries && predicate.shouldRetry(response)){
            scheduleRetry(call);
        } else {
            if (next != null)
                next.a(call, response);
        }
    }

    @Override
    public void b(b_2<T> call, Throwable throwable) {
        // Failures retry without consulting the predicate; the last one reaches next wrapped in
        // CallFailedException.
        if(attempt < maxRetries){
            scheduleRetry(call);
        } else {
            if(next != null)
                next.b(call, new CallFailedException(throwable));
        }
    }

    private RetryCallback(d_2<T> next, RetryPredicate<T> predicate, ScheduledExecutorService scheduler, int maxRetries, int attempt) {
        this.next = next;
        this.scheduler = scheduler;
        this.maxRetries = maxRetries;
        this.attempt = attempt;
        this.predicate = predicate;
    }
}
