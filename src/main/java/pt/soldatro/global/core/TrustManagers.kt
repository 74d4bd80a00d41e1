/*
 * Creates trust managers for a key store through the default-algorithm factory; a null store
 * selects the platform's default trusted certificates.
 */
package pt.soldatro.global.core

import java.security.KeyStore
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory

object TrustManagers {
    fun createTrustManagers(store: KeyStore?): Array<TrustManager> = TrustManagerFactory
        .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { this.init(store) }.trustManagers
}
