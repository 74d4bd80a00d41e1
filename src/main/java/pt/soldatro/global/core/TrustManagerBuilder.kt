/*
 * Fluent builder that gathers X509 trust managers from key stores or from the platform default
 * into one CompositeTrustManager, which starts in match-all mode. simplify can switch it to
 * match-any before getTrustManager hands it out.
 */
package pt.soldatro.global.core

import android.content.res.Resources
import java.security.KeyStore
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustManagerBuilder @JvmOverloads constructor(resources: Resources? = null) {
    companion object {

    }

    private var trustManager: CompositeTrustManager = CompositeTrustManager.createMatchAll()

    fun addTrustManagers(mgrs: Array<TrustManager>): TrustManagerBuilder {
        // Managers that are not X509TrustManager are dropped without notice.
        mgrs.filterIsInstance<X509TrustManager>().forEach {
            trustManager.addManager(it)
        }
        return this
    }

    fun getTrustManager(): TrustManager {
        // Returns the live composite, so managers added afterwards still take part in its checks.
        return this.trustManager
    }

    fun simplify(): TrustManagerBuilder {
        if (this.trustManager.isMatchAll) {
            // With fewer than two managers the mode can still be flipped. With more, the current
            // composite becomes the single member of a new match-any composite.
            if (this.trustManager.managerCount < 2) this.trustManager.setMatchAll(false)
            else this.trustManager =  CompositeTrustManager.createMatchAny(this.trustManager)
        }

        return this
    }

    fun addKeyStore(keyStore: KeyStore?): TrustManagerBuilder {
        addTrustManagers(TrustManagers.createTrustManagers(keyStore))

        return this
    }

    fun addDefaultTrustManagers(): TrustManagerBuilder {
        val trustManagerFactory = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null store makes the factory fall back to the platform's default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)
        val managers = trustManagerFactory.trustManagers

        return this.addTrustManagers(managers)
    }
}
