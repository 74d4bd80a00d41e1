package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oblera.scm.nextgenapp.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pt.soldatro.soldatro.root.RootActivity
import pt.soldatro.soldatro.views.CustomSearchView
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent
import java.io.File

/**
 * What a user does from the program's start, for the tests (they run on start.HostRunner,
 * which also starts the local back-end): launch RootActivity, pick a tab, sign in through the
 * form, tap and type, read what the screen shows.
 */
object App {

    /** Launches the launcher activity as Android does, optionally with an intent (a link, a push tap). */
    @JvmStatic
    @JvmOverloads
    fun launch(intent: Intent? = null): RootActivity {
        val controller = if (intent == null) Robolectric.buildActivity(RootActivity::class.java)
        else Robolectric.buildActivity(RootActivity::class.java, intent)
        val activity = controller.setup().get()
        controllers[activity] = controller
        settle()
        return activity
    }

    /** Starts the activity that [from] asked Android to start last, and returns it. */
    @JvmStatic
    fun next(from: Activity): Activity {
        val intent = requireNotNull(shadowOf(from).nextStartedActivity) { "no activity was started" }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        settle()
        return controller.get()
    }

    private val controllers = java.util.WeakHashMap<Activity, org.robolectric.android.controller.ActivityController<out Activity>>()

    /** Turns the screen: Android builds [activity] anew from its saved state, as it does on a rotation; returns the new one. */
    @JvmStatic
    fun turn(activity: Activity): Activity {
        val controller = controllers.remove(activity)!!.recreate()
        controllers[controller.get()] = controller
        return controller.get()
    }

    /** [below] goes to the background as Android moves it when [next] (from App.next) opens over it. */
    @JvmStatic
    fun cover(below: Activity) {
        controllers.getValue(below).pause().stop()
        settle()
    }

    /**
     * Closes [top] (as its back arrow does) and brings the covered [below] back to the front; a
     * result [top] set goes to [below] as Android hands it back.
     */
    @JvmStatic
    fun close(top: Activity, below: Activity) {
        top.finish()
        val result = shadowOf(top)
        if (result.resultCode != Activity.RESULT_CANCELED) shadowOf(below).receiveResult(top.intent, result.resultCode, result.resultIntent)
        controllers[top]?.pause()?.stop()?.destroy()
        controllers.getValue(below).restart().resume()
        settle()
    }

    /** Hands the result [from] finished with to [to], which started it for a result, as Android does. */
    @JvmStatic
    fun result(from: Activity, to: Activity) {
        check(from.isFinishing) { "$from has not finished" }
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        settle()
    }

