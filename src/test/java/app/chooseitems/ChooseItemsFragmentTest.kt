package app.chooseitems

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import ads.model.SortOrder
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.soldatro.soldatro.chooseitems.ChooseItemsListener
import pt.soldatro.uicomponents.R as UiR

/**
 * Job 17 (choose the sort order): the pick list the ads list opens with its sort orders; tapping a
 * row and the button hands the ads list the position it turns into a sort.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChooseItemsFragmentTest {

    @Test
    fun handsTheAdsListThePickedSortOrder() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val orders = listOf(SortOrder.DateDesc, SortOrder.DateAsc, SortOrder.PriceDesc, SortOrder.PriceAsc)
        val fragment = ChooseItemsFragment.newInstance("Order by", orders.map { activity.getString(it.translation) }, 0)
        var chosen: Int? = null
        val listener = object : ChooseItemsListener {
            override fun onChooseItem(selectedItemPosition: Int?) { chosen = selectedItemPosition }
        }
        fragment.listener = listener
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val rows = activity.findViewById<RecyclerView>(R.id.chooseItemsRecyclerView)
        rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(UiR.id.buttonImageView).performClick()
        activity.findViewById<View>(R.id.buttonComponent).performClick()

        // ListOfAdsFragment.onChooseItem sorts by SortOrder.fromPosition of what it is handed
        assertEquals(SortOrder.PriceDesc, SortOrder.fromPosition(chosen!!))
        java.lang.ref.Reference.reachabilityFence(listener) // the fragment holds its listener weakly
    }
}
