/*
 * HTTP header names and fixed header values used when building requests. Each name constant is
 * paired with the value sent under it.
 */
package pt.soldatro.legacy.data.core.client;

public class ClientConstants {

    /**
     * Private so the class serves only as a holder for constants.
     */
    private ClientConstants() {
    }

    public static final class Header {

        public static final String KEY_AUTHORIZATION = "Authorization";
        /**
         * A fixed language value, so every request that uses it asks for the same language.
         */
        public static final String VALUE_ACCEPT_LANGUAGE = "es";
        public static final String KEY_ACCEPT_LANGUAGE = "Accept-Language";
        /**
         * Scheme words that can precede a credential in an Authorization header value.
         */
        public static final String KEY_AUTH_BASIC = "Basic";
        public static final String KEY_AUTHORIZATION_TOKEN = "Token";
        public static final String VALUE_CONTENT_TYPE = "application/json";
        public static final String KEY_CONTENT_TYPE = "Content-Type";
        public static final String VALUE_NGA_SOURCE = "android";
        public static final String KEY_NGA_SOURCE = "X-Nga-Source";
    }
}
