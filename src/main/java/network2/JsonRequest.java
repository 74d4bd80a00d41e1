/*
 * Headers merge caller values with fixed JSON headers. On Volley's worker thread,
 * parseNetworkResponse decodes the model from the response bytes, then passes the same bytes to a
 * new cache writer, and deliverResponse hands the result to the listener. Error bodies are decoded
 * twice, once as an API error model and once as ErrorModel, and both are wrapped with the URL,
 * body and extra headers.
 */
package network2;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import app.network2.ApiRequestError;
import app.network2.NetworkEvent;

import app.config.EnvironmentHolder;

import pt.soldatro.legacy.database.parsers.NetworkResponseParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import pt.soldatro.core.models.ErrorModel;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.ErrorResponseApiModel;
import pt.soldatro.legacy.models.RequirementResponseApiModel;
import pt.soldatro.legacy.utils.JsonMapper;
import pt.soldatro.legacy.utils.Utils;

import timber.log.Timber;

import okhttp3.RequestBody;

/**
 * Volley request that maps a JSON body onto modelClass, may store the raw bytes through a
 * NetworkResponseParser, and turns failures into ApiRequestError.
 */
public class JsonRequest<T extends DataModel> extends Request<T> {

	/**
	 * Combines success, error and NetworkEvent callbacks. It is given to Volley as the error
	 * listener and kept for deliverResponse.
	 */
	public interface ApiListener<T> extends Response.Listener<T>, Response.ErrorListener, NetworkEvent.EventListener {

	}

	/**
	 * One mapper from JsonMapper.getInstance() is shared by every instance, for both success and
	 * error bodies.
	 */
	private static JsonMapper jsonMapper = JsonMapper.getInstance();

	private final Class<T> modelClass;
	private final Response.Listener<T> listener;
	/**
	 * Only exposed through getPayload and hasPayload, and read for its content type in getHeaders.
	 * getBody never sends it.
	 */
	private final RequestBody payload;
	private final String body;
	private final HashMap<String, String> extraHeaders;
	/**
	 * A NetworkResponseParser of this class is created for each non-empty success response, so the
	 * class needs an accessible no-argument constructor.
	 */
	private final Class<? extends NetworkResponseParser> cacheWriterClass;

	public JsonRequest(
			int method,
			String url,
			String body,
			RequestBody payload,
			HashMap<String, String> extraHeaders,
			Class modelClass,
			ApiListener<T> listener,
			Class<? extends NetworkResponseParser> cacheWriterClass,
			RetryPolicy policy
	) {
		super(method, url, listener);
		// The raw Class is assigned unchecked to Class<T>. A null value skips body decoding, but
		// caching still runs.
		this.modelClass = modelClass;
		this.listener = listener;
		this.body = body;
		this.payload = payload;
		this.extraHeaders = extraHeaders;
		this.cacheWriterClass = cacheWriterClass;
		this.setRetryPolicy(policy);
		this.setShouldCache(true);
	}

	@Override
	protected void deliverResponse(T data) {
		if (listener != null) {
			listener.onResponse(data);
		}
	}

	public RequestBody getPayload() {
		return payload;
	}

