/*
 * Consumes the wrapped action and dispatches it to the fragment. It can open a calendar screen
 * inside a navigation wrapper, reset the form, update the subject, or write the phone number into
 * k.
 */
package pt.soldatro.soldatro.solranor.v2

import app.keyboard.nullIfEmpty
import app.ad.type.AdType2
import pt.soldatro.soldatro.adcalendar.AdCalendarFragment
import pt.soldatro.soldatro.base.Action
import pt.soldatro.soldatro.base.NavigationFragment
import app.bootstrap.showFragment

data class SolraNorActionHandler(private val fragment: SolraNorFragment) {

    suspend operator fun invoke(actionWrapper: Action<out SolraNorAction>) {
        val action = actionWrapper.consumeContent()
        when (action) {
            is SolraNorAction.OpenCalendar -> {
                with(fragment) {
                    val calendarFragment = AdCalendarFragment.newInstance(
                        action.calendar,
                        action.index,
                        action.userSelection,
                        solraNorViewModelOf.filters,
                        AdType2.AD_INSERT
                    )
                    // The calendar, built with the current filters and AD_INSERT, is wrapped in a
                    // NavigationFragment and shown through the parent fragment manager under a
                    // fixed tag.
                    parentFragmentManager.showFragment(
                        NavigationFragment.newInstance(calendarFragment),
                        tag = "AD_CALENDAR_FRAGMENT_TAG"
                    )
                }
            }

            is SolraNorAction.ClearForm -> {
                fragment.resetForm()
            }

            is SolraNorAction.ChangeTitle -> {
                with(fragment) {
                    stateOf?.setSubject(action.title)
                    // Reads the subject back from stateOf instead of using action.title, so o gets
                    // the stored value; an empty subject or a null stateOf gives o null.
                    bindingOf.o.value = stateOf?.subject?.nullIfEmpty()
                }
            }

            is SolraNorAction.UpdatePhone -> {
                fragment.bindingOf.k.value = action.phoneNumber
            }
        }
    }
}
