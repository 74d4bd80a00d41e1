package pt.soldatro.legacy.data.core.client;

import app.config.EnvironmentHolder;

import app.cache2.ServiceLocator;

import app.network2.SessionAuthenticator;

/**
 * Single shared holder that builds BaseApiConfig for the current environment. Only the factory
 * from the first getInstance call is kept; arguments to later calls are ignored.
 */
public class ApiConfig {

    private static ApiConfig apiConfig;

    private SelfSignedClientFactory selfSignedClientFactory;

    /**
     * Avoid instance creation.
     */
    private ApiConfig(final SelfSignedClientFactory selfSignedClientFactory) {
        this.selfSignedClientFactory = selfSignedClientFactory;
    }

    /**
     * Concatenate base url with api version.
     *
     * @return Common configuration
     */
    private BaseApiConfig.Builder getCommonConfig() {
        String url = EnvironmentHolder.getEnvironment().getApiBaseUrl() + "/";
        return BaseApiConfig.Builder.create(selfSignedClientFactory)
            .baseUrl(url)
            .apiVersion(EnvironmentHolder.getEnvironment().getApiVersion().toString());
    }

    /**
     * Return an reference of the ApiConfig.
     *
     * @return Api config reference.
     */
    public static ApiConfig getInstance(final SelfSignedClientFactory selfSignedClientFactory) {
        if (apiConfig == null) {
            apiConfig = new ApiConfig(selfSignedClientFactory);
        }
        return apiConfig;
    }

    /**
     * Items needed for call API as a logged user.
     *
     * @param builder Builder
     */
    private void getPrivateConfig(final BaseApiConfig.Builder builder) {
        builder
            .session(ServiceLocator.getUserSession().getSession())
            .authenticator(new SessionAuthenticator());
    }

    /**
     * Get Api configuration.
     * <p>Not require private params.
     *
     * @param isPrivate Is Private method
     */
    public BaseApiConfig getApiConfig(Boolean isPrivate) {
        // isPrivate is unboxed, so null throws NullPointerException. A private config reads the
        // user session at call time, and Builder.session rejects a missing one.
        BaseApiConfig.Builder builder = getCommonConfig();
        if (isPrivate) {
            getPrivateConfig(builder);
        }
        return builder.build();
    }
}
