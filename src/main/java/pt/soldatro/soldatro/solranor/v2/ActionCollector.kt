/*
 * Takes one SolraNor action out of its Action wrapper and applies it to the fragment. It can
 * change the title, clear the form, set the phone field or open the ad calendar. Each branch works
 * straight on the fragment's binding, action manager, view model or parent fragment manager, and
 * nothing is returned.
 */
package pt.soldatro.soldatro.solranor.v2

import pt.soldatro.common.extensions.nullIfEmpty
import pt.soldatro.soldatro.adcalendar.AdCalendarFragment
import pt.soldatro.soldatro.adcalendar.AdCalendarType
import pt.soldatro.soldatro.base.Action
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.extensions.showFragment

internal class ActionCollector(private val fragment: SolraNorFragment) {
    suspend operator fun invoke(wrappedAction: Action<out SolraNorAction>) {
        when (val action = wrappedAction.content) {
            is SolraNorAction.ChangeTitle -> {
                // The title is saved on the action manager and then read back for display. If
                // actionManager is null, the save is skipped and the title view gets null instead
                // of the new title.
                fragment.actionManager?.subject = action.title
                fragment.binding.titleView.setValue(fragment.actionManager?.subject?.nullIfEmpty())
            }
            is SolraNorAction.ClearForm -> fragment.resetForm()
            is SolraNorAction.UpdatePhone -> fragment.binding.phoneView.setValue(action.phoneNumber)
            is SolraNorAction.OpenCalendar -> {
                // The calendar takes the action's month and day range, the insertion calendar type
                // and the view model's navigation key.
                AdCalendarFragment.newInstance(
                    initialMonth = action.initialMonth,
                    initialDay = action.initialDay,
                    finalDay = action.finalDay,
                    navigationKey = fragment.fragmentViewModel.navigationKey,
                    adCalendarType = AdCalendarType.AD_INSERT
                ).let {
                    // It is wrapped in a NavigationFragment and shown on the parent fragment
                    // manager under a fixed tag.
                    fragment.parentFragmentManager.showFragment(
                        fragment = NavigationFragment.newInstance(
                            fragment = it
                        ),
                        tag = "AD_CALENDAR_FRAGMENT_TAG"
                    )
                }
            }
        }
    }
}
