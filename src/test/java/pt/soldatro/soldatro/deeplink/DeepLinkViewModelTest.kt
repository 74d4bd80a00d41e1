/*
 * Tests how DeepLinkViewModel turns URIs into DeepLinkAction values, and what RootActivity does
 * with a link it is started with. The view model tests feed links through open, which dispatches a
 * URI and reads back the current action state, and compare actions by class and id through idOf.
 * The activity tests launch with a view intent and wait on the fragment or dialog it shows. The
 * environment test installs a SecurityManager so that the app's exit throws instead of stopping
 * the JVM. The last test checks that observe only passes the listed action classes, and that
 * expectAction hides the pending action until a new link arrives.
 */
package pt.soldatro.soldatro.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import adview4.AdViewFragment
import app.cache2.ServiceLocator as AppLocator
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.SavedStateHandle
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pt.soldatro.core.config.AppEnvironment
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import start.App
import start.HostRunner

/**
 * Deep links and the environment-switch link: RootActivity started with a link, the action
 * the view model makes of it and what the root screen then does (push taps: addetails.PushTapTest).
 */
@RunWith(HostRunner::class)
class DeepLinkViewModelTest {

    /**
     * Runs App.settle after each test, so each test ends with the start work of its launch
     * settled.
     */
    @After
    fun settleTheStart() = App.settle()

    /**
     * The application whose resources give the view model's host and the dialog's expected
     * strings.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** As RootActivity builds it: the app host comes from the resources. */
    private val viewModel = DeepLinkViewModel(app.getString(R.string.deeplink_general_app_host), SavedStateHandle())

    /**
     * Returns the state's value after dispatch; a link that yields no action leaves the earlier
     * value in place, which the second test compares by identity.
     */
    private fun open(link: String): DeepLinkAction? {
        viewModel.dispatchUri(Uri.parse(link))
        return viewModel.getActionState().value
    }

    /**
     * Reduces an action to its class and identifying field, so the assertions do not depend on the
     * actions' own equals. A null action gives (null, null), and a type not listed gives its class
     * with a null id.
     */
    private fun idOf(action: DeepLinkAction?): Pair<Class<*>?, String?> = action?.javaClass to when (action) {
        is DeepLinkAction.RenewMyAd -> action.id
        is DeepLinkAction.HighlightMyAd -> action.id
        is DeepLinkAction.VerifyAccount -> action.code
        is DeepLinkAction.DeleteMyAd -> action.id
        is DeepLinkAction.EditMyAd -> action.id
        is DeepLinkAction.OpenAd -> action.id
        is DeepLinkAction.OpenMyAd -> action.id
        is DeepLinkAction.OpenFavoriteAd -> action.id
        is DeepLinkAction.OpenSavedSearch -> action.id
        else -> null
    }

    @Test
    fun eachLinkFormBecomesItsAction() {
        val host = "https://www.classifieds.example"
        // The expected id keeps only a leading part of the id parameter "12345678abcd".
        assertEquals(DeepLinkAction.RenewMyAd::class.java to "12345678", idOf(open("$host/ai?id=12345678abcd")))
        assertEquals(DeepLinkAction.HighlightMyAd::class.java to "41", idOf(open("$host/destaques?list_id=41")))
        assertEquals(DeepLinkAction.VerifyAccount::class.java to "c0de", idOf(open("$host/login/verifyemail?code=c0de")))
        // On the payments path, the action parameter picks delete or edit for the same list_id.
        assertEquals(DeepLinkAction.DeleteMyAd::class.java to "42", idOf(open("$host/payments?list_id=42&action=delete")))
        assertEquals(DeepLinkAction.EditMyAd::class.java to "43", idOf(open("$host/payments?list_id=43&action=edit")))
        assertEquals(DeepLinkAction.OpenAd::class.java to "1001", idOf(open("soldatro://pro/adview?id=1001")))
        // For the anuncio path the id is the last hyphen-separated piece of the slug: "1004" from
        // "apartamento-t2-em-belem-1004".
        assertEquals(DeepLinkAction.OpenMyAd::class.java to "1004", idOf(open("$host/anuncio/apartamento-t2-em-belem-1004")))
    }

