package com.oblera.baseui.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * It contains the Rx Schedulers that will be used for subscribe and observe elements.
 * <p>
 * By default it uses:
 *  - a scheduler from {@link Schedulers} to subscribe.
 *  - {@link AndroidSchedulers#mainThread()} to be notified in the main thread
 * </p>
 * But they can be configured when the context is created.
 * <p>
 * Generally a new context (or the default one) will be created on each activity/fragment/dialog creation and it will
 * be injected properly into the needed collaborators (interactors, presenters, etc.).
 * <p>
 * However in many cases if we execute on the presenter when calling the interactor or the content manager there will be
 * no extra code in the presenter. In this case we can create directly a {@link ExecutionContext}
 * 
 */
public class ExecutionContext {

    private Scheduler subscribeScheduler;

    private Scheduler observeScheduler;

    /**
     * Rejects a null scheduler, so after any constructor returns both fields are non-null.
     */
    private void checkSchedulers(Scheduler subscribeScheduler, Scheduler observeScheduler){
        if (subscribeScheduler == null) throw new IllegalArgumentException("The subscriber scheduler configured can't be null");
        if (observeScheduler == null) throw new IllegalArgumentException("The observer scheduler configured can't be null");
    }

    /**
     * Observation happens on the Android main thread; the subscribe side comes from Schedulers.
     */
    public ExecutionContext() {
        this(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Throws IllegalArgumentException if either scheduler is null; the check runs before any field
     * is assigned.
     */
    public ExecutionContext(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        checkSchedulers(subscribeScheduler, observeScheduler);
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

}
