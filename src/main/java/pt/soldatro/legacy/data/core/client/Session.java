package pt.soldatro.legacy.data.core.client;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import pt.soldatro.legacy.data.core.client.auth.Authorization;
import pt.soldatro.legacy.models.deserializers.AuthorizationDeserializer;

/**
 * Token data for authenticated calls. Its JSON keys are camelCase, unlike the snake_case API field
 * constants.
 */
public class Session {

    @JsonProperty("accessToken")
    private String accessToken;

    @JsonProperty("tokenType")
    private String tokenType;

    @JsonProperty("accountId")
    private String accountId;

    @JsonProperty("originalCredentials")
    @JsonDeserialize(using = AuthorizationDeserializer.class)
    private Authorization originalCredentials;

    /**
     * Session information for build header.
     */
    public Session() {
    }

    /**
     * Build the authorization for the header.
     *
     * @return Token generate
     */
    public String buildAuthorization() {
        // E.g. "Bearer" and "abc" give "Bearer abc". A token alone gives "abc", a type alone gives
        // the type, and neither gives null.
        if (this.accessToken != null && this.tokenType != null) {
            return this.tokenType + " " + this.accessToken;
        } else if (this.accessToken != null) {
            return this.accessToken;
        } else {
            return this.tokenType;
        }
    }

    /**
     * Get access token.
     *
     * @return Access token
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * @return Account id
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * Get user information.
     *
     * @return User information
     */
    public Authorization getOriginalCredentials() {
        return originalCredentials;
    }

    /**
     * Get token type.
     *
     * @return String value
     */
    public String getTokenType() {
        return tokenType;
    }

    /**
     * Refresh access token.
     *
     * @param accessToken Access token.
     * @return New instance
     */
    public Session refreshAccessToken(String accessToken) {
        // Returns a new Session; this instance keeps the old token, and the other fields are
        // carried over.
        return new Session(accessToken, this.tokenType, this.accountId, this.originalCredentials);
    }

    /**
     * Force values in session.
     *
     * @param accessToken         Access Token
     * @param tokenType           Token type
     * @param accountId           Account id
     * @param originalCredentials credentials
     */
    public Session(String accessToken, String tokenType, String accountId,
        Authorization originalCredentials) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.accountId = accountId;
        this.originalCredentials = originalCredentials;
    }
}
