/*
 * Supplies the RxJava io Scheduler as a Dagger singleton ThreadExecutor, so use case work runs on
 * that scheduler's background thread pool.
 */
package pt.soldatro.legacy.domain.executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;

@Singleton
public class JobExecutor implements ThreadExecutor {

    @Inject
    public JobExecutor() {
    }

    @Override
    public Scheduler getScheduler() {
        return Schedulers.io();
    }
}
