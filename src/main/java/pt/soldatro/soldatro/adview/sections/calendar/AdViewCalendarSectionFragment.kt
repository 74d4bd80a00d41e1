/*
 * Shows an ad's availability calendar section and opens a full calendar screen when the user asks
 * for it. Each non-empty state from the inherited viewModel's uiState is passed to a
 * section-specific view model. That view model's availability flow redraws the availability
 * component, and its navigation events open a calendar fragment wrapped in a NavigationFragment.
 * The calendar returns the user's selection as a fragment result under the section's navigation
 * key, and the selection is handed back to the view model. The binding exists only between
 * onCreateView and onDestroyView.
 */
package pt.soldatro.soldatro.adview.sections.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.databinding.AdViewSectionCalendarFragmentBinding
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.core.models.calendar.ModelCalendarUserSelection
import pt.soldatro.soldatro.adcalendar.AdCalendarFragment
import pt.soldatro.soldatro.adcalendar.AdCalendarType
import adview.sections.AdViewFragment
import app.adview.sections.JaldaDorType
import app.adview2.SectionsState
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.uicomponents.components.availabilitysection.CJAvailabilitySectionComponentListener

class AdViewCalendarSectionFragment :
    AdViewFragment(), CJAvailabilitySectionComponentListener {

    private var _binding: AdViewSectionCalendarFragmentBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private val calendarViewModel by viewModels<AdViewCalendarSectionViewModel> {
        AdViewCalendarSectionViewModel.ViewModelFactory(this)
    }
    override fun getType(): JaldaDorType = JaldaDorType.Calendar2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this._binding = AdViewSectionCalendarFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListener()
        // The result listener is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and registered again on the next onViewCreated.
        registerResultListener()
        setupViewModel()
    }

    override fun onPrimaryAction() {
        calendarViewModel.openCalendar()
    }

    override fun onDismiss() {
        calendarViewModel.dismissError()
    }

    private fun registerResultListener() {
        // Listens on the activity's fragment manager under the same navigation key given to
        // AdCalendarFragment.newInstance, so the calendar's result is routed here.
        activity?.supportFragmentManager?.setFragmentResultListener(
            calendarViewModel.getNavigationKey(),
            viewLifecycleOwner
        ) { _, result ->
            val userSelection = result.getParcelable<ModelCalendarUserSelection>(
                "AdCalendarFragment_USER_SELECTION_KEY"
            )
            // A result without a selection leaves the view model unchanged.
            if (userSelection != null) {
                calendarViewModel.setUserSelection(userSelection)
            }
            // The back stack is popped whether or not a selection came back.
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private fun bindListener() {
        binding.availabilityComponent.setListener(this)
    }

    private fun setupViewModel() {
        viewModel.uiState.observe(viewLifecycleOwner) {
            val uiModel = when (it) {
                is SectionsState.PreviewState -> it.adViewModel
                is SectionsState.PartnerState -> it.adViewModel
                is SectionsState.EmptyState -> null
            }
            // EmptyState gives null, so no ad is bound and the previous binding stays.
            if (uiModel == null) return@observe
            calendarViewModel.bindAd(uiModel)
        }
        // launchWhenResumed pauses collection while the view is not resumed, and collectLatest
        // drops an unfinished bind when a newer availability state arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            calendarViewModel.availabilityState.collectLatest {
                binding.availabilityComponent.bind(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            calendarViewModel.navigationEvents.collectLatest { action ->
                action.consumeContent()?.let { navigationEvent ->
                    when (navigationEvent) {
                        // None needs no navigation.
                        AdViewCalendarSectionViewModel.NavigationEvent.None -> Unit
                        is AdViewCalendarSectionViewModel.NavigationEvent.OpenCalendar -> {
                            // The navigation key is passed to the calendar so its result reaches
                            // the listener registered above.
                            val fragment = AdCalendarFragment.newInstance(
                                navigationEvent.calendar,
                                navigationEvent.defaultPrice,
                                navigationEvent.selection,
                                calendarViewModel.getNavigationKey(),
                                AdCalendarType.AD_VIEW
                            )
                            parentFragmentManager.showFragment(
                                NavigationFragment.newInstance(fragment),
                                tag = AD_CALENDAR_FRAGMENT_TAG
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val AD_CALENDAR_FRAGMENT_TAG = "AD_CALENDAR_FRAGMENT_TAG"
    }
}
