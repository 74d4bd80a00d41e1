/*
 * Supplies the Scheduler on which use case results are observed.
 */
package pt.soldatro.legacy.domain.core.executor;

import io.reactivex.Scheduler;

public interface PostExecutionThread {

    Scheduler getScheduler();
}
