package pt.soldatro.global.core.expectations

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import pt.soldatro.global.core.CertificateMemorizationException
import pt.soldatro.global.core.CertificateNotMemorizedException

/**
 * TrustManager decorator that checks chains against a keystore memorized in a .bks file
 * and the platform's default trusted certificates, and can memorize a rejected chain when enabled
 */
class MemorizingTrustManager @Throws(
    IOException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    CertificateException::class
) constructor(private val options: Options?) : X509TrustManager {
    /**
     * Set only by initTrustManagers, which the constructor runs through reinitialize. A field
     * stays null if its factory yields no X509TrustManager, and the checks then throw on !!.
     */
    private var memorizedTrustManager: X509TrustManager? = null
    private var defaultTrustManager: X509TrustManager? = null
    private var memorizedKeyStore: KeyStore? = null
    private var defaultKeyStore: KeyStore? = null


    /**
     * Resolves the store directory under the app's files dir when constructed. A null storeRelPath
     * makes the File constructor throw NullPointerException.
     */
    class Options(ctxt: Context, storeRelPath: String?, storePassword: String) {
        private val storeDir: File = File(ctxt.filesDir, storeRelPath)

        init {
            // If the directory cannot be created, the failure shows up later as an IOException
            // when memorize writes the store file.
            storeDir.mkdirs()
        }

        val memorizeEnabled: Boolean = false
        val storeType: String = KeyStore.getDefaultType()
        /**
         * The check methods test whether this file exists to decide whether a rejected chain may
         * still be memorized.
         */
        val storeFile: File = File(storeDir, "memorized.bks")
        val storePassword: String = storePassword
    }

    /**
     * Loads the stores and trust managers, keeping any memorized store file
     */
    init {
        // Runs with clear set to false, so a store file written earlier is loaded again.
        reinitialize(false)
    }

    /**
     * Reloads the trust managers
     *
     * @param clear
     * will delete the memorized store file if true
     */
    @Synchronized
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    fun reinitialize(clear: Boolean) {
        // Deleting the file first makes loadMemorizedStore start from an empty store, and allows
        // memorizing again.
        if (clear) {
            options!!.storeFile.delete()
        }
        // Both stores must be set before initTrustManagers, which builds its managers from
        // them.
        initDefaultStore()
        loadMemorizedStore()
        initTrustManagers()
    }

    /**
     * Load the memorized store from its file, or create an empty one if there is no file
     */
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    private fun loadMemorizedStore() {
        val opt = options!!
        memorizedKeyStore = KeyStore.getInstance(opt.storeType)
        val pwdc = opt.storePassword.toCharArray()
        val f = opt.storeFile
        val ks = memorizedKeyStore
        if (!f.exists()) {
            // load with a null stream gives an empty store. A KeyStore must be loaded before any
            // entry is set or read.
            ks?.load(null, pwdc)
        } else {
            // The password must match the one the file was stored with, or load fails with an
            // IOException.
            FileInputStream(f).use { ks?.load(it, pwdc) }
        }
    }

    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    private fun initDefaultStore() {
        // A null store makes the factory in initTrustManagers use the platform's default trusted
        // certificates.
        defaultKeyStore = null
    }

    /**
     * Load the trust managers from stores...default and memorized
     */
    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class)
    private fun initTrustManagers() {
        // Each factory takes its keystore when initialized, so this must run again after entries
        // are added, as memorize does.
        val f = TrustManagerFactory.getInstance("X509")
        var ts: TrustManagerFactory
        f.init(memorizedKeyStore)
        // Only the first X509TrustManager of each factory is kept.
        for (tm in f.trustManagers) {
            if (tm is X509TrustManager) {
                memorizedTrustManager = tm
                break
            }
        }
        ts = TrustManagerFactory.getInstance("X509")
        ts.init(defaultKeyStore)
        for (tm in ts.trustManagers) {
            if (tm is X509TrustManager) {
                defaultTrustManager = tm
                break
            }
        }
    }

    /**
     * Checks the chain against the memorized trust manager, then the default one. If both reject it,
     * the chain is memorized when memorizing is enabled and no store file exists yet; otherwise
     * the check fails.
     */
    @Synchronized
    @Throws(CertificateMemorizationException::class, CertificateNotMemorizedException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            // The memorized store is tried first. Any CertificateException falls through to the
            // default manager.
            memorizedTrustManager!!.checkClientTrusted(chain, authType)
        } catch (ce: CertificateException) {
            try {
                defaultTrustManager!!.checkClientTrusted(chain, authType)
            } catch (e: CertificateException) {
                val opt = options!!
                // Memorizing happens at most once. After the store file exists, every further
                // rejected chain throws.
                if (!opt.memorizeEnabled || opt.storeFile.exists()) {
                    throw CertificateNotMemorizedException(chain)
                } else {
                    try {
                        memorize(chain)
                        // A chain that was just memorized counts as trusted for this call without
                        // being checked again.
                        return
                    } catch (e2: Exception) {
                        throw CertificateMemorizationException(e2)
                    }
                }
            }
        }
    }

    /**
     * Same order and rules as checkClientTrusted.
     */
    @Synchronized
    @Throws(CertificateMemorizationException::class, CertificateNotMemorizedException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            memorizedTrustManager!!.checkServerTrusted(chain, authType)
        } catch (ce: CertificateException) {
            try {
                defaultTrustManager!!.checkServerTrusted(chain, authType)
            } catch (e: CertificateException) {
                val opt = options!!
                if (!opt.memorizeEnabled || opt.storeFile.exists()) {
                    throw CertificateNotMemorizedException(chain)
                } else {
                    try {
                        memorize(chain)
                        return
                    } catch (e2: Exception) {
                        throw CertificateMemorizationException(e2)
                    }
                }
            }
        }
    }

    /**
     * Memorize the certificates of the chain
     *
     *
     * Adds every certificate to the memorized store under its subject name, reloads the
     * trust managers and writes the store to its file
     */
    @Synchronized
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    fun memorize(chain: Array<X509Certificate>) {
        for (cert in chain) {
            // Entries are keyed by subject name, so a certificate with the same subject replaces
            // the earlier entry.
            memorizedKeyStore!!.setCertificateEntry(cert.subjectDN.name, cert)
        }
        // The trust managers are rebuilt before the file is written, so the new entries take
        // effect in memory even if the write fails.
        initTrustManagers()
        val opt = options!!
        val fos = FileOutputStream(opt.storeFile)
        fos.use { memorizedKeyStore!!.store(it, opt.storePassword.toCharArray()) }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayOf()
    }
}
