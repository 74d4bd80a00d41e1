package account

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import start.App

/** What the account tab's job tests share: signing in to the account screen, finding rows and views shown. */
object AccountScreens {

    /** Launches the program and signs in through the account tab; returns on the account screen. */
    fun signedIn(email: String = "ana@example.com", password: String = "ana12345"): Activity {
        val activity = App.launch()
        App.signIn(activity, email, password)
        App.until { "Personal data" in App.texts(activity) }
        return activity
    }

    /** The list row (a RecyclerView child) that shows [text] on screen, or null. */
    fun row(activity: Activity, text: String): View? {
        var view: View = App.find(activity, text) ?: return null
        while (view.parent !is RecyclerView) view = view.parent as? View ?: return null
        return view
    }

    /** The last shown view with [id] in the top window (the screen on top when several hold one). */
    fun shown(activity: Activity, id: Int): View? {
        fun all(view: View): List<View> = if (!view.isShown) emptyList() else
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())
        return all(App.window(activity)).lastOrNull { it.id == id }
    }

    /** Opens my ads and waits for the active tab's row of [title]. */
    fun myAds(activity: Activity, title: String = "Honda PCX 125") {
        App.tap(activity, "My ads")
        App.until { row(activity, title) != null }
    }

    /** Opens the buy options of one of my ads from its row's promote button. */
    fun promote(activity: Activity, title: String) {
        App.tap(row(activity, title)!!.findViewById(R.id.myAdTordaNex))
        App.until { activity.getString(R.string.buy_options_selector_title) in App.texts(activity) && "Topo 7d" in App.texts(activity) }
    }
}
