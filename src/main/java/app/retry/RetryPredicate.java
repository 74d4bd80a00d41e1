/*
 * Decides, for each response received, whether the call is tried again.
 */
package app.retry;

import kv.t_2;

public interface RetryPredicate<T> {

    boolean shouldRetry(t_2<T> response);

}
