/*
 * Holds a provider name and its AuthToken, both set in the constructor and read through getters;
 * it does not implement Message.
 */
package pt.soldatro.legacy.backend.bus.messages;

import pt.soldatro.legacy.models.internal.AuthToken;

public class SocialSessionMessage {
    private String provider;
    private AuthToken authToken;

    public SocialSessionMessage(String provider, AuthToken authToken) {
        this.provider = provider;
        this.authToken = authToken;
    }

    public String getProvider() {
        return provider;
    }

    public AuthToken getAuthToken() {
        return authToken;
    }
}
