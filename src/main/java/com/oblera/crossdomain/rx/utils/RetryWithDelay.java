/*
 * Retry policy with the shape of an RxJava retryWhen handler. Each error on the incoming stream
 * either becomes a timer, whose emission after delayMillis triggers a resubscription, or, once the
 * attempt limit is reached, the same error re-emitted as the final failure. The attempt count
 * lives on the instance.
 */
package com.oblera.crossdomain.rx.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements
        Function<Observable<? extends Throwable>, Observable<?>> {

    private final int maxAttempts;
    /**
     * Shared by every stream this instance is applied to and never reset, so one instance counts
     * errors across all its uses.
     */
    private int attempts = 0;
    private final int delayMillis;
    private final Scheduler scheduler;

    public RetryWithDelay(final int maxAttempts, final int delayMillis) {
        // Defaults to the computation scheduler, on which the delay timer runs.
        this(maxAttempts, delayMillis, Schedulers.computation());
    }

    public RetryWithDelay(final int maxAttempts, final int delayMillis, Scheduler scheduler) {
        this.maxAttempts = maxAttempts;
        this.delayMillis = delayMillis;
        this.scheduler = scheduler;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) {
        return observable
                .flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public Observable apply(Throwable throwable) {
                        // Pre-increment makes maxAttempts count every try, the first included:
                        // with maxAttempts 3, the first two errors each schedule a retry after
                        // delayMillis and the third is emitted as the error; with 1 or less, the
                        // first error is passed on at once.
                        if (++attempts < maxAttempts) {
                            return Observable.timer(delayMillis, TimeUnit.MILLISECONDS, scheduler);
                        }
                        return Observable.error(throwable);

                    }
                });
    }
}
