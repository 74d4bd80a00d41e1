/*
 * Wraps one OkHttp builder set up with a given socket factory and trust manager, and pins its
 * hostname check per call.
 */
package pt.soldatro.legacy.data.core.client;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SelfSignedClientFactory {

    /**
     * A single builder is shared. Every call mutates and returns this same instance, which is why
     * BaseApiConfig.build locks on the factory.
     */
    private OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();

    public SelfSignedClientFactory(X509TrustManager sm,
        SSLSocketFactory sslSocketFactory) {
        okHttpClient.sslSocketFactory(sslSocketFactory, sm);
    }

    OkHttpClient.Builder builderOkHttpClient(String hostName) {

        // If hostName is null, any host passes. Otherwise the host must equal it exactly, so
        // "api.x" and "API.x" differ.
        okHttpClient.hostnameVerifier((s, sslSession) -> hostName == null || s.equals(hostName));
        return okHttpClient;
    }
}
