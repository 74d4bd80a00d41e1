/*
 * Callback with one no-argument method, onFinished, supplied by implementers.
 */
package auth.login;

public interface LoginListener {
    void onFinished();
}
