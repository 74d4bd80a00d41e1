/*
 * Holds one VolleyError for getError. It is not a Result2 implementation.
 */
package app.analytics;

import com.android.volley.VolleyError;

public class ErrorResult {

    private VolleyError error;

    public ErrorResult(VolleyError error){
        this.error = error;
    }

    public VolleyError getError() {
        return error;
    }


}
