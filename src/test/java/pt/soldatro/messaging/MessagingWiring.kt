package pt.soldatro.messaging

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import localserver.LocalBackend
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import pt.soldatro.core.messaging.MessagingCore
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.data.core.client.auth.BasicAuth

/**
 * The messaging and push tests' start: the program itself (MainApplication under start.HostRunner
 * initialises the SDK and Knocker) against the local back-end; the legacy AccountManager opens and
 * closes the account's messaging session.
 */
object MessagingWiring {

    /**
     * Points the app at the local back-end, and drops what MainApplication's messaging start keeps
     * once per process (start.HostRunner empties the legacy locators), so that the next
     * application starts it afresh as a new process would. Call it before each test's application
     * is created: from @BeforeClass and @After.
     */
    fun newProcess() {
        if (System.getProperty("app.backend.url") == null) System.setProperty("app.backend.url", LocalBackend.start())
        for (holder in listOf(MessagingCore::class.java, MessagingUI::class.java))
            holder.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** The device's network has internet, as Robolectric's default network does not say. */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Signs in on the legacy account manager, as the sign-in screen does (it logs in to messaging). */
    fun signIn(email: String, password: String): AccountManager {
        val accounts = ServiceLocator.getAccountManager()
        accounts.signIn(BasicAuth(email, password))
        idleUntil { accounts.isLoggedIn && accounts.accountModel != null }
        return accounts
    }

    /** Signs out (and out of messaging) on the legacy account manager. */
    fun signOut(accounts: AccountManager) {
        accounts.signOut()
        idleUntil { !accounts.isLoggedIn }
    }

    /** Runs a suspending call on the main thread, as the view models do, idling until it ends. */
    fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
        idleUntil { result != null }
        return result!!.getOrThrow()
    }

    /** Idles until WorkManager has no work waiting or running (the SDK sends through workers). */
    fun idleUntilWorkDone() {
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        val pending = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)
        idleUntil { work.getWorkInfos(pending).get().isEmpty() }
    }

    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
