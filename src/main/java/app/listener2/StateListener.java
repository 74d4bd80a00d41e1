/*
 * Callback that receives the new boolean value when a watched state changes.
 */
package app.listener2;

public interface StateListener {
    void onStateChanged(boolean newState);
}
