package pt.soldatro.soldatro.account.accountv2.notifications

import android.app.Activity
import android.widget.ImageView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.App
import start.HostRunner

/**
 * Notification preferences: from the program's start, signed in, the account's
 * "Notifications" card lists the types unticked for a new account; ticking the newsletter and
 * the offers and saving stores them on the back-end in the app's codes, so the screen opened again
 * shows those two ticked and the others not; its saved-searches button opens the favourites tab's
 * searches page.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(HostRunner::class)
class NotificationsTest {

    private val rows = listOf(
        R.id.newsletterNotificationRowComponent, R.id.activeAdsNotificationRowComponent,
        R.id.promoNotificationRowComponent, R.id.partnerPromoNotificationRowComponent,
    )

    private fun box(activity: Activity, row: Int) = App.shown(activity, row).findViewById<ImageView>(R.id.buttonImageView)

    private fun ticked(activity: Activity) = rows.map { shadowOf(box(activity, it).drawable).createdFromResId == R.drawable.ic_checkbox_selected }

    @Test
    fun theTickedTypesAreSavedAndShownAgain() {
        App.activeAccount("nina.notif@example.com", "nina12345")
        val activity = App.launch()
        App.signIn(activity, "nina.notif@example.com", "nina12345")
        App.until { "Security" in App.texts(activity) }
        App.tap(activity, "Notifications")
        App.until { "Newsletter" in App.texts(activity) }
        assertEquals(listOf(false, false, false, false), ticked(activity))

        App.tap(box(activity, R.id.newsletterNotificationRowComponent))
        App.tap(box(activity, R.id.promoNotificationRowComponent))
        App.picture(activity, "notifications-ticked")
        App.tap(activity, "Save")
        App.until { "Security" in App.texts(activity) }

        App.tap(activity, "Notifications")
        App.until { "Newsletter" in App.texts(activity) }
        App.picture(activity, "notifications-saved")
        assertEquals(listOf(true, false, true, false), ticked(activity))

        // Its saved-searches button opens the favourites tab on its searches page.
        App.tap(activity, activity.getString(R.string.edit_account_notifications_save_ads))
        assertTrue(App.until { activity.findViewById<BottomNavigationView>(R.id.navbar).selectedItemId == R.id.nav_action_favorits })
        // (the closed loading screen's exit animation stays drawn over the window under the host)
        App.picture(App.fragment(activity, "FavoritesPagerFragment_TAG")!!.requireView(), "notifications-saved-searches")
        assertEquals(1, (App.find(App.window(activity)) { it is TabLayout } as TabLayout).selectedTabPosition)
    }
}
