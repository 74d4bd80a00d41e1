package pt.soldatro.soldatro.adcalendar

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.models.calendar.ModelAdCalendar
import pt.soldatro.core.models.calendar.ModelCalendarDefaultSelection
import pt.soldatro.global.core.container.CoreContainer
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.soldatro.BrowseWiring
import pt.soldatro.soldatro.solranor.v2.SolraNorAction
import pt.soldatro.soldatro.solranor.v2.SolraNorFragmentViewModel

/**
 * Job 37 (rental availability calendar): days picked and priced in the wizard's calendar come back
 * as the availability the wizard keeps, and reopen the calendar with those prices.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdCalendarViewModelTest {

    @get:Rule
    val fresh = BrowseWiring.Fresh()

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = BrowseWiring.backend()
    }

    @Test
    fun pricedDaysGoToTheWizardAndReopenWithTheirPrice() {
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val empty = ModelAdCalendar(ModelCalendarDefaultSelection(0, 0, 0, 0, 0, 0L, 0L), emptySet(), emptyMap())
        val calendar = ViewModelProvider(owner, AdCalendarViewModel.Factory(owner, empty, 30, null, AdCalendarType.AD_INSERT))[AdCalendarViewModel::class.java]
        CoroutineScope(Dispatchers.Unconfined).launch { calendar.getStateFlow().collect {} }
        val day = 86_400_000L
        val today = System.currentTimeMillis() / day * day
        calendar.onDateSelected(today + 2 * day)
        calendar.onDateSelected(today + 4 * day)
        calendar.savedChanges("45", datesChanged = true, priceChanged = true)

        var availability: String? = null
        BrowseWiring.idleUntil {
            calendar.submit()
            availability = (calendar.navigationEvents.value.getContent() as? AdCalendarViewModel.NavigationEvent.OnSubmitInsertion)?.availability
            availability?.split(",")?.size == 3
        }
        assertEquals(listOf("45", "45", "45"), availability!!.split(",").map { it.substringAfter(":") })

        BrowseWiring.container()
        val wizard = SolraNorFragmentViewModel(ServiceLocator.getAccountManager(), null, Container.useCases, SavedStateHandle(),
            CoreContainer.getInstance().globalEventsManager)
        wizard.onShowCalendar(availability!!)
        BrowseWiring.idleUntil { wizard.actionsFlow.replayCache.isNotEmpty() }
        val reopened = wizard.actionsFlow.replayCache.single().getContent() as SolraNorAction.OpenCalendar
        assertEquals(listOf(45, 45, 45), reopened.calendar.daysWithCustomPrice.values.toList())
    }
}
