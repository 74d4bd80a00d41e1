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


import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import pt.soldatro.legacy.data.core.client.auth.Authorization;
import pt.soldatro.legacy.data.core.client.interceptors.InterceptorFactory;


/**
 * Base for typed API clients. A subclass must bind T directly, e.g. extends
 * BaseApiClient<SomeApi>, because the service type is read from the generic superclass.
 */
public abstract class BaseApiClient<T> {

    private retrofit2.Converter.Factory factory = null;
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
    private OkHttpClient.Builder getDefaultOkHttpClient() {
        try {
            final TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform default trust store.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Assumes the first default trust manager is an X509TrustManager.
            builder.sslSocketFactory(sslSocketFactory,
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
    public BaseApiClient<T> addConverter(retrofit2.Converter.Factory factory) {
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

        final Retrofit.Builder jsonBuilder =
            new Retrofit.Builder();

        OkHttpClient.Builder httpClientBuilder;
        // When the config carries a self-signed client, the new client starts from it; otherwise
        // it starts from the default trust setup.
        if (baseApiConfig.getSelfSignedClient() != null) {
            httpClientBuilder = baseApiConfig.getSelfSignedClient().newBuilder();
        } else {
            httpClientBuilder = getDefaultOkHttpClient();
        }

        if (timeout != null) {
            httpClientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS);
        }

        if (authorization != null) {
            httpClientBuilder.addInterceptor(InterceptorFactory.create(authorization));
        }
        // The session header is added only after getPrivateRequest and only when the config has a
        // session. An explicit authorization above is kept as well, not replaced.
        if (isPrivateMethod && baseApiConfig.getSession() != null) {
            httpClientBuilder.addInterceptor(
                InterceptorFactory.create(baseApiConfig.getSession().buildAuthorization()));
        }
        if (baseApiConfig.isDebug()) {
            httpClientBuilder.addInterceptor(InterceptorFactory.create());
        }

        // Added on every client, using the environment's ngaSource value.
        httpClientBuilder.addInterceptor(
            InterceptorFactory.createNgaSourceHeader(EnvironmentHolder.getEnvironment().ngaSource));

        // The config's base URL applies to every converter; only JACKSON adds its converter here.
        jsonBuilder.baseUrl(baseApiConfig.getBaseUrl());
        if (converter == Converter.Type.JACKSON) {
            jsonBuilder
                .addConverterFactory(JacksonConverterFactory.create());
        }

        // A factory from addConverter is passed in addition to the JACKSON setup.
        if (this.factory != null) {
            jsonBuilder.addConverterFactory(this.factory);
        }

        jsonBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        jsonBuilder.client(httpClientBuilder.build());

        return jsonBuilder.build().create(getGenericApiClass());
    }
}
