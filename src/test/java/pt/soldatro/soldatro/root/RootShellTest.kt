package pt.soldatro.soldatro.root

import android.Manifest
import android.content.pm.PackageManager
import com.oblera.scm.nextgenapp.R
import localserver.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLog
import start.App
import start.HostRunner

/** What the root screen asks of the user at the start: update the app, consent to ads, allow notifications. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(HostRunner::class)
class RootShellTest {

    @Test
    fun anAppBelowTheConfigsRequiredVersionAsksToUpdate() {
        LocalBackend.requiredAppVersion = "12.19"
        try {
            val activity = App.launch()
            App.picture(activity, "root-update")
            assertNotNull(App.find(activity, activity.getString(R.string.update_app_title)))
            // Update asks the store for the update; without the store here the check fails and the app closes, as for Cancel.
            App.tap(activity, activity.getString(pt.soldatro.common.R.string.button_update))
            App.until { activity.isFinishing }
            assertTrue(activity.isFinishing)
        } finally {
            LocalBackend.requiredAppVersion = null
        }
    }

    @Test
    fun theStartAsksForAdConsentAndNoFormIsRequired() {
        val activity = App.launch()
        assertEquals(listOf("consent info update: not required"), ShadowLog.getLogsForTag("Consent").map { it.msg })
        // No consent is required here, so no form covers the ads.
        assertEquals(activity.window.decorView, App.window(activity))
        assertTrue(App.texts(activity).contains(activity.getString(R.string.nav_action_ads)))
    }

    @Test
    fun aRefusedNotificationPermissionIsExplainedOnce() {
        val activity = App.launch()
        App.signIn(activity, "ana@example.com", "ana12345")
        App.until { shadowOf(activity).lastRequestedPermission != null }
        // A refusal is answered with a note.
        val first = refuse(activity)
        assertNotNull(App.find(activity, activity.getString(R.string.post_notification_permission_denied_title)))
        App.tap(activity, activity.getString(R.string.button_ok))

        // Signed in again, after the refusal Android has the app explain first; Allow asks the system again.
        App.tab(activity, R.id.nav_action_account)
        App.tap(App.shown(activity, R.id.optionsImageView))
        App.tap(activity, activity.getString(R.string.more_settings_logout))
        App.tap(activity, activity.getString(R.string.button_yes))
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        App.signIn(activity, "ana@example.com", "ana12345")
        App.until { App.find(activity, activity.getString(R.string.post_notification_rationale_title)) != null }
        App.picture(activity, "root-notification-rationale")
        App.tap(activity, activity.getString(R.string.post_notification_rationale_allow_button))
        // A second refusal shows no note.
        assertNotSame(first, refuse(activity))
        assertNull(App.find(activity, activity.getString(R.string.post_notification_permission_denied_title)))
    }

    private fun refuse(activity: RootActivity): ShadowActivity.PermissionsRequest {
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0])
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        App.settle()
        return asked
    }
}
