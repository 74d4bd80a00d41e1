package pt.soldatro.legacy.data.core.client;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import zh.z_2;

public class SelfSignedClientFactory {

    /**
     * Every caller shares one builder, and each builderOkHttpClient call resets its host check.
     */
    private z_2.a_2 okHttpClient = new z_2.a_2();

    public SelfSignedClientFactory(X509TrustManager sm,
        SSLSocketFactory sslSocketFactory) {
        okHttpClient.k0(sslSocketFactory, sm);
    }

    z_2.a_2 builderOkHttpClient(String hostName) {

        // The peer host must equal hostName exactly; a null hostName lets any host through.
        okHttpClient.N((s, sslSession) -> hostName == null || s.equals(hostName));
        return okHttpClient;
    }
}
