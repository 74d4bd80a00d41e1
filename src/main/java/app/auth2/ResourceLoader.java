package app.auth2;

import okhttp3.Request;

/**
 * Callers receive the outcome of loading the named resource through the returned AsyncResult.
 */
public interface ResourceLoader {

	public  Request load(final String resource);
}
