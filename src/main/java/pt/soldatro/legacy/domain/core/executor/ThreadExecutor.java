/*
 * Supplies the Scheduler on which use case work is subscribed.
 */
package pt.soldatro.legacy.domain.core.executor;

import io.reactivex.Scheduler;

public interface ThreadExecutor {

    Scheduler getScheduler();
}
