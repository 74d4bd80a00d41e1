/*
 * Wraps a j_2 source as an l_2: each subscribe builds a CreateObserver around the downstream s_2
 * and hands it to source.b. The observer maps a to error, b to complete and c to complete with a
 * value. It takes an upstream Subscription in d before passing itself downstream, and dispose
 * stops both sides.
 */
package app.reactive;

import io.reactivex.i_2;
import io.reactivex.j_2;
import io.reactivex.l_2;
import io.reactivex.s_2;

import app.disposablehelpers.SubscriptionChecks;
import app.disposables.Subscription;
import app.observers.DeferredValueObserver;

public final class ObservableCreate<T> extends l_2<T> {

    final j_2<T> source;

    public ObservableCreate(j_2<T> source) {
        this.source = source;
    }

    public static <T> i_2<T> createObserver(s_2<? super T> s) {
        return new CreateObserver<>(s);
    }

    @Override
    protected void subscribeActual(s_2<? super T> observer) {
        source.b(createObserver(observer));
    }

    static final class CreateObserver<T> extends DeferredValueObserver<T> implements i_2<T> {

        Subscription upstream;

        CreateObserver(s_2<? super T> actual) {
            super(actual);
        }

        @Override
        public void a(Throwable t) {
            error(t);
        }

        @Override
        public void b() {
            complete();
        }

        @Override
        public void c(T t) {
            complete(t);
        }

        @Override
        public void d(Subscription o) {
            // Only a Subscription that SubscriptionChecks.validate accepts is stored and
            // announced, so dispose later reaches that upstream.
            if (SubscriptionChecks.validate(upstream, o)) {
                upstream = o;
                downstream.d(this);
            }
        }

        @Override
        public void dispose() {
            super.dispose();
            upstream.dispose();
        }
    }

}
