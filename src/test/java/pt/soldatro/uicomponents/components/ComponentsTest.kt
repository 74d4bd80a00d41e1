/*
 * Builds single UI components directly in a themed context, outside any activity, and drives each
 * one by setting properties, clicking bound views or sending raw touch events. Listener callbacks
 * are recorded into a list and the whole list is compared, so both which callbacks fire and their
 * order are checked. Visibility and text are read through the components' bindings or ids.
 */
package pt.soldatro.uicomponents.components

import android.app.Application
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pt.soldatro.uicomponents.components.anchorbutton.CJAnchorButtonComponentUIModel
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.cjfiltersheader.CJFiltersHeaderComponent
import pt.soldatro.uicomponents.components.cjfiltersheader.CJFiltersHeaderComponentListener
import pt.soldatro.uicomponents.components.cjfiltersheader.CJFiltersHeaderComponentUIModel
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentListener
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentSecondaryButtonType
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentUIModel
import pt.soldatro.uicomponents.components.infobanner.CJInfoBannerComponent
import pt.soldatro.uicomponents.components.legacy.DoubleSeekbarView
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent
import solreTec.SolreTecView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComponentsTest {

    /**
     * The application is wrapped in AppTheme, so each component created with this context gets the
     * app's theme rather than the bare Application's.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun textInputShowsItsTitleOnlyOnceThereIsTextAndTreatsBlankAsNone() {
        val input = CJTextInputComponent(context)
        input.title = "Email"
        // The title is INVISIBLE rather than GONE, so the empty title keeps its space.
        assertEquals(View.INVISIBLE, input.findViewById<View>(R.id.titleView)!!.visibility)

        // A text of only spaces is stored as none, so the getter answers null.
        input.text = "   "
        assertEquals(null, input.text)
        // Typing into the inner EditText, not setting the text property, is enough to show the
        // title and to change what text reads.
        input.editTextView.setText("a@b.pt")
        assertEquals(View.VISIBLE, input.findViewById<View>(R.id.titleView)!!.visibility)
        assertEquals("a@b.pt", input.text)
    }

    @Test
    fun floatingActionsShowTheAnchorActionAndReportBothTaps() {
        val actions = CJFloatingActionsComponent(context)
        val taps = mutableListOf<String>()
        val listener = object : CJFloatingActionsComponentListener {
            override fun onConfirmClicked() { taps += "confirm" }
            override fun onDismissed() { taps += "second" }
        }
        actions.setListener(listener)
        // An Anchor secondary type carries its own label and anchor model, and the plain secondary
        // button must stay hidden.
        actions.setModel(
            CJFloatingActionsComponentUIModel(
                CJButtonComponentUIModel.Ok(),
                CJFloatingActionsComponentSecondaryButtonType.Anchor("No account?", CJAnchorButtonComponentUIModel.createDefault())
            )
        )

        assertEquals(View.GONE, actions.binding.secondaryButtonNormal.visibility)
        assertEquals("No account?", actions.binding.secondaryButtonInfoTextView.text.toString())
        // The main button reaches onConfirmClicked and the anchor reaches onDismissed, in that
        // order.
        actions.binding.mainButton.performClick()
        actions.binding.secondaryButtonAnchor.performClick()
        assertEquals(listOf("confirm", "second"), taps)

        actions.setActionEnabled(false)
        assertTrue(!actions.binding.mainButton.isEnabled)
    }

    @Test
    fun infoBannerShowsTheInfoItsLayoutSets() {
        // The attribute set carries cjib_info as a layout tag would, and the two-argument
        // constructor puts it in the banner's text view.
        val attributes = Robolectric.buildAttributeSet().addAttribute(R.attr.cjib_info, "Pay within 3 days").build()
        assertEquals("Pay within 3 days", CJInfoBannerComponent(context, attributes).binding.infoBannerTextView.text.toString())
    }

    @Test
    fun seekbarThumbsDoNotCrossAndEachChangeIsReported() {
        val seekbar = DoubleSeekbarView(context)
        seekbar.minValue = 0
        seekbar.maxValue = 10
        seekbar.setActMinValue(2)
        seekbar.setActMaxValue(6)
        // A 1100-pixel width gives touches an x range to map onto the values 0 to 10; without a
        // layout the view has no width.
        seekbar.layout(0, 0, 1100, 60)
        val reported = mutableListOf<Pair<Int, Int>>()
        seekbar.setOnValuesChangeListener { min, max -> reported += min to max }

        val now = SystemClock.uptimeMillis()
        // Press near the min thumb, then drag it far past the max thumb.
        seekbar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250f, 30f, 0))
        seekbar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1000f, 30f, 0))

        // The min thumb, dragged to x 1000, is reported at 6, the max thumb's value, and the max
        // is still 6, so the thumbs do not pass each other.
        assertEquals(6, reported.last().first)
        assertEquals(6, reported.last().second)
    }

    @Test
    fun filtersHeaderShowsATagPerFilterAndReportsWhichOneIsTappedOrCleared() {
        val header = CJFiltersHeaderComponent(context)
        val events = mutableListOf<String>()
        val listener = object : CJFiltersHeaderComponentListener {
            override fun onFilterClicked(filterType: Int) { events += "open $filterType" }
            override fun onFilterClearClicked(filterType: Int) { events += "clear $filterType" }
        }
        header.setListener(listener)
        header.setFilters(listOf(
            CJFiltersHeaderComponentUIModel("Category", null, null, false),
            CJFiltersHeaderComponentUIModel("Price", null, 2, true)
        ))

        // The tags are the children of the header's first child. The listener's filterType is a
        // tag's position in the filters list, so Category is 0 and Price is 1.
        val tags = (header.getChildAt(0) as android.view.ViewGroup).let { row -> List(row.childCount) { row.getChildAt(it) as SolreTecView } }
        assertEquals(listOf("Category", "Price"), tags.map { it.title })
        // Category's model has false as its last argument and shows no clear icon; Price's badge
        // shows its count 2 as text.
        assertEquals(View.GONE, tags[0].binding.clearImageView.visibility)
        assertEquals("2", tags[1].binding.badgeTextView.text.toString())
        tags[0].performClick()
        tags[1].binding.clearImageView.performClick()
        assertEquals(listOf("open 0", "clear 1"), events)
    }
}
