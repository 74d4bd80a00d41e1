package account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import pt.soldatro.soldatro.adedit.EditAdActivity
import start.App
import start.HostRunner

/**
 * Links into my ads: signed in, each link Android hands to the running app goes to the
 * account tab's my ads and does its action on that ad: open it, its delete dialog, its edit wizard,
 * its renewal (the wizard), its buy options; a link to an ad that is not the account's says so.
 */
@RunWith(HostRunner::class)
class MyAdLinksTest {

    @Test
    fun eachMyAdLinkDoesItsActionOnTheAd() {
        val activity = App.launch()
        App.signIn(activity, "ana@example.com", "ana12345")
        App.until { "Ana Silva" in App.texts(activity) }
        App.tab(activity, R.id.nav_action_ads)

        link(activity, "https://www.classifieds.example/anuncio/honda-pcx-125-1003")
        App.until { "Scooter com 12 mil km, sempre em garagem." in App.texts(activity) }
        assertTrue("Scooter com 12 mil km, sempre em garagem." in App.texts(activity))
        activity.onBackPressed()
        App.settle()

        link(activity, "https://www.classifieds.example/payments?list_id=1006&action=delete")
        App.until { "Ad: Telemóvel Android 128GB" in App.texts(activity) }
        assertTrue("Vendi por outro meio" in App.texts(activity))
        App.tap(App.window(activity).findViewById<View>(R.id.cancel))

        link(activity, "https://www.classifieds.example/payments?list_id=1006&action=edit")
        assertEquals(listOf(EditAdActivity::class.java.name), edits(activity))
        link(activity, "https://www.classifieds.example/ai?id=00001003a9f2")
        assertEquals(listOf(EditAdActivity::class.java.name), edits(activity))
        // A renewal link whose id is shorter than eight characters renews that ad too.
        link(activity, "https://www.classifieds.example/ai?id=1003")
        assertEquals(listOf(EditAdActivity::class.java.name), edits(activity))

        link(activity, "https://www.classifieds.example/destaques?id=1003")
        App.until { activity.getString(R.string.buy_options_selector_title) in App.texts(activity) }
        assertTrue(activity.getString(R.string.buy_options_selector_title) in App.texts(activity))
        activity.onBackPressed()
        App.settle()

        link(activity, "https://www.classifieds.example/payments?list_id=1001&action=delete")
        App.until { activity.getString(R.string.account_deeplink_delete_error) in App.texts(activity) }
        assertTrue(activity.getString(R.string.account_deeplink_delete_error) in App.texts(activity))
    }

    /** A link that Android hands to the running activity (onNewIntent). */
    private fun link(activity: Activity, url: String) {
        val onNewIntent = Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java)
        onNewIntent.isAccessible = true
        onNewIntent.invoke(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        App.settle()
    }

    /** The edit wizards the screen started since the last call. */
    private fun edits(activity: Activity): List<String> {
        App.until { shadowOf(activity).peekNextStartedActivity() != null }
        return generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.component?.className }
            .filter { it == EditAdActivity::class.java.name }.toList()
    }
}
