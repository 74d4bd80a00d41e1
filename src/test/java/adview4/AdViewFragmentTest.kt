package adview4

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.adview.gallery.AdViewGalleryFragment
import app.adview.sections.JaldaDorType
import com.github.chrisbanes.photoview.PhotoView
import gallery.GalleryDisplayFragment
import localserver.LocalBackend
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pt.soldatro.common.legacy.ui.activities.FullScreenGalleryActivity
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.utils.JsonMapper
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.base.NavigationFragment
import shell.settle
import start.HostRunner

/**
 * Jobs 19, 20 and 25: an ad opened from the list shows its sections (gallery, summary, parameters,
 * seller …); a tap on a photo opens the full-screen gallery; share hands the ad's link to the
 * system share sheet.
 */
@RunWith(HostRunner::class)
class AdViewFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            if (System.getProperty("app.backend.url") == null) {
                System.setProperty("app.backend.url", LocalBackend.start())
            }
        }
    }

    @After
    fun settleTheStart() = settle()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    private lateinit var activity: AppCompatActivity

    /** The ad view as the list's pager (AdPagerAdapter) opens it, with the ad read from the back-end. */
    private fun open(adId: String, isMyAd: Boolean = false, isFavorite: Boolean = false): AdViewFragment {
        val json = OkHttpClient().newCall(Request.Builder().url(System.getProperty("app.backend.url") + "/api/v1.1/public/ads/" + adId).build())
            .execute().use { it.body!!.string() }
        val details = JsonMapper.getInstance().readValue(json, AdDetailsApiModel::class.java)
        val model = AdViewUIModel.create(details, false, false, isMyAd, "", isFavorite)

        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = AdViewFragment.newInstance(model, null)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NavigationFragment.newInstance(screen, true)).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun anAdShowsItsSectionsAndSharesItsLink() {
        val screen = open("1001")

        val sections = screen.childFragmentManager.fragments.filterIsInstance<adview.sections.AdViewFragment>().map { it.type }
        // Ad 1001 is not the user's, has photos and parameters, no tags, calendar or credit offer; each section once.
        assertEquals(
            listOf(JaldaDorType.Photos, JaldaDorType.Summary, JaldaDorType.Features, JaldaDorType.Attributes, JaldaDorType.Reports,
                JaldaDorType.Prices, JaldaDorType.Ratings, JaldaDorType.SimilarAds, JaldaDorType.Seller),
            sections,
        )
        val shown = texts(screen.requireView())
        assertTrue(shown.toString(), shown.contains("BMW 320d Touring"))

        // The toolbar's share button calls this (NavigationViewFragmentHolder shows no toolbar for a BaseFragment yet).
        screen.onShareClicked()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/adview?id=1001"))
    }

    @Test
    fun theOwnersAdHasNoSimilarAdsNorRatingsAndAFavouriteItsNote() {
        val screen = open("1001", isMyAd = true, isFavorite = true)
        val sections = screen.childFragmentManager.fragments.filterIsInstance<adview.sections.AdViewFragment>().map { it.type }
        assertEquals(
            listOf(JaldaDorType.Photos, JaldaDorType.Summary, JaldaDorType.Features, JaldaDorType.Attributes, JaldaDorType.Reports,
                JaldaDorType.Video, JaldaDorType.Prices, JaldaDorType.Seller),
            sections,
        )
    }

    @Test
    fun aTapOnAPhotoOpensTheFullScreenGallery() {
        val screen = open("1001")
        val gallery = screen.childFragmentManager.fragments.filterIsInstance<AdViewGalleryFragment>().single()
        assertTrue(texts(gallery.requireView()).contains("1/2"))

        val photo = gallery.childFragmentManager.fragments.filterIsInstance<GalleryDisplayFragment>().first()
        val image = find(photo.requireView(), PhotoView::class.java)!!
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(FullScreenGalleryActivity::class.java.name, intent.component?.className)
        assertEquals(2, intent.getBundleExtra("EXTRAS_ARGUMENTS")!!.getStringArrayList("URLS")!!.size)
    }
}
