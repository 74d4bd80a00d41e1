package account

import android.app.Activity
import android.view.View
import com.oblera.scm.nextgenapp.R
import start.App

/** What the account tab's tests share: signing in to the account screen, views shown, my ads and an ad's buy options. */
object AccountScreens {

    /** Launches the program and signs in through the account tab; returns on the account screen. */
    fun signedIn(email: String = "ana@example.com", password: String = "ana12345"): Activity =
        App.signedIn(email, password).also { activity -> App.until { "Personal data" in App.texts(activity) } }

    /** The last shown view with [id] in the top window (the screen on top when several hold one). */
    fun shown(activity: Activity, id: Int): View? = App.views(App.window(activity)) { it.id == id }.lastOrNull()

    /** Opens my ads and waits for the active tab's row of [title]. */
    fun myAds(activity: Activity, title: String = "Honda PCX 125") {
        App.tap(activity, "My ads")
        App.until { App.row(activity, title) != null }
    }

    /** Opens the buy options of one of my ads from its row's promote button. */
    fun promote(activity: Activity, title: String) {
        App.tap(App.row(activity, title)!!.findViewById(R.id.myAdTordaNex))
        App.until { activity.getString(R.string.buy_options_selector_title) in App.texts(activity) && "Topo 7d" in App.texts(activity) }
    }
}
