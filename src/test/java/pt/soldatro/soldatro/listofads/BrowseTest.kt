package pt.soldatro.soldatro.listofads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.legacy.models.submodels.Ad
import start.App
import start.HostRunner

/** The ads tab's jobs of browsing and finding ads, from the program's start against the local back-end. */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowseTest {

    /** The ads the list shows. */
    private fun ads(activity: Activity): List<Ad> =
        (activity.findViewById<RecyclerView>(R.id.recycler_view).adapter as ListOfAdsAdapter).classifieds.orEmpty()
            .filterIsInstance<ClassifiedDescriptor.Classified>().map { it.classified }

    /** Row [index] of the pick list in [activity]. */
    private fun row(activity: Activity, index: Int): View {
        fun list(view: View): RecyclerView? = view as? RecyclerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) } }
        return list(activity.window.decorView)!!.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Job 15: the category chip's pick list shows the back-end's categories; a picked one filters the list, "all" clears it. */
    @Test
    fun aPickedCategoryFiltersTheList() {
        val activity = App.launch()
        App.tap(activity, "Category")
        var picker = App.next(activity)
        assertTrue(App.texts(picker).containsAll(listOf("Todas as categorias", "Veículos", "Imóveis", "Tecnologia")))
        App.tap(picker, "Veículos")
        assertTrue(App.texts(picker).containsAll(listOf("Todos os veículos", "Carros", "Motos")))
        App.tap(picker, "Carros")
        App.result(picker, activity)

        App.picture(activity, "category-picked")
        assertTrue(App.texts(activity).contains("Carros"))
        assertEquals(setOf("1020"), ads(activity).map { it.category.code }.toSet())
        assertTrue(ads(activity).map { it.subject }.containsAll(listOf("BMW 320d Touring", "Fiat 500 1.2 Lounge")))

        // The list's root row ("all categories") is no category: the filter goes
        App.tap(activity, "Carros")
        picker = App.next(activity)
        App.tap(row(picker, 0)) // "Todas as categorias", under the title of the same words
        App.result(picker, activity)
        assertTrue(App.texts(activity).contains("Category"))
        assertTrue(ads(activity).map { it.category.code }.toSet().size > 1)
    }
}
