/*
 * Volley request for calls whose response body is never read. A 200 status counts as success and
 * any other status becomes an error. JSON Accept and Accept-language headers are added to every
 * call.
 */
package network2;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import app.network2.BackoffRetryPolicy;

import app.config.EnvironmentHolder;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest<T> extends Request<T> {

	public interface BaseListener<T> extends Response.Listener<T>, Response.ErrorListener {

	}

	public BaseRequest(int method, String url, BaseListener<T> listener) {
		super(method, url, listener);
		// Each attempt gets a 20000 ms timeout, with at most 2 retries and a backoff multiplier of
		// 1.0, all handed to BackoffRetryPolicy.
		int requestTimeout = 20000;
		int maxRetries = 2;
		float backoffMultiplier = 1.0F;

		this.setRetryPolicy(new BackoffRetryPolicy(requestTimeout, maxRetries, backoffMultiplier));
		this.setShouldCache(true);
	}


	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> baseHeaders = super.getHeaders();

		// Copied because Volley's default header map is empty and immutable.
		Map<String, String> finalHeaders = new HashMap<>(baseHeaders);

		finalHeaders.put("Accept", "application/json");
		finalHeaders.put("Accept-language", EnvironmentHolder.getEnvironment().getAcceptLanguage());
		return finalHeaders;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
		if (networkResponse.statusCode == 200) {
			// Success carries a null result. A 204 or any other non-200 code becomes a
			// VolleyError.
			return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
		}
		return Response.error(new VolleyError(networkResponse));
	}

	/**
	 * Empty, so successes reach no listener. The base class stores the listener only as the error
	 * listener.
	 */
	@Override
	protected void deliverResponse(T t) {

	}


}
