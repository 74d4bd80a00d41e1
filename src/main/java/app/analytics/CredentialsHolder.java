/*
 * Pairs a username with its AuthToken. Both are set once in the constructor and only read
 * afterwards through the getters.
 */
package app.analytics;

import pt.soldatro.legacy.models.internal.AuthToken;

public class CredentialsHolder {

    // User data
    private String username;
    private AuthToken token;

    public CredentialsHolder(String username, AuthToken token){
        this.username = username;
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public AuthToken getToken() {
        return token;
    }
}