    /** Idles the main looper until it has had nothing to run for 0.7 s (30 s at most). */
    @JvmStatic
    fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 30_000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 700) {
            if (!looper.isIdle) quietSince = System.currentTimeMillis()
            looper.idle()
            Thread.sleep(20)
        }
    }

    /** Idles the main looper until [done] holds (30 s at most), for answers that come late. */
    @JvmStatic
    fun until(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /** Taps a bottom tab (R.id.nav_action_ads, …_favorits, …_insert, …_messaging, …_account). */
    @JvmStatic
    fun tab(activity: Activity, id: Int) {
        activity.findViewById<BottomNavigationView>(R.id.navbar).selectedItemId = id
        settle()
    }

    /** Signs in as a user does: the account tab's notice, its button, the form, "sign in". */
    @JvmStatic
    fun signIn(activity: Activity, email: String, password: String) {
        tab(activity, R.id.nav_action_account)
        tap(shown(activity, R.id.noticeButton))
        type(activity.findViewById<CJTextInputComponent>(R.id.email_input).editTextView, email)
        type(activity.findViewById<CJTextInputComponent>(R.id.password_input).editTextView, password)
        tap(activity.findViewById(R.id.mainButton))
    }

    /** Launches the program and signs in (as [signIn]); returns once the sign-in form has closed. */
    @JvmStatic
    fun signedIn(email: String, password: String): RootActivity {
        val activity = launch()
        signIn(activity, email, password)
        until { activity.findViewById<View>(R.id.email_input)?.isShown != true }
        return activity
    }

    /** Searches [words] in the ads tab's search box and saves the search from the list (its notice's button). */
    @JvmStatic
    fun saveSearch(activity: Activity, words: String) {
        val search = activity.findViewById<CustomSearchView>(R.id.txt_search)
        type(search, words)
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        tap(activity, activity.getString(R.string.action_save_search))
        tap(activity, activity.getString(R.string.info_modal_button))
    }

    @JvmStatic
    fun tap(view: View) {
        check(view.isShown) { "$view is not shown" }
        view.performClick()
        settle()
    }

    @JvmStatic
    fun type(field: EditText, text: String) {
        field.requestFocus()
        field.setText(text)
        settle()
    }

    /** The top window: the dialog showing last, or else the activity's. */
    @JvmStatic
    fun window(activity: Activity): View {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        return if (dialog != null && dialog.isShowing) dialog.window!!.decorView
        else activity.window.decorView
    }

    /** The shown view in the top window whose text is [text] (a dialog's, a button's, a row's). */
    @JvmStatic
    fun find(activity: Activity, text: String): View? = find(window(activity)) { it is TextView && it.text.toString() == text }

    /** The first shown view under [root] (a window, a page, a row) that [match] holds for, or null. */
    @JvmStatic
    fun find(root: View, match: (View) -> Boolean): View? = views(root, match).firstOrNull()

    /** The shown views under [root] that [match] holds for, in the tree's order (a list's rows each give theirs). */
    @JvmStatic
    fun views(root: View, match: (View) -> Boolean): List<View> {
        val views = mutableListOf<View>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (match(view)) views += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return views
    }

    /** The list row (a RecyclerView's child) that holds [view], or null. */
    @JvmStatic
    fun row(view: View): View? = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is RecyclerView }

    /** The list row that shows [text] on screen, or null. */
    @JvmStatic
    fun row(activity: Activity, text: String): View? = find(activity, text)?.let { row(it) }

    /** Taps the shown view whose text is [text], or the nearest clickable parent of it (a list's row: its item click). */
    @JvmStatic
    fun tap(activity: Activity, text: String) {
        var view: View? = requireNotNull(find(activity, text)) { "no \"$text\" on screen: ${texts(activity)}" }
        while (view != null && !view.isClickable) {
            val list = view.parent as? android.widget.AdapterView<*>
            if (list != null) {
                val position = list.getPositionForView(view)
                list.performItemClick(view, position, list.getItemIdAtPosition(position))
                settle()
                return
            }
            view = view.parent as? View
        }
        tap(requireNotNull(view) { "\"$text\" is not clickable" })
    }

    /** The texts the top window shows, in order (a field shows its text or its hint). */
    @JvmStatic
    fun texts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        collect(window(activity), texts)
        return texts
    }

    /** Writes a PNG of the activity's window to target/screens/NAME.png. */
    @JvmStatic
    fun picture(activity: Activity, name: String) {
        StartScreen.write(window(activity), File(System.getProperty("basedir"), "target/screens/$name.png"))
    }

    /** Writes a PNG of one view, all of it (a whole page in a scroll view), to target/screens/NAME.png. */
    @JvmStatic
    fun picture(view: View, name: String) {
        StartScreen.write(view, File(System.getProperty("basedir"), "target/screens/$name.png"))
    }

    /** The view with [id] shown on the screen of the top window (other tabs and pager pages keep theirs). */
    @JvmStatic
    fun shown(activity: Activity, id: Int): View =
        requireNotNull(find(window(activity)) { it.id == id && it.getGlobalVisibleRect(android.graphics.Rect()) }) {
            "no shown view ${activity.resources.getResourceName(id)}"
        }

    /** The fragment shown under [tag] in the activity or any fragment inside it, or null. */
    @JvmStatic
    fun fragment(activity: FragmentActivity, tag: String): androidx.fragment.app.Fragment? {
        fun search(fm: androidx.fragment.app.FragmentManager): androidx.fragment.app.Fragment? =
            fm.findFragmentByTag(tag) ?: fm.fragments.firstNotNullOfOrNull { search(it.childFragmentManager) }
        return search(activity.supportFragmentManager)
    }

    /** The activity's fragments and, after them, all fragments inside each. */
    @JvmStatic
    fun fragments(activity: FragmentActivity): List<androidx.fragment.app.Fragment> {
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
            fm.fragments + fm.fragments.flatMap { all(it.childFragmentManager) }
        return all(activity.supportFragmentManager)
    }

    /**
     * Test data: a new account on the local back-end, made as the sign-up form makes it (not yet
     * activated). Returns the activation code the back-end mailed to it.
     */
    @JvmStatic
    fun newAccount(email: String, password: String): String {
        val connection = java.net.URL(System.getProperty("app.backend.url") + "/private/accounts/sign_up").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("$email:$password".toByteArray()))
        connection.doOutput = true
        connection.outputStream.close()
        check(connection.responseCode / 100 == 2) { "sign-up of $email: ${connection.responseCode}" }
        return mail(email).substringAfter("code=").substringBefore(" ")
    }

    /** Test data: a new account on the local back-end, activated as the link mailed to it does. */
    @JvmStatic
    fun activeAccount(email: String, password: String) {
        val code = newAccount(email, password)
        val connection = java.net.URL(System.getProperty("app.backend.url") + "/public/accounts/activate?code=$code").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        check(connection.responseCode / 100 == 2) { "activation of $email: ${connection.responseCode}" }
    }

    /** The last mail or text message the local back-end sent to [to]. */
    @JvmStatic
    fun mail(to: String): String = localserver.LocalBackend.sent().last { it.startsWith("$to: ") }

    private fun collect(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is EditText) into += view.text.ifEmpty { view.hint ?: "" }.toString()
        else if (view is TextView && view.text.isNotEmpty()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }
}
