/*
 * Combines several X509 trust managers into one that works in either match-all or match-any mode.
 * Instances come from the two factory functions, which pass the managers and the mode to the
 * constructor. The mode is set before any manager is added because it can no longer change once
 * two or more are held. Both check methods ask the members in insertion order, and the accepted
 * issuers of all members are merged.
 */
package pt.soldatro.global.core

import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

class CompositeTrustManager protected constructor(
    mgrs: Array<out X509TrustManager>?,
    matchAll: Boolean
) : X509TrustManager {
    companion object {
        fun createMatchAll(vararg managers: X509TrustManager): CompositeTrustManager {
            return CompositeTrustManager(managers, true)
        }

        fun createMatchAny(vararg managers: X509TrustManager): CompositeTrustManager {
            return CompositeTrustManager(managers, false)
        }
    }

    private val managers = ArrayList<X509TrustManager>()
    private var matchAll = false
    val isMatchAll: Boolean get() = matchAll
    val managerCount: Int get() = managers.size

    init {
        setMatchAll(matchAll)
        mgrs?.let { addManagers(mgrs) }
    }

    fun addManager(mgr: X509TrustManager) {
        managers.add(mgr)
    }

    fun addManagers(mgrs: Array<out X509TrustManager>) {
        mgrs.forEach {
            managers.add(it)
        }
    }

    /**
     * Allowed only while zero or one manager is held, when both modes give the same result; after
     * a second manager is added, this call throws.
     */
    fun setMatchAll(matchAll: Boolean) {
        if (managers.size > 1) throw IllegalStateException("Cannot change mode once 2+ managers added")
        this.matchAll = matchAll
    }

    // In match-all mode every manager must accept the chain; otherwise one accepting manager is enough.
    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        // In match-all mode the first rejection is rethrown at once. In match-any mode, return@
        // leaves the whole method on the first acceptance, and if every manager rejects, the last
        // caught exception is rethrown.
        var exc: CertificateException? = null
        this.managers.forEach {
            try {
                it.checkClientTrusted(chain, authType)
                if (!this.matchAll) return@checkClientTrusted
            } catch (certificateException: CertificateException) {
                exc = certificateException
                if (this.matchAll) throw exc!!
            }
        }
        exc?.let { throw it }
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        // Without managers the loop below would finish without throwing, so an empty list is
        // rejected here.
        if (managers.isEmpty()) throw CertificateException("No trust managers configured")
        var exc: CertificateException? = null
        this.managers.forEach {
            try {
                it.checkServerTrusted(chain, authType)
                if (!this.matchAll) return@checkServerTrusted
            } catch (certificateException: CertificateException) {
                exc = certificateException
                if (this.matchAll) throw exc!!
            }
        }
        exc?.let { throw it }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        // The HashSet drops issuers that several managers report, and the order of the returned
        // array is unspecified.
        val issuers = HashSet<X509Certificate>()
        this.managers.forEach { it.acceptedIssuers.forEach(issuers::add) }
        return issuers.toTypedArray()
    }
}