	public boolean hasPayload() {
		return payload != null;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// When body is null, falls back to Volley's own body, which is built from getParams and is
		// null when there are none.
		return body != null ? body.getBytes() : super.getBody();
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=" + getParamsEncoding();
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> baseHeaders = super.getHeaders();

		// The order sets precedence. Extra headers go in first, then the payload's content type
		// replaces any caller Content-Type, and then Accept and Accept-language always overwrite
		// caller values.
		Map<String, String> finalHeaders = new HashMap<>(baseHeaders);
		if (extraHeaders != null) {
			finalHeaders.putAll(extraHeaders);
		}

		if (payload != null && payload.contentType() != null) {
			finalHeaders.put("Content-Type", payload.contentType().toString());
		}

		finalHeaders.put("Accept", "application/json");
		finalHeaders.put("Accept-language", EnvironmentHolder.getEnvironment().getAcceptLanguage());

		// Only POST, PATCH and DELETE get a default body type. For example, a POST with neither a
		// payload nor a caller Content-Type gets application/json, while GET and PUT get none
		// here.
		if (getMethod() == Method.POST || getMethod() == Method.PATCH || getMethod() == Method.DELETE) {
			if (!finalHeaders.containsKey("Content-Type")) {
				finalHeaders.put("Content-Type", "application/json");
			}
		}

		return finalHeaders;
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		String jsonString = null;
		ErrorResponseApiModel errorResponseApiModel = null;
		ErrorModel errorModel = null;

		if (volleyError.networkResponse != null) {
			try {
				jsonString = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers, StandardCharsets.UTF_8.name()));
			} catch (UnsupportedEncodingException ignored) {
				Timber.e(ignored, "Could not read response error message\n");
			} finally {
				// Fall back to the platform charset when decoding with the declared one failed
				if (jsonString == null) {
					jsonString = new String(volleyError.networkResponse.data);
				}
			}
		}

		// With no response body, uses the error's message, or "Connection timeout" for a
		// TimeoutError that has none. Otherwise jsonString stays null.
		if (jsonString == null) {
			if (volleyError.getMessage() != null) {
				jsonString = volleyError.getMessage();
			} else if (volleyError instanceof TimeoutError) {
				jsonString = "Connection timeout";
			}

		} else {
			try {
				// Status 300 is read as RequirementResponseApiModel, a subtype kept in the same
				// variable. Any other status is read as ErrorResponseApiModel.
				if (volleyError.networkResponse.statusCode == 300) {
					errorResponseApiModel = jsonMapper.readValue(jsonString, RequirementResponseApiModel.class);
				} else {
					errorResponseApiModel = jsonMapper.readValue(jsonString, ErrorResponseApiModel.class);
				}
			} catch (JsonParseException ignored) {
				Timber.e(ignored, "Faulty error response from server:" + jsonString + "\n");
			} catch (IOException ignored) {
				Timber.e(ignored, "Could not interpret error response from server:\n" + jsonString + "\n");
			} catch (Exception ignored) {
				Timber.e(ignored, "Unexpected exception while parsing network error:" + jsonString + "\n");
			}

			try {
				// A second, independent parse of the same text. Either model stays null if its
				// parse fails.
				errorModel = jsonMapper.readValue(jsonString, ErrorModel.class);
			} catch (Exception ignored) {
				Timber.e(ignored);
			}
		}
		// Volley's base parseNetworkError returns the error unchanged. It is passed on with the
		// text, models, URL, body and extra headers.
		return new ApiRequestError(super.parseNetworkError(volleyError), jsonString, errorResponseApiModel, this.getUrl(), body, extraHeaders, errorModel);
	}

	@Override
	public Response<T> parseNetworkResponse(NetworkResponse response) {
		DataModel result = null;

		try {
			// An empty body skips both decoding and caching and yields success with a null result.
			if (response.data.length > 0) {
				if (modelClass != null) {
					result = jsonMapper.readValue(response.data, jsonMapper.getTypeFactory().constructType(modelClass));
				}

				// Runs after decoding, so a mapping failure skips cache writing.
				if (cacheWriterClass != null) {
					NetworkResponseParser cacheWriter = cacheWriterClass.newInstance();
					String etag = response.headers.get("ETag");
					if (etag == null) {
						// Without an ETag header, the MD5 of the body bytes is the key, so
						// identical bodies get the same key.
						etag = Utils.md5(response.data);
					}
					cacheWriter.parse(response.data, etag);
				}
			}
			return Response.success((T) result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (JsonMappingException | JsonParseException e) {
			e.printStackTrace();
			return Response.error(new ParseError(e));
		} catch (UnsupportedEncodingException | InstantiationException | IllegalAccessException e) {
			return Response.error(new ParseError(e));
		} catch (IOException e) {
			// Any other IO failure first logs the raw body at debug level.
			Timber.d(new String(response.data));
			return Response.error(new ParseError(e));
		}
	}
}
