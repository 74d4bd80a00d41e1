/*
 * Observer with no-op onNext and onComplete that logs any error through Timber, tagged with the
 * observer's class name; subclasses override only the events they need.
 */
package pt.soldatro.legacy.domain.core.usecase;

import io.reactivex.observers.DisposableObserver;

import timber.log.Timber;

public class UseCaseObserver<T> extends DisposableObserver<T> {
    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // getCanonicalName is null for anonymous subclasses.
        Timber.e(e, "%s", getClass().getCanonicalName());
    }

    @Override
    public void onComplete() { }

}
