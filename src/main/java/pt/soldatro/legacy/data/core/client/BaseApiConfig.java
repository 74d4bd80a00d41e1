package pt.soldatro.legacy.data.core.client;

import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;

/**
 * Holds the configuration used to create api clients.
 */
public class BaseApiConfig {

    private final String baseUrl;
    private final OkHttpClient selfSignedClient;
    private final Session session;
    private final boolean debug;

    /**
     * The Constructor.
     *
     * @param baseUrl    Base URL
     * @param httpClient SelfSignHttpClient
     * @param session    Session values
     */
    private BaseApiConfig(final String baseUrl, final OkHttpClient httpClient,
        final Session session, boolean debug) {

        this.baseUrl = baseUrl;
        this.selfSignedClient = httpClient;
        this.session = session;
        this.debug = debug;
    }

    /**
     * Get Retrofit base url.
     *
     * @return String base url
     */
    public String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * Get http client.
     *
     * @return Http client
     */
    public OkHttpClient getSelfSignedClient() {
        return this.selfSignedClient;
    }

    /**
     * Get session configuration.
     *
     * @return Session object
     */
    public Session getSession() {
        return this.session;
    }

    /**
     * Check if debug is activated.
     *
     * @return active/inactive debug
     */
    boolean isDebug() {
        return debug;
    }

    /**
     * Builder pattern to create an instance of an BaseApiConfig.
     */
    public static class Builder {

        private String url;
        private String hostName;
        private Session session;
        private Authenticator authenticator;
        private String apiVersion;
        private boolean debug;
        private SelfSignedClientFactory selfSignedClientFactory;

        public Builder(SelfSignedClientFactory selfSignedClientFactory1) {
            this.selfSignedClientFactory = selfSignedClientFactory1;
        }

        public static Builder create(SelfSignedClientFactory selfSignedClientFactory) {
            return new Builder(selfSignedClientFactory);
        }

        private String getDomainName(String url) throws URISyntaxException {
            URI uri = new URI(url);
            return uri.getHost();
        }

        /**
         * Gets host name.
         */
        private void hostName() {
            try {
                // On a malformed URL the error is only printed, and hostName keeps its previous
                // value.
                hostName = getDomainName(url);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        /**
         * Is Valid api version.
         */
        private boolean isValidApiVersion() {
            // An empty version passes apiVersion but is skipped at build, so the URL stays
            // unchanged.
            return apiVersion != null && !apiVersion.isEmpty();
        }

        /**
         * Check if api version is not null. Set api version for URL.
         *
         * @param apiVersion api version.
         * @return this
         */
        public Builder apiVersion(String apiVersion) {
            if (apiVersion == null) {
                throw new IllegalArgumentException(
                    BaseApiConfig.class.getSimpleName() + " -> Api Version must not be null."
                );
            }
            this.apiVersion = apiVersion;
            return this;
        }

        /**
         * Check if authenticator is not null. Set authenticator.
         *
         * @param authenticator authenticator.
         * @return this
         */
        public Builder authenticator(Authenticator authenticator) {
            if (authenticator == null) {
                throw new IllegalArgumentException(
                    BaseApiConfig.class.getSimpleName() + " -> Authenticator must not be null."
                );
            }
            this.authenticator = authenticator;
            return this;
        }

        /**
         * Check if url is no null Add to URL.
         *
         * @param url base url.
         * @return this
         */
        public Builder baseUrl(String url) {
            if (url == null) {
                throw new IllegalArgumentException(
                    BaseApiConfig.class.getSimpleName() + " -> URL must not be null."
                );
            }
            // The host name is taken here, so the URL must be set before build.
            this.url = url;
            hostName();
            return this;
        }

        /**
         * Build instance for http client.
         *
         * @return BaseApiConfig.
         */
        public BaseApiConfig build() {
            // Locks the factory because it hands out one shared builder, and each build replaces
            // that builder's host check.
            synchronized (selfSignedClientFactory) {

                OkHttpClient.Builder httpBuilder = selfSignedClientFactory
                    .builderOkHttpClient(hostName);
                String fullUrl = url;
                if (isValidApiVersion()) {
                    fullUrl = url + apiVersion + "/";
                }
                // An authenticator is attached only when one was set on this builder.
                if (authenticator != null) {
                    httpBuilder.authenticator(authenticator);
                } else {
                    httpBuilder.authenticator(Authenticator.NONE);
                }
                // session stays null unless session() was called; clients check for null before
                // using it.
                return new BaseApiConfig(fullUrl, httpBuilder.build(), session, debug);
            }
        }

        /**
         * Enable debug mode.
         *
         * @return this
         */
        public Builder debug() {
            // Debug stays off unless this is called; BaseApiClient then adds an extra interceptor.
            this.debug = true;
            return this;
        }

        /**
         * Session configuration values.
         *
         * @return Builder
         */
        public Builder session(Session session) {
            if (session == null) {
                throw new IllegalArgumentException(
                    BaseApiConfig.class.getSimpleName() + " -> Session must not be null."
                );
            }
            this.session = session;
            return this;
        }
    }
}
