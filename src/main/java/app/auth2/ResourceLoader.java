package app.auth2;

import okhttp3.Request;

/**
 * Callers receive the request to send with the given authorization.
 */
public interface ResourceLoader {

	public  Request load(final String authorization);
}