    @Test
    fun aForeignOrIncompleteLinkLeavesTheActionAsItWas() {
        // Stores a known action first, so that a link producing nothing can be seen to leave that
        // same instance in the state.
        val before = open("https://classifieds.example/adview?id=7")
        // assertSame checks identity, so even an equal new action would fail here: no new action
        // may be stored.
        assertSame(before, open("https://elsewhere.example/anuncio/casa-12345"))
        // A known path without its parameters gives nothing, not the last-segment fallback.
        assertSame(before, open("https://classifieds.example/payments?list_id=9&action=renew"))
        assertSame(before, open("https://classifieds.example/login/verifyemail"))
    }

    @Test
    fun aLinkToAnAdOpensIt() {
        val activity = App.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.classifieds.example/adview?id=1001")))
        var ad: AdViewFragment? = null
        // Polls until an AdViewFragment exists and its view is created, keeping the last one found
        // in ad for the check below.
        App.until {
            ad = App.fragments(activity).filterIsInstance<AdViewFragment>().firstOrNull()
            ad?.view != null
        }
        // The ad travels as a parcelable AdViewUIModel under the fragment's argument key, and its
        // id must be the link's "1001".
        assertEquals("1001", ad!!.requireArguments().getParcelable<AdViewUIModel>("AdViewSectionFragment_ARG_AD_KEY")!!.id)
    }

    /** What System.exit would do: the app's process ends with this status. */
    private class ProcessEnded(val status: Int) : SecurityException()

    @Test
    fun anEnvLinkAsksBeforeSwitchingTheEnvironmentAndYesStoresItAndEndsTheApp() {
        /**
         * The env link's path names the environment, and the dialog's message must mention
         * AppEnvironment.QA.
         */
        val activity = App.launch(Intent(Intent.ACTION_VIEW, Uri.parse("soldatro://env/qa")))
        // The start's config answer reaches the screen before the switch resets the locator.
        App.settle()
        /**
         * After settling, the alert is the latest dialog; its title and message views are read by
         * their AppCompat and platform ids.
         */
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.env_change_alert_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains(AppEnvironment.QA.toString()))

        // The app ends its process after the switch; here that ends the test's step instead of the JVM.
        @Suppress("DEPRECATION", "removal")
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission check passes, so the rest of the test runs normally with the
            // manager installed and only exits are caught.
            override fun checkPermission(perm: java.security.Permission?) = Unit
            // Throwing from checkExit stops System.exit before the process ends and carries the
            // status out to the catch below.
            override fun checkExit(status: Int) = throw ProcessEnded(status)
        })
        /**
         * ended is null if the Yes click and the looper idle finish without an exit, and otherwise
         * the exit status; the assertion below needs an exit with status 0.
         */
        val ended = try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            null
        } catch (e: ProcessEnded) {
            e.status
        } finally {
            // The manager is removed in finally, so later tests and the runner can exit normally
            // even if the click throws something else.
            @Suppress("DEPRECATION", "removal")
            System.setSecurityManager(null)
        }
        assertEquals(0, ended)
        assertTrue(activity.isFinishing)
        // The next start reads the new environment.
        val next = appconfig.NextGenAppConfig()
        /**
         * A fresh config reads the local storage as the next start would, and must find QA stored.
         */
        next.loadEnvironment(AppLocator.getLocalStorageManager(), app)
        assertEquals(AppEnvironment.QA, next.getEnvironment())
    }

    @Test
    fun aScreenSeesOnlyItsActionsAndNotOneItAlreadyExpects() = runBlocking {
        // Puts an OpenMyAd for "1004" in the state before any screen observes it.
        open("https://classifieds.example/anuncio/casa-1004")
        val myAds = listOf(DeepLinkAction.OpenMyAd::class.java)
        // first() suspends until an action of one of the listed classes arrives; the 500 ms
        // timeout turns "none" into null.
        suspend fun seen(actions: List<Class<*>>) = withTimeoutOrNull(500) { viewModel.observe(actions).first() }
        assertEquals(DeepLinkAction.OpenMyAd::class.java to "1004", idOf(seen(myAds)))
        assertNull(seen(listOf(DeepLinkAction.OpenSavedSearch::class.java)))

        // The ad screen marks the open as handled: the tab no longer acts on it, until a new link.
        viewModel.expectAction(DeepLinkAction.OpenMyAd::class.java)
        // After expectAction for OpenMyAd, observing that class gets nothing within the timeout,
        // though the state still holds the action.
        assertNull(seen(myAds))
        // A new link with id "1005" is seen again, so the marking covers only the action that was
        // already pending.
        open("https://classifieds.example/anuncio/casa-1005")
        assertEquals(DeepLinkAction.OpenMyAd::class.java to "1005", idOf(seen(myAds)))
    }
}
