package app.auth2;

import zh.AsyncResult;

/**
 * Callers receive the outcome of loading the named resource through the returned AsyncResult.
 */
public interface ResourceLoader {

	public  AsyncResult load(final String resource);
}
