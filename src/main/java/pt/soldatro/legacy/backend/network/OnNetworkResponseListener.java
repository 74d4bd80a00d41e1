package pt.soldatro.legacy.backend.network;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.backend.NetworkRequest;

/**
 * A listener for one request that only has to handle the response; errors and upload progress are
 * ignored unless a subclass overrides them.
 */
public abstract class OnNetworkResponseListener<T> implements NetworkRequest.OnNetworkResponseListener<T> {

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
