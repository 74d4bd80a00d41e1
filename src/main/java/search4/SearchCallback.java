/*
 * Search-specific name for ResponseListener that adds nothing of its own.
 */
package search4;

import app.network2.ResponseListener;

public class SearchCallback<T> extends ResponseListener<T> {
}
