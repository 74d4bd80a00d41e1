package app.observable;

/**
 * Basic interface for an observable source of events.
 */
public interface Observable<T> {

    /**
     * Protocol between observables and observers to subscribe for events.
     *
     * @param subscriber the subscriber
     */
    void subscribe(Observer<? super T> subscriber);

}
