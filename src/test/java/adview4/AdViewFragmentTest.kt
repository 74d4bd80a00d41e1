/*
 * Drives the ad page end to end under Robolectric: each test starts the app through App, opens an
 * ad by tapping the ads tab's first row and moving the ad pager to the wanted id, then acts on the
 * page and checks shown texts, started intents or the messages LocalBackend recorded as sent. The
 * private helpers walk the view tree so one page, dialog or window can be searched on its own.
 * openAd and the adapter extension ad read the pager's private ad list by reflection to turn an ad
 * id into a pager position. The sign-in, field and dialog helpers expect their screen to be on top
 * already, so tests call them right after the tap that opens it.
 */
package adview4

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.github.chrisbanes.photoview.PhotoView
import com.oblera.scm.nextgenapp.R
import eu.fenrifen.configurator.expectations.KeyValueStorage
import localserver.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.submodels.Ad
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent
import start.App
import start.HostRunner

/**
 * Viewing an ad from the program's start: the ads tab, a tap on an ad, then a swipe of
 * the ad pager to the ad wanted; signed-in steps sign in through the form the ad page opens, or
 * through the account tab's notice.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdViewFragmentTest {

    /**
     * Depth-first walk that lists the view itself first, then every descendant in child order,
     * hidden ones included; a view that is not a ViewGroup gives a one-element list. It is the
     * base of shown and texts, and it is used directly where hidden views must be counted too.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Only views whose isShown is true can match: the view and every ancestor must be visible. An
     * off-screen pager page or a dismissed form is therefore skipped. Returns null when nothing
     * matches, which tests use to check that a form has closed.
     */
    private fun shown(view: View, match: (View) -> Boolean): View? = views(view).firstOrNull { it.isShown && match(it) }

    /**
     * Text of each shown TextView in tree order. Buttons and EditText extend TextView, so their
     * labels and typed text are included as well.
     */
    private fun texts(view: View): List<String> = views(view).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }

    /** The ads tab's first ad opens the pager, which is swiped to the ad [id]; returns that ad's page. */
    private fun openAd(activity: Activity, id: String): View {
        // The first row of the ads list opens the pager over the list's ads. The pager is then
        // looked up in the activity, not in the row.
        App.tap(activity.findViewById(R.id.clickableArea))
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // first throws when no position holds the id, so a test that names an ad missing from the
        // list fails here, before any tap on the page.
        val index = (0 until pager.adapter!!.itemCount).first { pager.adapter!!.ad(it) == id }
        pager.currentItem = index
        // Settling lets the pager bind and lay out the new page; without it the view holder below
        // could still be missing.
        App.settle()
        // ViewPager2 keeps its pages in an inner RecyclerView, its child at index 0.
        // findViewHolderForAdapterPosition gives null for a page that is not laid out, and the !!
        // then fails the test.
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun RecyclerView.Adapter<*>.ad(position: Int): String? {
        // Reflection on the adapter's private adsList field, so renaming that field breaks openAd
        // and every test that uses it.
        val ads = javaClass.getDeclaredField("adsList").apply { isAccessible = true }.get(this) as List<*>
        // An entry that is not an AdDetailsApiModel, or that has no ad, gives null, so such
        // positions never match an id.
        return (ads[position] as? AdDetailsApiModel)?.ad?.adId
    }

    /** The page's toolbar item: 0 is the heart, 1 is share. */
    private fun toolbarItem(page: View, id: Int): View =
        views(page).first { it is ActionMenuItemView && it.itemData.itemId == id }

    /** Fills and sends the sign-in form an ad page's action opened. */
    private fun signInHere(activity: Activity, email: String, password: String) {
        // The whole window is searched, because the sign-in form opens over the ad page, not
        // inside it.
        val window = activity.window.decorView
        // Text goes into the component's inner edit text, since CJTextInputComponent wraps the
        // EditText.
        App.type((shown(window) { it.id == R.id.email_input } as CJTextInputComponent).editTextView, email)
        App.type((shown(window) { it.id == R.id.password_input } as CJTextInputComponent).editTextView, password)
        // shown returns the first shown match in tree order, so this taps the form's main button
        // only while the form is the first shown view with that id.
        App.tap(shown(window) { it.id == R.id.mainButton }!!)
    }

    /**
     * getGlobalVisibleRect is false for a field that is clipped away entirely, so a field scrolled
     * out of view or hidden behind another screen is not picked. With no match, the cast of null
     * to EditText fails the test.
     */
    private fun field(activity: Activity, id: Int): EditText =
        shown(activity.window.decorView) { it is EditText && it.id == id && it.getGlobalVisibleRect(Rect()) } as EditText

    /** Picks the row of the dialog's list that reads [text]. */
    private fun choose(activity: Activity, text: String) {
        // single fails unless the dialog's window holds exactly one ListView.
        val list = views(App.window(activity)).filterIsInstance<ListView>().single()
        // Each row is searched by the shown texts in its own subtree; first throws when no row
        // reads the text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
        // The row's child index is passed as the adapter position. The two match only while the
        // list is not scrolled, which holds for the short contact dialogs used here.
        list.performItemClick(row, list.indexOfChild(row), 0)
        App.settle()
    }

    /**
     * Matches by the item's shown title against the string resource; the !! fails the test when
     * the item is not in the bar.
     */
    private fun menuText(activity: Activity, text: Int): View =
        shown(activity.window.decorView) { it is ActionMenuItemView && it.text.toString() == activity.getString(text) }!!

    @Test
    fun anAdShowsItsParametersSellerAndLinks() {
        val activity = App.launch()
        // Opening an ad needs no sign-in, so a fresh launch is enough.
        val page = openAd(activity, "1001")
        App.picture(page.findViewById<View>(R.id.sections_view), "ad-1001")
        val bmw = texts(page)
        // Each failure message carries the whole text list, so a missing label can be told apart
        // from a renamed one.
        for (text in listOf("BMW 320d Touring", "Marca", "BMW", "Combustível", "Diesel", "Quilómetros", "145000", "Bruno Costa",
                "See more from this seller", "Share this ad", "Report this ad")) assertTrue("$text in $bmw", text in bmw)

        // A swipe shows the list's next ad, a private seller's, which has no shop to see more of.
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // Ten steps of -25 pixels drag 250 pixels toward the next page, settling after each step
        // so the pager can follow. endFakeDrag then lets the pager snap to a page.
        pager.beginFakeDrag()
        repeat(10) { pager.fakeDragBy(-25f); App.settle() }
        pager.endFakeDrag()
        App.settle()
        assertEquals("1003", pager.adapter!!.ad(pager.currentItem))
        // Reads the texts of the page at the pager's new position only, so the previous ad's title
        // must not appear in them.
        val honda = texts((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView)
        assertTrue(honda.toString(), "Honda PCX 125" in honda && "2 600 €" in honda && "Ana Silva" in honda && "BMW 320d Touring" !in honda)
        assertFalse(honda.toString(), "See more from this seller" in honda)
    }

    @Test
    fun aTapOnAPhotoOpensTheFullScreenGallery() {
        val activity = App.launch()
        val page = openAd(activity, "1001")
        // The photo counter reads first of two photos before any swipe.
        assertTrue("1/2" in texts(page))
        // Picks a photo that is actually on screen, since the page may hold PhotoViews that are
        // clipped.
        val photo = shown(page) { it is PhotoView && it.getGlobalVisibleRect(Rect()) }!!
        // A down and an up at the same point and time make a tap for the photo's touch handling;
        // the coordinates are local to the view.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        App.settle()

        App.picture(activity, "ad-gallery")
        assertNotNull(App.fragment(activity, "FullscreenGalleryFragment_TAG"))
        // A swipe shows the next photo; the close button shows its cross and closes the gallery.
        val gallery = App.shown(activity, R.id.galleryPager) as ViewPager2
        gallery.beginFakeDrag()
        repeat(10) { gallery.fakeDragBy(-25f); App.settle() }
        gallery.endFakeDrag()
        App.settle()
        assertTrue(App.texts(activity).toString(), "2/2" in App.texts(activity))
        val close = App.shown(activity, R.id.closeButton) as ImageButton
        assertNotNull(close.drawable)
        App.tap(close)
        // Closing removes the gallery fragment, so it is no longer found by its tag.
        assertNull(App.fragment(activity, "FullscreenGalleryFragment_TAG"))
    }

    @Test
    fun callShowsTheSellersNumberAndDialsIt() {
        val activity = App.launch()
        // The phone's own dialer and messages apps, which the dialog looks for.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.dialer"
            applicationInfo = ApplicationInfo().apply { packageName = "com.android.dialer"; flags = ApplicationInfo.FLAG_SYSTEM }
        })
        // The call button opens a dialog that lists the contact options for the seller's number.
        App.tap(openAd(activity, "1001").findViewById(R.id.callButton))
        App.picture(activity, "ad-call")
        assertTrue(App.texts(activity).toString(), "934 567 890" in App.texts(activity))
        choose(activity, activity.getString(R.string.contact_call))
        // The shown number with its spaces, as in "934 567 890", is dialled as digits only, here
        // "tel:934567890".
        assertEquals("tel:934567890", shadowOf(activity).nextStartedActivity.dataString)

        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
        App.tap(openAd(activity, "1004").findViewById(R.id.callButton))
        assertTrue(App.texts(activity).toString(), "912 345 678" in App.texts(activity))
        choose(activity, activity.getString(R.string.contact_sms))
        // The SMS option uses the same digits under the sms scheme.
        assertEquals("sms:912345678", shadowOf(activity).nextStartedActivity.dataString)

        // A phone with no app that dials: the call starts nothing and the app goes on.
        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
        App.tap(openAd(activity, "1004").findViewById(R.id.callButton))
        // With activity checks on, the shadow's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent. A null next activity after the tap shows that the dial
        // intent was not started and that the exception did not end the test.
        shadowOf(activity.application).checkActivities(true)
        choose(activity, activity.getString(R.string.contact_call))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun shareHandsTheAdsLinkToTheShareSheet() {
        val activity = App.launch()
        App.tap(toolbarItem(openAd(activity, "1001"), 1))
        // The started intent is a chooser holding the send intent in EXTRA_INTENT. The typed
        // getParcelableExtra overload needs API 33 or later.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only the end of the shared text is checked, so the host part of the link can change
        // without breaking the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/adview?id=1001"))
    }

    @Test
    fun anEmptyEmailIsRefusedAndAWrittenOneReachesTheSeller() {
        val activity = App.launch()
        // Signed out, the e-mail asks to sign in first; then its form opens.
        App.tap(openAd(activity, "1002").findViewById(R.id.messageButton))
        signInHere(activity, "ana@example.com", "ana12345")
        // The button is looked up again on each send, so a form that rebuilds its views is still
        // hit.
        val send = { App.tap(shown(activity.window.decorView) { it.id == R.id.mainButton }!!) }
        App.picture(activity, "ad-email-empty")
        // The form scrolls above its Send button, which shows whole.
        val button = shown(activity.window.decorView) { it.id == R.id.mainButton }!!
        // A clipped button would have a smaller visible rect than its height.
        assertEquals(button.height, Rect().also { button.getGlobalVisibleRect(it) }.height())
        send()
        // The back-end refuses the empty message (body) and the form marks its message field.
        val notice = activity.findViewById<TextView>(R.id.messageNoticeTextView)
        // The notice turning to the error colour is how the refused send shows here.
        assertEquals(activity.getColor(pt.soldatro.core.R.color.cj_errors_light), notice.currentTextColor)

        App.type(field(activity, R.id.messageEditText), "Ainda está disponível?")
        send()
        assertTrue(App.texts(activity).toString(), activity.getString(R.string.info_modal_title) in App.texts(activity))
        // LocalBackend.sent() lists each delivered message as one string: recipient, ad id, sender
        // and body. The match is exact.
        assertTrue(LocalBackend.sent().contains("bruno@example.com: reply to ad 1002 from Ana Silva <ana@example.com>: Ainda está disponível?"))

        App.tap(activity, activity.getString(R.string.info_modal_button))
        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
        App.tap(openAd(activity, "1007").findViewById(R.id.messageButton))
        App.type(field(activity, R.id.messageEditText), "Aceita 600?")
        send()
        assertTrue(LocalBackend.sent().contains("bruno@example.com: reply to ad 1007 from Ana Silva <ana@example.com>: Aceita 600?"))
    }

    /** With the new e-mail form turned off in the configurator, the ad's e-mail is the older reply dialog. */
    @Test
    fun theOlderReplyDialogAsksNoTermsHereAndReachesTheSeller() {
        // The key is set before the app starts, so the ad page reads it when it builds its e-mail
        // action.
        KeyValueStorage().putString("ft_new_send_email", "false")
        try {
            val activity = App.signedIn("ana@example.com", "ana12345")
            App.tab(activity, R.id.nav_action_ads)
            App.tap(openAd(activity, "1002").findViewById(R.id.messageButton))
            App.picture(activity, "ad-email-older-dialog")
            // The terms are asked only where the site requires them (not here).
            assertFalse(App.window(activity).findViewById<View>(R.id.legal_check_text).isShown)
            App.type(App.window(activity).findViewById(R.id.sender_message), "Troca por uma mota?")
            App.tap(activity, activity.getString(R.string.contact_seller_submit))
            assertTrue(LocalBackend.sent().contains("bruno@example.com: reply to ad 1002 from Ana Silva <ana@example.com>: Troca por uma mota?"))
        } finally {
            // Removing the key in finally keeps the older dialog from leaking into later tests,
            // even when an assertion fails.
            KeyValueStorage().remove("ft_new_send_email")
        }
    }

    @Test
    fun chatAsksASignedOutUserToSignInThenOpensTheConversation() {
        val activity = App.launch()
        App.tap(openAd(activity, "1001").findViewById(R.id.messageUsingMessagingButton))
        signInHere(activity, "ana@example.com", "ana12345")
        assertNull(shown(activity.window.decorView) { it.id == R.id.email_input }) // the form closed
        // peek leaves the intent queued, so App.next can still start that activity below.
        val conversation = shadowOf(activity).peekNextStartedActivity()
        val data = conversation.getParcelableExtra("CREATE_CONVERSATION_DATA", CreateConversationData::class.java)!!
        // The conversation is created with the ad's id and the seller's id.
        assertEquals(listOf("1001", "102"), listOf(data.itemId, data.partnerId))
        val screen = App.next(activity)
        App.picture(screen, "ad-chat")
        assertTrue(App.texts(screen).toString(), "BMW 320d Touring" in App.texts(screen))

        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
        App.tap(openAd(activity, "1005").findViewById(R.id.messageUsingMessagingButton))
        // nextStartedActivity takes the intent off the queue, unlike peek above.
        val second = shadowOf(activity).nextStartedActivity.getParcelableExtra("CREATE_CONVERSATION_DATA", CreateConversationData::class.java)!!
        assertEquals("1005", second.itemId)

        // Her own ad offers her no chat.
        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
        // The chat button is still in the page but hidden, so the check reads isShown on it.
        assertFalse(openAd(activity, "1003").findViewById<View>(R.id.messageUsingMessagingButton).isShown)
    }

    @Test
    fun theHeartSavesTheAdWithTheNotificationAnswer() {
        val activity = App.launch()
        // Index 0 is the heart, as toolbarItem's comment says.
        App.tap(toolbarItem(openAd(activity, "1001"), 0))
        // Signed out, the heart asks to sign in first; then it asks about notifications.
        signInHere(activity, "ana@example.com", "ana12345")
        App.picture(activity, "ad-favourite-prompt")
        App.tap(activity, activity.getString(R.string.notify_user_favorite_button))
        // The saved ads come from the legacy ServiceLocator's account manager, so the check reads
        // saved state, not the icon.
        val saved = pt.soldatro.legacy.ServiceLocator.getAccountManager().savedAdsManager!!
        assertTrue(saved.containsAdId("1001"))

        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
        val house = openAd(activity, "1005")
        App.tap(toolbarItem(house, 0))
        // Its close icon answers no: the ad is saved all the same.
        App.tap(App.shown(activity, R.id.closeIcon))
        assertTrue(saved.containsAdId("1005"))

        // A saved ad's heart asks before it removes the ad.
        App.tap(toolbarItem(house, 0))
        assertTrue(App.texts(activity).toString(), activity.getString(R.string.dialog_title_saved_ad_remove) in App.texts(activity))
        // The yes button is in the confirmation dialog's window, not in the activity's own view
        // tree.
        App.tap(App.window(activity).findViewById(R.id.yes))
        assertFalse(saved.containsAdId("1005"))
    }

    @Test
    fun aFavouriteSavedFromTheListTakesANote() {
        val activity = App.launch()
        App.signIn(activity, "ana@example.com", "ana12345")
        App.tab(activity, R.id.nav_action_ads)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Scrolls to each position in turn until the wanted title is shown. firstNotNullOf throws
        // when no position shows it.
        val row = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            App.settle()
            shown(list) { it is TextView && it.text.toString() == "Portátil 15 polegadas 16GB RAM" }
                ?.let { title -> generateSequence(title) { it.parent as? View }.first { it.parent === list } }
        }
        App.tap(row.findViewById(R.id.save_ad))
        App.tap(activity, activity.getString(R.string.notify_user_favorite_button))
        // Back to the top, so openAd's tap lands on the list's first ad.
        list.scrollToPosition(0)
        App.settle()

        val page = openAd(activity, "1007")
        // The notes section shows on the page because the ad was saved from the list.
        val note = shown(page) { it.id == R.id.textInputNotesView }!!
        App.tap(note)
        App.type(field(activity, R.id.messageEditText), "Ligar ao fim da tarde")
        App.tap(menuText(activity, R.string.edit_account_save))
        App.picture(page.findViewById<View>(R.id.sections_view), "ad-note")
        assertTrue(texts(page).toString(), "Ligar ao fim da tarde" in texts(page))

        App.tap(note)
        App.type(field(activity, R.id.messageEditText), "Ligar de manhã")
        App.tap(menuText(activity, R.string.edit_account_save))
        // A second save replaces the note shown on the page.
        assertTrue(texts(page).toString(), "Ligar de manhã" in texts(page))

        // Unchanged text saves nothing: the note screen stays open.
        App.tap(note)
        App.tap(menuText(activity, R.string.edit_account_save))
        // The delete button is part of the note screen, so finding it shown means the screen did
        // not close.
        assertNotNull(shown(activity.window.decorView) { it.id == R.id.deleteNoteButton })

        // An ad saved with its page's heart (the list's answer is kept: no prompt) opens with its
        // note section too.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
        // The heart on an unsaved ad's page; with no prompt it saves the ad right away.
        App.tap(toolbarItem(openAd(activity, "1002"), 0))
        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
        val fiat = openAd(activity, "1002")
        App.tap(shown(fiat) { it.id == R.id.textInputNotesView }!!)
        App.type(field(activity, R.id.messageEditText), "Ver o carro no sábado")
        App.tap(menuText(activity, R.string.edit_account_save))
        assertTrue(texts(fiat).toString(), "Ver o carro no sábado" in texts(fiat))
    }

    @Test
    fun theLocationOpensTheRouteInAMapsApp() {
        val activity = App.launch()
        // The location map on the page; a tap starts a route intent.
        App.tap(shown(openAd(activity, "1001")) { it.id == R.id.imgview }!!)
        val route = shadowOf(activity).nextStartedActivity
        // The intent names the maps app's package explicitly, and its data is a place link that
        // includes the ad's area.
        assertEquals("com.google.android.apps.maps", route.component!!.packageName)
        assertTrue(route.dataString, route.dataString!!.startsWith("https://www.google.pt/maps/place/") && "Bonfim" in route.dataString!!)

        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
        val map = shown(openAd(activity, "1004")) { it.id == R.id.imgview }!!
        App.tap(map)
        assertTrue("Belém" in shadowOf(activity).nextStartedActivity.dataString!!)
        // Without a maps app the route opens the maps app's store page (in the browser).
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps"))
        // Registers a browser that resolves the store link. Only the store link resolves; the maps
        // app itself is never installed.
        shadowOf(activity.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.browser"; name = "Browser" }
        })
        // From here on an intent that resolves to nothing fails to start, so the explicit maps
        // intent fails and the page falls back to the store link.
        shadowOf(activity.application).checkActivities(true)
        App.tap(map)
        assertEquals(store.dataString, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aSignedOutReportAsksToSignInThenTakesAReasonAndAMessage() {
        val activity = App.launch()
        App.tap(openAd(activity, "1002").findViewById(R.id.adReportView))
        signInHere(activity, "ana@example.com", "ana12345")
        val reasons = App.texts(activity)
        assertTrue(reasons.toString(), reasons.containsAll(listOf("Fraude ou burla", "Anúncio duplicado", "Categoria errada", "Já foi vendido")))
        App.tap(activity, "Anúncio duplicado")
        // A message longer than the form's 1024 characters cannot be sent.
        App.type(field(activity, R.id.messageEditText), "x".repeat(1025))
        assertFalse(menuText(activity, R.string.report_ad_page_message_submit).isEnabled)
        App.type(field(activity, R.id.messageEditText), "O mesmo carro está noutro anúncio")
        // Shortening the message turns the item back on; the send depends on this state.
        assertTrue(menuText(activity, R.string.report_ad_page_message_submit).isEnabled)
        App.tap(menuText(activity, R.string.report_ad_page_message_submit))
        App.picture(activity, "ad-report-sent")
        assertTrue(App.texts(activity).toString(), activity.getString(R.string.report_ad_successfully_submitted_title) in App.texts(activity))
        // The report reaches the report address with the ad id, a code for the picked reason and
        // the message.
        assertTrue(LocalBackend.sent().contains("denuncias@marketplace.example: report on ad 1002: duplicate: O mesmo carro está noutro anúncio"))

        // Signed in, the report goes straight to its reasons.
        App.tap(activity, activity.getString(pt.soldatro.core.R.string.cj_alert_positive_button_text))
        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
        App.tap(openAd(activity, "1001").findViewById(R.id.adReportView))
        App.tap(activity, "Já foi vendido")
        App.type(field(activity, R.id.messageEditText), "Vendido na semana passada")
        App.tap(menuText(activity, R.string.report_ad_page_message_submit))
        assertTrue(LocalBackend.sent().contains("denuncias@marketplace.example: report on ad 1001: sold: Vendido na semana passada"))
    }

    @Test
    fun theShopPageShowsTheShopAndItsAdsAndTakesAnEmail() {
        val activity = App.launch()
        App.signIn(activity, "ana@example.com", "ana12345")
        App.tab(activity, R.id.nav_action_ads)
        App.tap(openAd(activity, "1005").findViewById(R.id.seeMoreFromPartner))
        // requireView fails the test when the shop fragment has no view yet.
        val shop = App.fragment(activity, "PartnerFragment_TAG")!!.requireView()
        App.picture(activity, "ad-shop")
        val shown = texts(shop)
        assertTrue(shown.toString(), shown.containsAll(listOf("Auto Costa", "Rua do Ouro 10, Porto", "About this advertiser")))
        // The shop's ads: its seller's, none of Ana's.
        val sellers = views(shop).filter { it.id == R.id.row_ad_partner }.map { (it as TextView).text.toString() }
        assertTrue(sellers.toString(), sellers.isNotEmpty() && sellers.all { it == "Bruno Costa" })
        assertFalse(shown.toString(), "Telemóvel Android 128GB" in shown)
        // The shop's filters count and sort the shop's four ads only.
        App.tap(menuText(activity, R.string.main_menu_top_bar_filters))
        // Picks the cheapest-first sort in the filters.
        App.tap(activity, "Mais baratos")
        App.picture(activity, "ad-shop-filters")
        // The search button's label carries the result count, here 4, so tapping it by that text
        // also checks the count.
        App.tap(activity, activity.getString(R.string.action_search_with_results, 4))
        val sorted = App.fragment(activity, "PartnerFragment_TAG")!!.requireView()
        val sortedSellers = views(sorted).filter { it.id == R.id.row_ad_partner }.map { (it as TextView).text.toString() }
        assertTrue(sortedSellers.toString(), sortedSellers.isNotEmpty() && sortedSellers.all { it == "Bruno Costa" })
        // Cheapest first, the laptop heads the list.
        assertEquals("Portátil 15 polegadas 16GB RAM", views(sorted).first { it.id == R.id.row_ad_title }.let { (it as TextView).text.toString() })
        // On a phone the e-mail button is the bar under the list; the header has none.
        assertEquals(1, views(shop).count { it.isShown && it.id == pt.soldatro.core.R.id.partnerEmailRoundedButtonComponent })

        // On the phone layout only the bar's button is shown, so shown finds that one.
        App.tap(shown(shop) { it.id == pt.soldatro.core.R.id.partnerEmailRoundedButtonComponent }!!)
        // The back-end refuses an empty message and the form says so.
        App.tap(activity.findViewById(R.id.mainButton))
        // The error shows in a snack bar when there is one, else as a toast.
        val snack = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text ?: ShadowToast.getTextOfLatestToast()
        assertEquals(activity.getString(pt.soldatro.core.R.string.generic_technical_error_message), snack?.toString())
        App.type(field(activity, R.id.messageEditText), "Têm mais carrinhas?")
        App.tap(activity.findViewById(R.id.mainButton))
        assertTrue(LocalBackend.sent().contains("bruno@example.com: message from Ana Silva (101): Têm mais carrinhas?"))
    }

    @Test
    fun aSignedOutVisitorSignsInFromTheShopPageAndWritesTheEmail() {
        val activity = App.launch()
        App.tap(openAd(activity, "1005").findViewById(R.id.seeMoreFromPartner))
        val shop = App.fragment(activity, "PartnerFragment_TAG")!!.requireView()
        App.tap(shown(shop) { it.id == pt.soldatro.core.R.id.partnerEmailRoundedButtonComponent }!!)
        App.type(activity.findViewById<CJTextInputComponent>(R.id.email_input).editTextView, "ana@example.com")
        App.type(activity.findViewById<CJTextInputComponent>(R.id.password_input).editTextView, "ana12345")
        App.tap(activity.findViewById(R.id.mainButton))
        // Signed in, the sign-in form closes and the e-mail form the visitor asked for opens.
        assertTrue(App.until { activity.findViewById<View>(R.id.email_input)?.isShown != true })
        App.type(field(activity, R.id.messageEditText), "Fazem entregas?")
        App.tap(activity.findViewById(R.id.mainButton))
        assertTrue(LocalBackend.sent().contains("bruno@example.com: message from Ana Silva (101): Fazem entregas?"))
    }

    @Test
    fun aHouseShowsItsCreditOfferAndARentalItsCalendar() {
        val activity = App.launch()
        val house = texts(openAd(activity, "1005"))
        // The credit offer's text can go on after this opening, so only its start is matched.
        assertTrue(house.toString(), house.any { it.startsWith("Financie a sua casa em até 40 anos.") })

        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
        val rental = openAd(activity, "1004")
        App.picture(rental.findViewById<View>(R.id.sections_view), "ad-calendar")
        // The credit offer shows only for the house, not for the rental.
        assertNull(shown(rental) { it is TextView && it.text.startsWith("Financie") })
        App.tap(shown(rental) { it.id == R.id.calendarSelectorComponent }!!)
        // The calendar opens as its own fragment, found by its tag.
        assertNotNull(App.fragment(activity, "AD_CALENDAR_FRAGMENT_TAG"))
    }

    @Test
    fun anAdHandedOnInAParcelKeepsItsChat() {
        val activity = App.launch()
        openAd(activity, "1001")
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager).adapter!!
        // Reads the same private adsList as the ad extension, to take the ad model the page was
        // built from.
        val ads = pager.javaClass.getDeclaredField("adsList").apply { isAccessible = true }.get(pager) as List<*>
        val ad = ads.filterIsInstance<AdDetailsApiModel>().first { it.ad?.adId == "1001" }.ad!!
        assertTrue(ad.supportsMessaging)
        // setDataPosition(0) rewinds the parcel after writing; without it reading would start at
        // the end of the data.
        val parcel = Parcel.obtain().apply { ad.writeToParcel(this, 0); setDataPosition(0) }
        // The messaging flag must survive writing and reading the parcel, so an ad handed on to
        // another screen keeps its chat.
        assertTrue(Ad.CREATOR.createFromParcel(parcel).supportsMessaging)
    }
}
