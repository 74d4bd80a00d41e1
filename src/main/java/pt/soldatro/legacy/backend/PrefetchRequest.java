/*
 * Fetches a URL only to fill Volley's cache and never delivers a result. A 200 response succeeds
 * with a null value plus cache headers, and because caching is on, Volley can store that entry.
 */
package pt.soldatro.legacy.backend;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

import pt.soldatro.legacy.backend.network.CJRetryPolicy;
import pt.soldatro.legacy.config.ConfigContainer;

public class PrefetchRequest<T> extends Request<T> {

    public PrefetchRequest(int method, String url, NetworkResponseListener<T> listener) {
        super(method, url, listener);
        setRetryPolicy(new CJRetryPolicy(20000, 2, 1.0F));
        setShouldCache(true);
    }

    @Override
    protected void deliverResponse(T response) {
    }

    @Override
    public Map getHeaders() throws AuthFailureError {

        Map<String, String> parentHeaders = super.getHeaders();

        // Unlike NetworkRequest, it adds no Content-Type or extra headers.
        Map<String, String> headers = new HashMap<>(parentHeaders);
        headers.put("Accept", "application/json");
        headers.put("Accept-language", ConfigContainer.getConfig().getLanguage());
        return headers;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // Any other status that reaches here becomes a VolleyError wrapping the response.
        if(response.statusCode == 200) {
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        }
        else
            return Response.error(new VolleyError(response));
    }

    public interface NetworkResponseListener<T> extends Response.Listener<T>, Response.ErrorListener {}

}
