package pt.soldatro.soldatro.solranor.v2

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPopupMenu
import pt.soldatro.soldatro.adedit.EditAdActivity
import pt.soldatro.soldatro.root.RootActivity
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent
import start.App
import start.HostRunner
import java.io.File
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

/**
 * From the program's start: a signed-in user fills the "Insert ad" tab's wizard through its
 * pickers (category, a list and a number parameter, title, description, two photos, a postcode) and
 * publishes; the empty-title check stops a submit; a rental's calendar sets its availability; my ads' Edit
 * opens the wizard filled with the ad and a changed title reaches the back-end and my ads' list.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdInsertionTest {

    @Test
    fun postsAnAdWithTwoPhotosAndAPostcodeAndSeesItInMyAds() {
        val activity = form()
        category(activity, "Imóveis", "Apartamentos")
        App.tap(activity, "Tipologia")
        App.tap(activity, "T2")
        text(activity, "Preço", "350")
        text(activity, "Title", "T2 com varanda em Paranhos")
        text(activity, "Description", "Perto do metro, cozinha equipada")
        photos(activity, Color.RED, Color.GREEN)
        postcode(activity, "4200-001", "Paranhos")
        assertTrue(App.texts(activity).containsAll(listOf("T2", "350", "T2 com varanda em Paranhos", "4200-001 Paranhos")))
        App.picture(activity, "ad-insertion-form")

        App.tap(activity, "Publish ad")
        assertTrue(App.until { App.find(activity, "Your ad was sent. Promote it to get more views.") != null })
        App.picture(activity, "ad-insertion-success")
        val ad = published("T2 com varanda em Paranhos")!!
        assertEquals(2, ad.getAsJsonArray("images").size())
        assertEquals("350", ad.getAsJsonObject("list_price").get("price_value").asString)
        assertEquals("2", ad.getAsJsonObject("ad_details").getAsJsonObject("rooms").getAsJsonObject("single").get("code").asString)
        assertTrue(ad.get("locations").toString().contains("131202"))

        App.tap(activity, "Back to the ads")
        App.tab(activity, R.id.nav_action_account)
        App.tap(activity, "My ads")
        assertTrue(App.until { App.find(activity, "T2 com varanda em Paranhos") != null })
    }

    @Test
    fun anEmptyTitleStopsTheSubmitWithItsMessage() {
        val activity = form()
        category(activity, "Tecnologia", "Telemóveis")
        text(activity, "Description", "Ecrã sem riscos")
        // A postcode the back-end does not know keeps "Done" off and says so at the location row.
        App.tap(activity, "Location")
        App.type(activity.findViewById<CJTextInputComponent>(R.id.zipCodeTextInputComponent).editTextView, "9999-999")
        assertTrue(App.until { App.find(activity, "Please choose a location") != null })
        App.picture(activity, "ad-location-unknown-postcode")
        activity.onBackPressed()
        App.settle()
        postcode(activity, "4200-001", "Paranhos")

        App.tap(activity, "Publish ad")

        val texts = App.texts(activity)
        assertEquals(1, texts.count { it == "Please enter a title" })
        // The empty title row shows its name where the value goes, as the description row does (no blank line).
        assertEquals("Title", activity.findViewById<View>(R.id.pick_title_view).findViewById<android.widget.TextView>(R.id.value_text).text.toString())
        assertTrue(texts.none { it.startsWith("Please choose") })
        assertNull(App.find(activity, "Promote your ad"))
        App.picture(((App.fragment(activity, "SolraNorFragment") as SolraNorNavigationFragment).rootFragment!!.requireView() as ViewGroup).getChildAt(0), "ad-insertion-empty-title")
    }

    @Test
    fun aRentalsCalendarSetsItsAvailability() {
        val activity = form()
        category(activity, "Imóveis", "Casas de férias")
        text(activity, "Preço", "80")
        App.tap(activity, "Tipo de anúncio")
        App.tap(activity, "Arrendo para férias")
        val calendar = {
            App.tap(activity, "Disponibilidade")
            val days = App.fragment(activity, "AD_CALENDAR_FRAGMENT_TAG")!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            (days.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(7, 0)
            App.settle()
            // The days come from a background computation, late on a busy machine.
            assertTrue(App.until { App.find(activity, "1") != null })
        }
        calendar()
        val firstOfNextMonth = Calendar.getInstance().apply { add(Calendar.MONTH, 1); set(Calendar.DAY_OF_MONTH, 1) }
        App.tap(activity, "1")
        App.type(activity.findViewById<CJTextInputComponent>(R.id.dailyPriceTextInputComponent).editTextView, "95")
        App.tap(activity, "Disponivel")
        App.tap(activity, "Save")
        assertTrue(App.until { App.texts(activity).containsAll(listOf("1", "95€")) })
        App.picture(activity, "ad-insertion-calendar")
        App.tap(activity, "Confirm")

        val availability = SimpleDateFormat("yyyyMMdd", Locale.US).format(firstOfNextMonth.time) + ":95"
        assertTrue(App.texts(activity).contains(availability))
        // Opened again, the calendar shows the day's price; its close button keeps the availability.
        calendar()
        assertTrue(App.until { App.texts(activity).contains("95€") })
        val toolbar = App.fragment(activity, "AD_CALENDAR_FRAGMENT_TAG")!!.requireView().rootView.let { root ->
            generateSequence(listOf(root)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
                .flatten().first { it is Toolbar && it.navigationIcon != null } as Toolbar
        }
        App.tap((0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton })
        assertNull(App.fragment(activity, "AD_CALENDAR_FRAGMENT_TAG"))
        assertTrue(App.texts(activity).contains(availability))
        text(activity, "Title", "Casa de férias em Vila Nova de Cerveira")
        text(activity, "Description", "Três quartos, jardim, perto do rio")
        App.tap(activity, "Publish ad")
        assertTrue(App.texts(activity).toString(), App.until { App.find(activity, "Your ad was sent. Promote it to get more views.") != null })
        val ad = published("Casa de férias em Vila Nova de Cerveira")!!
        val day = ad.getAsJsonObject("availability").getAsJsonArray("daysWithCustomPrice").single().asJsonObject
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(firstOfNextMonth.time), day.get("day").asString)
        assertEquals("95", day.get("price").asString)
    }

    @Test
    fun editsMyAdsTitleFromMyAds() {
        val activity = form()
        category(activity, "Tecnologia", "Computadores")
        text(activity, "Title", "Portátil de 14 polegadas")
        text(activity, "Description", "Bateria nova, carregador incluído")
        photos(activity, Color.BLUE)
        App.tap(activity, "Publish ad")
        assertTrue(App.until { App.find(activity, "Back to the ads") != null })
        App.tap(activity, "Back to the ads")
        App.tab(activity, R.id.nav_action_account)
        App.tap(activity, "My ads")
        assertTrue(App.until { App.find(activity, "Portátil de 14 polegadas") != null })

        App.tap(App.row(activity, "Portátil de 14 polegadas")!!.findViewById(R.id.myAdDotsView))
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick((0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == "Edit" })
        App.settle()
        val edit = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == EditAdActivity::class.java.name }
        val editor = Robolectric.buildActivity(EditAdActivity::class.java, edit).setup().get()
        App.settle()
        assertTrue(App.texts(editor).containsAll(listOf("Edit ad", "Computadores", "Portátil de 14 polegadas", "Bateria nova, carregador incluído", "1050 Avenidas Novas")))
        // The Photos strip draws the ad's photo, which the back-end hands out as an https address; a photo added there joins it.
        val strip = { colours: List<Int> ->
            App.until {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                val cells = editor.findViewById<RecyclerView>(R.id.imagesRecyclerView)
                colours.indices.all { i -> cells.findViewHolderForAdapterPosition(i)?.let { shows(it.itemView.findViewById(R.id.previewImageView), colours[i]) } == true }
            }
        }
        assertTrue(strip(listOf(Color.BLUE)))
        val photo = published("Portátil de 14 polegadas")!!.getAsJsonArray("images").single()
        photos(editor, Color.YELLOW)
        assertTrue(strip(listOf(Color.BLUE, Color.YELLOW)))
        App.picture(editor, "ad-edit-photos")

        App.tap(editor, "Portátil de 14 polegadas")
        App.type(editor.findViewById<EditText>(R.id.edit_text_view), "Portátil de 14 polegadas, 16 GB")
        App.tap(editor, "Confirm")
        App.tap(editor, "Publish ad")
        assertTrue(App.until { App.find(editor, "Your changes were saved.") != null })
        App.picture(editor, "ad-edit-saved")
        val edited = published("Portátil de 14 polegadas, 16 GB")!!
        assertEquals("Portátil de 14 polegadas, 16 GB", edited.get("subject").asString)
        assertEquals(2, edited.getAsJsonArray("images").size())
        assertEquals(photo, edited.getAsJsonArray("images")[0])
        App.tap(editor, "My ads")
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // My ads shows the ad as it now is, at once and when opened again.
        App.result(editor, activity)
        assertTrue(App.until { App.row(activity, "Portátil de 14 polegadas, 16 GB") != null })
        App.picture(activity, "my-ads-after-edit")
        activity.onBackPressed()
        App.settle()
        App.tap(activity, "My ads")
        assertTrue(App.until { App.row(activity, "Portátil de 14 polegadas, 16 GB") != null })
    }

    /** The signed-in user's "Insert ad" tab. */
    private fun form(): RootActivity {
        val activity = App.launch()
        App.signIn(activity, "ana@example.com", "ana12345")
        App.until { app.cache2.ServiceLocator.getAccountManager().isLoggedIn() }
        App.tab(activity, R.id.nav_action_insert)
        return activity
    }

    /** The category row opens the category list; a parent, then a leaf, hands the pick back. */
    private fun category(activity: Activity, parent: String, leaf: String) {
        App.tap(activity, "Category")
        val list = App.next(activity)
        App.tap(list, parent)
        App.tap(list, leaf)
        App.result(list, activity)
        // The form holds the account's region, so it is not empty: a category change asks first.
        App.tap(activity, "Yes")
    }

    /** A row that opens a text picker: typed in and confirmed. */
    private fun text(activity: Activity, row: String, value: String) {
        App.tap(activity, row)
        App.type(activity.findViewById<EditText>(R.id.edit_text_view), value)
        App.tap(activity, "Confirm")
    }

    /** The postcode picker: its number keypad, typed, its parish found, "Done". */
    private fun postcode(activity: Activity, code: String, parish: String) {
        App.tap(activity, "Location")
        val field = activity.findViewById<CJTextInputComponent>(R.id.zipCodeTextInputComponent).editTextView
        // The number keypad, not the phone one.
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.inputType and InputType.TYPE_MASK_CLASS)
        App.type(field, code)
        assertTrue(App.until { App.find(activity, parish) != null })
        App.tap(activity, "Done")
    }

    /** The photo picker's add slot opens the system's image chooser, which hands back the photos (files written here). */
    private fun photos(activity: AppCompatActivity, vararg colours: Int) {
        val manager = App.fragments(activity).filterIsInstance<SolraNorNavigationFragment>().single().adActionManager
        val held = manager.imageStates.size
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        App.tap(activity, "Add photos")
        val grid = App.fragment(activity, "ImagePickerFragment")!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        while (shadowOf(activity).nextStartedActivity != null) Unit
        App.tap(grid.findViewHolderForAdapterPosition(held + 1)!!.itemView)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uris = colours.mapIndexed { i, colour ->
            val file = File(activity.cacheDir, "photo$i.jpg")
            file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            Uri.fromFile(file)
        }
        val picked = Intent().apply {
            clipData = ClipData.newRawUri("photos", uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picked)
        assertTrue(App.until { manager.imageStates.size == held + colours.size && manager.imageStates.values.all { it.status == 2 } })
        // Each cell shows its photo as the adapter loads it: Picasso hands its pictures over in batches, 200 ms apart
        // on the host's clock, and fades them in over 200 ms more, so the clock moves on while the test waits.
        assertTrue(App.until {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            colours.indices.all { shows(grid.findViewHolderForAdapterPosition(held + it + 1)!!.itemView.findViewById(R.id.imageView), colours[it]) }
        })
        App.picture(activity, "ad-insertion-photos")
        App.tap(activity, "Done")
    }

    /** Whether [view], drawn as the screen draws it, shows [colour] (within a JPEG's error) at its centre. */
    private fun shows(view: View, colour: Int): Boolean {
        if (view.width == 0 || view.height == 0) return false
        val pixel = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }.getPixel(view.width / 2, view.height / 2)
        return listOf(24, 16, 8, 0).all { abs((pixel shr it and 255) - (colour shr it and 255)) < 16 }
    }

    /** The back-end's active ad with this title, as its public search lists it, or null. */
    private fun published(title: String): JsonObject? {
        val answer = URL(System.getProperty("app.backend.url") + "/public/ads?q=" + URLEncoder.encode(title, "UTF-8")).readText()
        val ads = JsonParser.parseString(answer).asJsonObject.getAsJsonArray("list_ads")
        return ads.map { it.asJsonObject.getAsJsonObject("ad") }.firstOrNull { it.get("subject").asString == title }
    }
}
