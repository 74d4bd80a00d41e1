/*
 * Base for use cases typed by a result T and by Params. Each instance keeps the ThreadExecutor and
 * PostExecutionThread passed to its constructor and creates its own CompositeDisposable.
 */
package pt.soldatro.legacy.domain.core.usecase;

import io.reactivex.disposables.CompositeDisposable;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;

public abstract class UseCase<T, Params> {

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final CompositeDisposable disposables;

    public UseCase(ThreadExecutor threadExecutor,
                   PostExecutionThread postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.disposables = new CompositeDisposable();
    }

}
