/*
 * Callbacks for status flags, refresh requests and text messages.
 */
package app.callback;

public interface ListCallback {
    void onStatusChanged(String status_type, boolean status);

    void onRefresh();

    void onMessage(String message);
}
