/*
 * Tests the brand search view model on its own, under Robolectric with the plain Application
 * instead of the app's own. Filtering must keep only Default-typed items whose label contains the
 * query, and clearing must restore the full list in its original order.
 */
package pt.soldatro.soldatro.selection

import android.app.Application
import android.os.Parcel
import androidx.lifecycle.SavedStateHandle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.core.models.ListItemType
import pt.soldatro.core.models.PropertyType
import start.App

/**
 * The brand search of the filters: a query keeps the plain values whose label holds it, whatever
 * the case; clearing it brings every value back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectionSearchFragmentViewModelTest {

    /**
     * Minimal ListItemType for the test; parcelling writes nothing, since nothing here parcels the
     * items.
     */
    private class Item(private val key: String, private val label: String, private val type: PropertyType) : ListItemType {
        override fun getKey() = key
        override fun getLabel() = label
        override fun getPropertyType() = type
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    private val audi = Item("1", "Audi", PropertyType.Default)
    private val alfa = Item("2", "Alfa Romeo", PropertyType.Default)
    private val popular = Item("3", "Popular brands", PropertyType.Title)
    private val bmw = Item("4", "BMW", PropertyType.Default)

    @Test
    fun searchKeepsMatchingPlainValuesAndClearingRestoresAll() {
        val viewModel = SelectionSearchFragmentViewModel(listOf(audi, alfa, popular, bmw), null, SavedStateHandle())

        // With query A, Audi and Alfa Romeo match, Popular brands is dropped as a Title even
        // though its label holds an a, and BMW has no a, leaving two of the four.
        viewModel.search("A")
        App.until { viewModel.filteredItems.value?.size != 4 }
        assertEquals(listOf(audi, alfa), viewModel.filteredItems.value)
        assertEquals("A", viewModel.query.value)

        viewModel.clearQuery()
        assertEquals(listOf(audi, alfa, popular, bmw), viewModel.filteredItems.value)
    }
}
