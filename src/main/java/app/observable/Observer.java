package app.observable;

/**
 * Receives items pushed by an Observable through onNext. The stream ends with at most one of
 * onError or onComplete, never both.
 */
public interface Observer<T> {

    /**
     * Provides the Observer with the means of cancelling (disposing) the connection (channel) with the Observable
     * in both synchronous (from within onNext(Object)) and asynchronous manner.
     *
     * @param subscription the subscription reference
     */
    void onSubscribe(Subscription subscription);

    /**
     * Process the item emitted by an Observable.
     *
     * @param t the item emitted by the Observable
     */
    void onNext(T t);

    /**
     * Notifies the Observer that the Observable has experienced an error condition.
     * <p>
     * If the Observable calls this method, it will not thereafter call onNext or onComplete.
     *
     * @param throwable the exception encountered by the Observable
     */
    void onError(Throwable throwable);

    /**
     * Notifies the Observer that the Observable has finished sending push-based notifications.
     * <p>
     * The Observable will not call this method if it calls onError.
     */
    void onComplete();

}
