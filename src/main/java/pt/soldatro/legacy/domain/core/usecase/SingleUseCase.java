package pt.soldatro.legacy.domain.core.usecase;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.utils.Preconditions;

/**
 * Base for use cases that yield one Single. Every subscription made by execute is kept in a
 * CompositeDisposable owned by this instance.
 */
public abstract class SingleUseCase<T, Params> {

    private final PostExecutionThread postExecutionThread;
    private final ThreadExecutor threadExecutor;
    private final CompositeDisposable disposables;

    public SingleUseCase(PostExecutionThread postExecutionThread, ThreadExecutor threadExecutor) {
        this.postExecutionThread = postExecutionThread;
        this.threadExecutor = threadExecutor;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Builds an {@link Single} which will be used when executing the current {@link
     * SingleUseCase}.
     */
    public abstract Single  buildUseCaseSingle(Params params);

    /**
     * Executes the current use case.
     *
     * @param params Parameters to execute the use case.
     */
    public void execute(DisposableSingleObserver  useCaseSubscriber, Params params) {
        // Fails before the Single is built, so nothing is subscribed for a null observer.
        Preconditions.checkNotNull(useCaseSubscriber);
        // The threadExecutor scheduler goes in first and the postExecutionThread scheduler second.
        // Keep this order when editing the chain.
        final Single  observable = this.buildUseCaseSingle(params)
                .subscribeOn(this.threadExecutor.getScheduler())
                .observeOn(this.postExecutionThread.getScheduler());
        // subscribeWith returns the observer it was given, which is a Disposable, so the cast
        // holds.
        addDisposable((Disposable) observable.subscribeWith(useCaseSubscriber));
    }

    /**
     * Disposes every subscription made by execute so far. The use case can still be executed
     * afterwards.
     */
    public void dispose() {
        disposables.clear();
    }

    /**
     * Rejects null, so the composite never holds a null entry.
     */
    private void addDisposable(Disposable disposable) {
        Preconditions.checkNotNull(disposable);
        Preconditions.checkNotNull(disposables);
        disposables.add(disposable);
    }

}
