/*
 * Wraps a token that getAuthorization returns unchanged as the header value, with no prefix added;
 * the no-argument constructor leaves the token null, so no header is sent.
 */
package pt.soldatro.legacy.data.core.client.auth;

public class SocialAuth implements Authorization {

    private String token;

    // Constructors.

    public SocialAuth() {
        super();
    }

    public SocialAuth(String token) {
        super();
        this.token = token;
    }

    private boolean isAuthorized() {
        return (this.token != null && !this.token.isEmpty());
    }

    @Override
    public String getAuthorization() {
        return this.token;
    }
}
