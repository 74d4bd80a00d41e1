package pt.soldatro.legacy.data.core.client;

import app.config.EnvironmentHolder;

import java.lang.reflect.ParameterizedType;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kv.f_2;
import kv.u_2;

import lv.h_2;

import pt.soldatro.legacy.data.core.client.auth.Authorization;
import pt.soldatro.legacy.data.core.client.interceptors.InterceptorFactory;

import zh.z_2;

/**
 * Base for typed API clients. A subclass must bind T directly, e.g. extends
 * BaseApiClient<SomeApi>, because the service type is read from the generic superclass.
 */
public abstract class BaseApiClient<T> {

    private f_2.a_2 factory = null;
    private final BaseApiConfig baseApiConfig;
    private boolean isPrivateMethod;
    /**
     * Milliseconds; addTimeout replaces it with the caller's value.
     */
    private Integer timeout = 150000; // 150s

    /**
     * The Constructor.
     *
     * @param baseApiConfig Base api configuration
     */
    public BaseApiClient(final BaseApiConfig baseApiConfig) {
        this.baseApiConfig = baseApiConfig;
    }

    private Class<T> getGenericApiClass() {
        // Throws ClassCastException when the direct superclass is not parameterized, as with a raw
        // subclass or a class one level further down.
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
            .getActualTypeArguments()[0];
    }

    /**
     * Return a client builder that uses the system's default trust managers.
     */
    private z_2.a_2 getDefaultOkHttpClient() {
        try {
            final TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform default trust store.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            z_2.a_2 builder = new z_2.a_2();
            // Assumes the first default trust manager is an X509TrustManager.
            builder.k0(sslSocketFactory,
                ((X509TrustManager) trustManagers[0]));

            return builder;
        } catch (Exception e) {
            // Any setup failure surfaces as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Add custom converter factory.
     *
     * @param factory converter factory
     * @return builder for chain
     */
    public BaseApiClient<T> addConverter(f_2.a_2 factory) {
        this.factory = factory;
        return this;
    }

    /**
     * Set timeout of the client
     *
     * @param timeout Timeout for client
     * @return builder Base client API
     */
    public BaseApiClient<T> addTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Get apiService is set without authorization token.
     *
     * @param converter converter type
     * @return Interface T
     */
    public T getApiService(int converter) {
        return getApiService(converter, null);
    }

    /**
     * Set to private method if require Authorization Token.
     *
     * @return Instance Base api client
     */
    public BaseApiClient<T> getPrivateRequest() {
        this.isPrivateMethod = true;
        return this;
    }

    /**
     * Get an api service interface.
     *
     * @param authorization Authorization
     * @param converter     converter type
     * @return Interface
     */
    public T getApiService(int converter, Authorization authorization) {

        final u_2.b_2 jsonBuilder =
            new u_2.b_2();

        z_2.a_2 httpClientBuilder;
        // When the config carries a self-signed client, the new client starts from it; otherwise
        // it starts from the default trust setup.
        if (baseApiConfig.getSelfSignedClient() != null) {
            httpClientBuilder = baseApiConfig.getSelfSignedClient().B();
        } else {
            httpClientBuilder = getDefaultOkHttpClient();
        }

        if (timeout != null) {
            httpClientBuilder.R(timeout, TimeUnit.MILLISECONDS)
                .e(timeout, TimeUnit.MILLISECONDS);
        }

        if (authorization != null) {
            httpClientBuilder.a(InterceptorFactory.create(authorization));
        }
        // The session header is added only after getPrivateRequest and only when the config has a
        // session. An explicit authorization above is kept as well, not replaced.
        if (isPrivateMethod && baseApiConfig.getSession() != null) {
            httpClientBuilder.a(
                InterceptorFactory.create(baseApiConfig.getSession().buildAuthorization()));
        }
        if (baseApiConfig.isDebug()) {
            httpClientBuilder.a(InterceptorFactory.create());
        }

        // Added on every client, using the environment's ngaSource value.
        httpClientBuilder.a(
            InterceptorFactory.createNgaSourceHeader(EnvironmentHolder.getEnvironment().ngaSource));

        // Only JACKSON passes the config's base URL; any other converter value skips this step.
        if (converter == Converter.Type.JACKSON) {
            jsonBuilder
                .c(baseApiConfig.getBaseUrl())
                .b(nv.a_2.f());
        }

        // A factory from addConverter is passed in addition to the JACKSON setup.
        if (this.factory != null) {
            jsonBuilder.b(this.factory);
        }

        jsonBuilder.a(h_2.d());
        jsonBuilder.g(httpClientBuilder.c());

        return jsonBuilder.e().b(getGenericApiClass());
    }
}
