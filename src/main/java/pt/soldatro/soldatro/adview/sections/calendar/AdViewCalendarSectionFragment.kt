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
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.model.AdViewState
import pt.soldatro.soldatro.adview.sections.AdViewSectionType
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.uicomponents.components.availabilitysection.CJAvailabilitySectionComponentListener

/**
 * Ad view section showing availability; its calendar opens in a separate fragment.
 */
class AdViewCalendarSectionFragment :
    AdViewSectionFragment(), CJAvailabilitySectionComponentListener {

    private var _binding: AdViewSectionCalendarFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel by viewModels<AdViewCalendarSectionViewModel> {
        AdViewCalendarSectionViewModel.Factory(this)
    }
    override val type: AdViewSectionType
        get() = AdViewSectionType.Calendar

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
        // Releases the view binding so the destroyed view hierarchy is not held by the fragment.
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These steps touch binding or viewLifecycleOwner, so they run here rather than in
        // onCreate.
        bindListener()
        registerResultListener()
        setupViewModel()
    }

    override fun onPrimaryAction() {
        viewModel.onAdvertisement()
    }

    override fun onDismiss() {
        viewModel.dismiss()
    }

    private fun registerResultListener() {
        // The key must match the one passed to AdCalendarFragment.newInstance below, or results
        // never arrive. Tying it to viewLifecycleOwner drops the listener when this view is
        // destroyed.
        activity?.supportFragmentManager?.setFragmentResultListener(
            viewModel.adCalendarFragmentResultKey,
            viewLifecycleOwner
        ) { _, result ->
            val userSelection = result.getParcelable<ModelCalendarUserSelection>(
                "AdCalendarFragment_USER_SELECTION_KEY"
            )
            if (userSelection != null) {
                viewModel.onCalendarHandleUpdated(userSelection)
            }
            // The back stack is popped even when no selection came back, so the calendar always
            // closes on a result.
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private fun bindListener() {
        binding.availabilityComponent.setListener(this)
    }

    private fun setupViewModel() {
        adViewModel.uiModel.observe(viewLifecycleOwner) {
            val uiModel = when (it) {
                is AdViewState.Preview -> it.adViewUIModel
                is AdViewState.Loaded -> it.adViewUIModel
                is AdViewState.Loading -> null
            }
            // While loading there is no model, so the section keeps its last render.
            if (uiModel == null) return@observe
            viewModel.onRefreshUI(uiModel)
        }
        lifecycleScope.launchWhenResumed {
            // collectLatest drops an unfinished render when a newer section state arrives.
            viewModel.calendarSection.collectLatest {
                binding.availabilityComponent.render(it)
            }
        }
        lifecycleScope.launchWhenResumed {
            viewModel.navigationEvents.collectLatest { action ->
                action.value?.let { navigationEvent ->
                    when (navigationEvent) {
                        AdViewCalendarSectionViewModel.NavigationEvent.None -> Unit
                        is AdViewCalendarSectionViewModel.NavigationEvent.OpenCalendar -> {
                            val fragment = AdCalendarFragment.newInstance(
                                navigationEvent.adId,
                                navigationEvent.userId,
                                navigationEvent.isBanner,
                                viewModel.adCalendarFragmentResultKey,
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
