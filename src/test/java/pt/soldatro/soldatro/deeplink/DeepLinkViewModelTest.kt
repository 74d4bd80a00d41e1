package pt.soldatro.soldatro.deeplink

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.soldatro.core.config.AppEnvironment
import pt.soldatro.core.notifications.intentproviders.NormalContentIntentProvider
import pt.soldatro.soldatro.root.RootActivity

/**
 * Jobs 7 (deep links), 8 (push-tap routing) and 9 (environment-switch link): what RootActivity
 * hands the view model (intent data, or the push payload that NormalContentIntentProvider put in
 * the launch intent) and the action that the screens then observe.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkViewModelTest {

    private val app = RuntimeEnvironment.getApplication()

    /** As RootActivity builds it: the app host comes from the resources. */
    private val viewModel = DeepLinkViewModel(app.getString(R.string.deeplink_general_app_host), SavedStateHandle())

    private fun open(link: String): DeepLinkAction? {
        viewModel.dispatchUri(Uri.parse(link))
        return viewModel.getActionState().value
    }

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
        assertEquals(DeepLinkAction.RenewMyAd::class.java to "12345678", idOf(open("$host/ai?id=12345678abcd")))
        assertEquals(DeepLinkAction.HighlightMyAd::class.java to "41", idOf(open("$host/destaques?list_id=41")))
        assertEquals(DeepLinkAction.VerifyAccount::class.java to "c0de", idOf(open("$host/login/verifyemail?code=c0de")))
        assertEquals(DeepLinkAction.DeleteMyAd::class.java to "42", idOf(open("$host/payments?list_id=42&action=delete")))
        assertEquals(DeepLinkAction.EditMyAd::class.java to "43", idOf(open("$host/payments?list_id=43&action=edit")))
        assertEquals(DeepLinkAction.OpenAd::class.java to "1001", idOf(open("soldatro://pro/adview?id=1001")))
        assertEquals(DeepLinkAction.OpenMyAd::class.java to "1004", idOf(open("$host/anuncio/apartamento-t2-em-belem-1004")))
    }

    @Test
    fun aForeignOrIncompleteLinkLeavesTheActionAsItWas() {
        val before = open("https://classifieds.example/adview?id=7")
        assertSame(before, open("https://elsewhere.example/anuncio/casa-12345"))
        // A known path without its parameters gives nothing, not the last-segment fallback.
        assertSame(before, open("https://classifieds.example/payments?list_id=9&action=renew"))
        assertSame(before, open("https://classifieds.example/login/verifyemail"))
    }

    @Test
    fun anEnvLinkAsksToSwitchTheEnvironment() {
        val action = open("soldatro://env/qa")
        assertEquals(AppEnvironment.QA, (action as DeepLinkAction.EnvChange).newEnvironment)
    }

    /** The payload as a push carries it, read back from the launch intent the notification opens. */
    private fun tap(payload: String): String? {
        val pending = NormalContentIntentProvider(app).createPendingIntent(payload, 7)!!
        val intent = shadowOf(pending).savedIntents.last()
        assertEquals(RootActivity::class.java.name, intent.component?.className)
        return intent.getStringExtra(NormalContentIntentProvider.NOTIFICATION_PAYLOAD_KEY)
    }

    @Test
    fun aPushTapOpensTheFavouriteAdOrTheSavedSearch() {
        viewModel.dispatchNotification(tap("""{"type":"PriceDrop","typedData":{"listID":1002,"imageUrl":null}}"""))
        assertEquals(DeepLinkAction.OpenFavoriteAd::class.java to "1002", idOf(viewModel.getActionState().value))

        viewModel.dispatchNotification(tap("""{"type":"NewResults","typedData":{"savedSearchID":55}}"""))
        assertEquals(DeepLinkAction.OpenSavedSearch::class.java to "55", idOf(viewModel.getActionState().value))

        // A general push only opens the app.
        viewModel.dispatchNotification(tap("""{"type":"General"}"""))
        assertEquals(DeepLinkAction.OpenSavedSearch::class.java, viewModel.getActionState().value?.javaClass)
    }

    @Test
    fun aScreenSeesOnlyItsActionsAndNotOneItAlreadyExpects() = runBlocking {
        open("https://classifieds.example/anuncio/casa-1004")
        val myAds = listOf(DeepLinkAction.OpenMyAd::class.java)
        suspend fun seen(actions: List<Class<*>>) = withTimeoutOrNull(500) { viewModel.observe(actions).first() }
        assertEquals(DeepLinkAction.OpenMyAd::class.java to "1004", idOf(seen(myAds)))
        assertNull(seen(listOf(DeepLinkAction.OpenSavedSearch::class.java)))

        // The ad screen marks the open as handled: the tab no longer acts on it, until a new link.
        viewModel.expectAction(DeepLinkAction.OpenMyAd::class.java)
        assertNull(seen(myAds))
        open("https://classifieds.example/anuncio/casa-1005")
        assertEquals(DeepLinkAction.OpenMyAd::class.java to "1005", idOf(seen(myAds)))
    }
}
