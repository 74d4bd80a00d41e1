/*
 * Supplies the Android main-thread Scheduler as a Dagger singleton PostExecutionThread, so use
 * case results arrive on the thread that may touch views.
 */
package pt.soldatro.legacy.domain.executor;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;

@Singleton
public class UIThread implements PostExecutionThread {

    @Inject
    public UIThread() {
    }

    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
