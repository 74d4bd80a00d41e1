/*
 * Supplies an Authorization header value; when it returns null, AuthInterceptor adds no header.
 */
package pt.soldatro.legacy.data.core.client.auth;

public interface Authorization {

    public String getAuthorization();

}
