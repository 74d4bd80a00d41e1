package signout

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pt.soldatro.common.legacy.ui.activities.WebViewActivity
import pt.soldatro.common.legacy.ui.fragments.WebViewFragment
import start.App
import start.HostRunner

/**
 * Settings: from the program's start, signed in, after visiting two cards (Back from each
 * returns to the account screen, and each shows its own title) the account header's options icon
 * opens the settings; the terms and privacy rows open the web page screen (declared, so Android starts it)
 * on their addresses; Logout asks first (No keeps the account), Yes returns to the signed-out tabs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(HostRunner::class)
class SettingsTest {

    @Test
    fun theSettingsOpenTheirPagesAndSignOut() {
        val activity = App.launch()
        App.signIn(activity, "ana@example.com", "ana12345")
        App.until { "Security" in App.texts(activity) }
        // Back from a card comes to the account screen; the next card shows its own title.
        App.tap(activity, "Coins")
        App.until { activity.getString(R.string.wallet_title) in App.texts(activity) }
        activity.onBackPressed()
        App.settle()
        assertTrue("Personal data" in App.texts(activity))
        App.tap(activity, "My ads")
        App.until { "Honda PCX 125" in App.texts(activity) }
        assertFalse(activity.getString(R.string.wallet_title) in App.texts(activity))
        activity.onBackPressed()
        App.settle()

        App.tap(App.shown(activity, R.id.optionsImageView))
        App.picture(activity, "settings")
        for ((row, address) in listOf(R.string.more_settings_tos to R.string.more_action_tos_url, R.string.more_settings_privacy to R.string.more_action_privacy_url)) {
            App.tap(activity, activity.getString(row))
            val page = shadowOf(activity).peekNextStartedActivity()
            assertEquals(WebViewActivity::class.java.name, page.component!!.className)
            // Android starts only an activity the manifest declares.
            assertNotNull(activity.packageManager.resolveActivity(page, 0))
            assertEquals(activity.getString(address), page.getBundleExtra("EXTRAS_ARGUMENTS")!!.getString("ARG_URL"))
            val shown = App.next(activity)
            App.cover(activity)
            // The page opens under its title on its address; once loaded it takes the loading view's place.
            assertTrue(App.texts(shown).toString(), activity.getString(row) in App.texts(shown))
            val web = WebViewFragment::class.java.getDeclaredField("webView").apply { isAccessible = true }
                .get(App.fragments(shown as FragmentActivity).single { it is WebViewFragment }) as WebView
            assertEquals(activity.getString(address), shadowOf(web).lastLoadedUrl)
            shadowOf(web).webViewClient.onPageFinished(web, activity.getString(address))
            assertTrue(web.isShown)
            App.picture(shown, "settings-page-" + activity.getString(address).substringAfterLast("/"))
            App.close(shown, activity)
        }

        App.tap(activity, activity.getString(R.string.more_settings_logout))
        App.tap(activity, activity.getString(pt.soldatro.common.R.string.button_no))
        assertTrue(app.cache2.ServiceLocator.getAccountManager().isLoggedIn)
        App.tap(activity, activity.getString(R.string.more_settings_logout))
        App.tap(activity, activity.getString(pt.soldatro.common.R.string.button_yes))
        App.picture(activity, "signed-out")
        assertEquals(R.id.nav_action_ads, activity.findViewById<BottomNavigationView>(R.id.navbar).selectedItemId)
        App.tab(activity, R.id.nav_action_account)
        assertTrue(App.shown(activity, R.id.noticeButton).isShown)
    }
}
