/*
 * Event wrapping a VolleyError; unlike most events here, it does not implement Message.
 */
package pt.soldatro.legacy.backend.bus.messages;

import com.android.volley.VolleyError;

public class ListNetworkErrorMessage {

    private VolleyError error;

    public VolleyError getError() {
        return error;
    }

    public ListNetworkErrorMessage(VolleyError error) {
        this.error = error;
    }
}
