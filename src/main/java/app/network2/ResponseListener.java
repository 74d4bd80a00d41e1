package app.network2;

import com.android.volley.VolleyError;

import network2.JsonRequest;

/**
 * Listener for a Request2 with nothing to do by default: subclasses override the callbacks they
 * need. Progress is ignored unless overridden.
 */
public abstract class ResponseListener<T> implements JsonRequest.ApiListener<T> {

    @Override
    public void onResponse(T response) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onProgress(float progress) {
    }
}
