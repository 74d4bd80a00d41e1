/*
 * Contract for parsers: a data key, and parsing of a response body with its etag.
 */
package pt.soldatro.legacy.database.parsers;

public interface NetworkResponseParser {
    String getDataKey();

    void parse(final byte[] responseBody, final String etag);
}
