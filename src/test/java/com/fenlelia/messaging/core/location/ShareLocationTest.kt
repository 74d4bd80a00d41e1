package com.fenlelia.messaging.core.location

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.fenlelia.messaging.core.Chat
import com.fenlelia.messaging.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import start.App
import start.HostRunner

/**
 * From the conversation the buyer opens the location picker, drags the map onto a place
 * and sends it (Send while the centre has no address, out at sea, sends nothing); the seller sees
 * the location message and tapping it opens a maps app.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareLocationTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Drags the picker's map by (dx, dy) dp in small steps, as a finger does. */
    private fun drag(picker: Activity, dx: Float, dy: Float) {
        val map = (picker as FragmentActivity).supportFragmentManager.findFragmentById(R.id.mc_location_map)!!.requireView()
        val density = picker.resources.displayMetrics.density
        val start = SystemClock.uptimeMillis()
        var x = map.width / 2f
        var y = map.height / 2f
        fun touch(action: Int) = map.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN)
        repeat(10) {
            x += dx * density / 10
            y += dy * density / 10
            touch(MotionEvent.ACTION_MOVE)
        }
        touch(MotionEvent.ACTION_UP)
        App.settle()
    }

    /** Opens the location picker from the reply bar's attachment options. */
    private fun openPicker(conversation: Activity): Activity {
        if (!conversation.findViewById<View>(R.id.mc_add_location).isShown) App.tap(conversation.findViewById(R.id.mc_show_attachment_options))
        App.tap(conversation.findViewById(R.id.mc_add_location))
        return App.next(conversation)
    }

    private fun bubble(picker: Activity) = picker.findViewById<android.widget.TextView>(R.id.mc_location_bubble)

    /**
     * The map opens on (0, 0) at the zoom that shows the world 1024 dp wide, so a place at (lat, lon)
     * comes under the centre's marker after a drag of (-lon, lat) × 1024 / 360 dp.
     */
    private fun dragTo(picker: Activity, latitude: Double, longitude: Double) =
        drag(picker, (-longitude * 1024 / 360).toFloat(), (latitude * 1024 / 360).toFloat())

    @Test
    fun theBuyerSendsTwoPlacesTheSellerOpensOne() {
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.apps.maps.Maps")
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("geo")
        })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val root = App.launch()
        App.signIn(root, "bruno@example.com", "bruno12345")
        val buyer = Chat.writeAbout(root, "Apartamento T2 em Belém", "Localização: onde nos encontramos?")

        val picker = openPicker(buyer)
        // The map opens out at sea, where there is no address: nothing can be sent from there.
        assertTrue(App.until { bubble(picker).isShown })
        assertEquals(picker.getString(R.string.mc_location_info_error), bubble(picker).text.toString())
        App.tap(picker.findViewById(R.id.mc_location_send))
        assertEquals(picker.getString(R.string.mc_location_error), ShadowToast.getTextOfLatestToast())
        assertFalse(picker.isFinishing)
        App.picture(picker, "61-at-sea")

        dragTo(picker, 41.1496, -8.596) // Bonfim, Porto
        assertTrue(App.until { bubble(picker).isShown && bubble(picker).text.toString() != picker.getString(R.string.mc_location_info_error) })
        val porto = bubble(picker).text.toString()
        assertTrue(porto, "Bonfim" in porto)
        App.picture(picker, "61-picker")
        App.tap(picker.findViewById(R.id.mc_location_send))
        assertTrue(picker.isFinishing)
        App.close(picker, buyer)
        assertTrue(App.texts(buyer).toString(), App.until { porto in App.texts(buyer) && "Bonfim, 4300-001 Porto, Portugal" in App.texts(buyer) })

        val second = openPicker(buyer)
        dragTo(second, 38.6979, -9.2066) // Belém, Lisboa
        assertTrue(App.until { bubble(second).isShown && bubble(second).text.toString() != second.getString(R.string.mc_location_info_error) })
        val lisboa = bubble(second).text.toString()
        assertTrue(lisboa, "Belém" in lisboa)
        App.tap(second.findViewById(R.id.mc_location_send))
        App.close(second, buyer)
        val sending = buyer.getString(R.string.mc_message_view_sending)
        assertTrue(App.texts(buyer).toString(), App.until { App.texts(buyer).let { lisboa in it && sending !in it } })
        App.picture(buyer, "61-sent")
        App.close(buyer, root)

        Chat.switchTo(root, "ana@example.com", "ana12345")
        Chat.inbox(root, "Bruno Costa")
        val seller = Chat.open(root, "Apartamento T2 em Belém")
        val address = "Belém, 1400-001 Lisboa, Portugal"
        assertTrue(App.texts(seller).toString(), App.until { App.find(seller, lisboa) != null && App.find(seller, address) != null })
        App.picture(seller, "61-received")
        App.tap(seller, address)
        val opened = requireNotNull(shadowOf(seller).nextStartedActivity) { "no maps app was started" }
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("com.google.android.apps.maps", opened.`package`)
        assertTrue(opened.dataString, opened.dataString!!.startsWith("geo:0,0?q=38.69"))
    }
}
