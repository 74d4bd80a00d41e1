/*
 * Builds TLS components from BKS keystores stored as raw Android resources. createSocketFactory
 * pairs the client keystore's keys with a trust manager the caller supplies, in a TLSv1.2 context
 * wrapped by Tls12SocketFactory. If a caught error occurs, it falls back to the platform default
 * factory. createTrustManager combines the platform's default trust managers with the server
 * keystore through TrustManagerBuilder, and it returns null on failure. Both read keystore ids and
 * passwords from ChallengeResources and turn an empty password into a null one before loading.
 */
package pt.soldatro.global.core.expectations

import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import pt.soldatro.global.core.TrustManagerBuilder
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.UnrecoverableKeyException
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object SslSettings {
    /**
     * Returns null when the BKS type is unavailable or the store fails to load.
     */
    private fun loadKeyStore(
            resources: Resources, keystoreId: Int, password: CharArray?
    ): KeyStore? {
        // getInstance throws KeyStoreException when no provider offers BKS, which is caught below
        // and yields null, while load failures are caught separately.
        try {
            val clientKeyStore = KeyStore.getInstance(
                    /* that is BouncyCastle alternative for JKS */
                    "BKS"
            )
            val inputStream = resources.openRawResource(keystoreId)
            try {
                clientKeyStore.load(inputStream, password)
            } catch (clientKeystoreException: Exception) {
                clientKeystoreException.printStackTrace()
                // Any load failure, such as a wrong password or a corrupt resource, discards the
                // store, so a half-loaded store is never returned.
                return null
            } finally {
                // Closing is attempted whether or not loading succeeded, and a close error is only
                // printed without changing the result.
                try {
                    inputStream.close()
                } catch (ioException: IOException) {
                    ioException.printStackTrace()
                }
            }
            return clientKeyStore
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Create a socket factory from the client keystore and the provided trust manager
     * @param resources Resources
     * @param trustManager TrustManager
     * @return SSLSocketFactory
     */
    fun createSocketFactory(resources: ChallengeResources, trustManager: TrustManager): SSLSocketFactory {
        val res: Resources = resources.resources
        val clientKeystoreId: Int = resources.clientKeystoreId
        val clientPassword: String = resources.clientKeystorePassword
        // An empty password reaches KeyStore.load as null, which makes the load skip the keystore
        // integrity check.
        val clientKeyStore =  loadKeyStore(res,clientKeystoreId,
                if (TextUtils.isEmpty(clientPassword)) null else clientPassword.toCharArray())
        var sslSocketFactory: SSLSocketFactory? = null
        try {
            val keyManagerFactory = KeyManagerFactory.getInstance(
                    KeyManagerFactory.getDefaultAlgorithm()
            )
            // Here an empty password becomes an empty char array, not null as it does in
            // loadKeyStore.
            keyManagerFactory.init(clientKeyStore, clientPassword.toCharArray())
            val trustManagers = arrayOf(trustManager)
            val sslContext = SSLContext.getInstance(
                    "TLSv1.2"
            )
            sslContext.init(keyManagerFactory.keyManagers, trustManagers, SecureRandom())
            // Wrapping means every socket made from this context is restricted to TLSv1.2.
            sslSocketFactory = Tls12SocketFactory(sslContext.socketFactory)
        } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
            Log.e("ProvideSSLFactory","ssl init unexpected error", noSuchAlgorithmException)
        } catch (keyManagementException: KeyManagementException) {
            Log.e("ProvideSSLFactory","ssl init unexpected error", keyManagementException)
        } catch (keyStoreException: KeyStoreException) {
            Log.e("ProvideSSLFactory", "ssl init unexpected error", keyStoreException)
        } catch (unrecoverableKeyException: UnrecoverableKeyException) {
            Log.e("ProvideSSLFactory", "ssl init unexpected error", unrecoverableKeyException)
        }
        // This is only reached when one of the four caught exceptions left the factory unset, and
        // any other runtime exception from the try block propagates to the caller.
        if (sslSocketFactory == null) {
            //fallback to default if there was an exception
            sslSocketFactory = SSLSocketFactory.getDefault() as SSLSocketFactory
        }
        return sslSocketFactory
    }

    /**
     * Creates a TrustManager from the default trust managers and the server keystore
     * @return X509TrustManager, or null if it could not be built
     */
    fun createTrustManager(resources: ChallengeResources): X509TrustManager? {
        return try {
            val trustManagerBuilder = TrustManagerBuilder(resources.resources)
                    .addDefaultTrustManagers()

            val res = resources.resources
            val serverKeystoreId = resources.serverKeystoreId
            val serverPassword: String = resources.serverKeystorePassword
            val serverKeyStore =  loadKeyStore(res, serverKeystoreId,
                    if (TextUtils.isEmpty(serverPassword)) null else serverPassword.toCharArray())
            // serverKeyStore is null here when the BKS keystore type is unavailable or fails to load.
            trustManagerBuilder.simplify().addKeyStore(serverKeyStore)
            val trustManager = trustManagerBuilder.getTrustManager()
            // A builder result that is not an X509TrustManager yields null, the same as a caught
            // exception.
            if (trustManager is X509TrustManager) trustManager else null
        } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace()
            null
        } catch (keyStoreException: KeyStoreException) {
            keyStoreException.printStackTrace()
            null
        } catch (generalSecurityException: GeneralSecurityException) {
            generalSecurityException.printStackTrace()
            null
        } catch (ioException: IOException) {
            ioException.printStackTrace()
            null
        }
    }
}
