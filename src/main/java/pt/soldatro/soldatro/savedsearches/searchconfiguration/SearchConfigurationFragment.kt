/*
 * Lets the user change a saved search's title and alert frequency, then confirm the changes. Flows
 * from the view model fill the two rows, show or hide a loading overlay, and deliver one-off
 * actions. Tapping a row opens a child screen. That screen's result comes back through a fragment
 * result listener and is passed into the view model. Confirm hands off to the view model, and its
 * Success or ValueSame action closes this screen. Instances must come from newInstance, because
 * the view model factory and the lazy fields throw without those arguments.
 */
package pt.soldatro.soldatro.savedsearches.searchconfiguration

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentSearchConfigurationBinding
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.loading.LoadingFragment
import pt.soldatro.soldatro.savedsearches.alerts.AlertsFragment
import pt.soldatro.soldatro.savedsearches.edittitle.SavedSearchEditTitleFragment
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.models.submodels.SavedSearch
import pt.soldatro.uicomponents.components.alert.CJAlertComponent
import app.ui.ButtonType
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentListener
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentUIModel
import pt.soldatro.uicomponents.components.row.CJRowComponentListener
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel
import pt.soldatro.core.R as CoreR

/**
 * Implements the floating-actions listener so the confirm button reaches onConfirmClicked, and the
 * row listener so a selection change reaches updateUseFilters.
 */
class SearchConfigurationFragment : BaseFragmentV2(), CJFloatingActionsComponentListener, CJRowComponentListener {
    private var _binding: FragmentSearchConfigurationBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the non-null
     * assertion throws.
     */
    val binding: FragmentSearchConfigurationBinding
        get() = _binding!!

    /**
     * The factory reads the SavedSearch from the arguments, so requireNotNull throws if the
     * fragment was built without newInstance.
     */
    private val viewModel: SearchConfigurationViewModel by viewModels {
        val search = requireNotNull(arguments?.getParcelable<SavedSearch>(SAVED_SEARCH_KEY))

        SearchConfigurationViewModel.Factory(search, this)
    }

    /**
     * Kept so onDestroyView can dismiss an open dialog instead of leaving it behind the destroyed
     * view.
     */
    private var alertComponent: CJAlertComponent? = null

    /**
     * Key under which the data-changed result is posted back to whoever opened this screen.
     */
    private val requestKey: String by lazy {
        requireNotNull(arguments?.getString(REQUEST_KEY))
    }

    /**
     * The values as first passed in, compared with the view model state to tell whether the user
     * already changed the title or frequency.
     */
    private val savedSearch: SavedSearch by lazy {
        requireNotNull(arguments?.getParcelable<SavedSearch>(SAVED_SEARCH_KEY))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchConfigurationBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so nothing keeps the old view tree alive; any later binding access
        // throws.
        _binding = null
        alertComponent?.dismiss()
        alertComponent = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupViewModel()
    }

    private fun setupViewModel() {
        // Actions are collected from creation, while the state flows below start only once the
        // fragment is started; collectLatest cancels handling of a value when a newer one arrives.
        lifecycleScope.launchWhenCreated {
            viewModel.actionsState.collectLatest { handleState(it) }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.titleState.collectLatest { title ->
                binding.titleRow.bind(
                    CJRowComponentUIModel(
                        icon = null,
                        title = SpannableString(getString(R.string.insert_ad_insert_step_ad_data_title_label)),
                        text = SpannableString(title),
                        type = CJRowComponentType.Button,
                    ),
                )
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.frequencyState.collectLatest { frequency -> updateFrequencyRow(frequency) }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.loadingState.collectLatest { isLoading ->
                if (isLoading) {
                    showLoadingFragment()
                } else {
                    hideLoadingFragment()
                }
            }
        }

        // Both listeners are tied to viewLifecycleOwner, so they are removed with the view and
        // registered again in each onViewCreated. The child screens must post to the activity's
        // manager under these same keys.
        activity?.supportFragmentManager?.setFragmentResultListener(
            ALERTS_FRAGMENT_CODE_KEY,
            viewLifecycleOwner,
            ::onAlertsResult,
        )

        activity?.supportFragmentManager?.setFragmentResultListener(
            TITLE_FRAGMENT_CODE_KEY,
            viewLifecycleOwner,
            ::onTitleResult,
        )
    }

    /**
     * Error and EmptyTitle currently show the same title and message.
     */
    private fun handleState(state: SearchConfigurationAction) {
        when (state) {
            SearchConfigurationAction.Error -> {
                alertComponent =
                    CJAlertComponent.newInstance(
                        requestKey = GENERAL_REQUEST_KEY,
                        title = getString(R.string.saved_search_edit_title_error_dialog_title),
                        message = getString(R.string.saved_search_edit_title_error_dialog_message),
                        positiveText = getString(R.string.button_ok),
                    )
                alertComponent?.show(parentFragmentManager, null)
            }
            SearchConfigurationAction.EmptyTitle -> {
                alertComponent =
                    CJAlertComponent.newInstance(
                        requestKey = GENERAL_REQUEST_KEY,
                        title = getString(R.string.saved_search_edit_title_error_dialog_title),
                        message = getString(R.string.saved_search_edit_title_error_dialog_message),
                        positiveText = getString(R.string.button_ok),
                    )
                alertComponent?.show(parentFragmentManager, null)
            }
            SearchConfigurationAction.Success -> {
                // The back stack is popped before the result is set; the caller then sees
                // DATA_CHANGED true under requestKey. ValueSame pops without posting anything.
                activity?.supportFragmentManager?.popBackStack()
                setFragmentResult(requestKey, Bundle().apply { putBoolean(DATA_CHANGED, true) })
            }
            SearchConfigurationAction.ValueSame -> activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Maps the stored frequency code to a label. "none" shows the don't-send text and "daily" the
     * daily text. Any other non-empty value, for example "monthly", falls through to the weekly
     * text.
     */
    private fun updateFrequencyRow(frequency: String) {
        // An empty frequency leaves the alerts row untouched.
        if (frequency != "") {
            when (frequency) {
                "none" ->
                    binding.alertsRow.bind(
                        CJRowComponentUIModel(
                            icon = null,
                            title = SpannableString(getString(R.string.label_frequency)),
                            text =
                                SpannableString(
                                    getString(CoreR.string.saved_search_alerts_dontsend),
                                ),
                            type = CJRowComponentType.Button,
                        ),
                    )
                "daily" -> {
                    binding.alertsRow.bind(
                        CJRowComponentUIModel(
                            icon = null,
                            title = SpannableString(getString(R.string.label_frequency)),
                            text = SpannableString(getString(CoreR.string.saved_search_alerts_daily)),
                            type = CJRowComponentType.Button,
                        ),
                    )
                }
                else ->
                    binding.alertsRow.bind(
                        CJRowComponentUIModel(
                            icon = null,
                            title = SpannableString(getString(R.string.label_frequency)),
                            text =
                                SpannableString(
                                    getString(CoreR.string.saved_search_alerts_weekly),
                                ),
                            type = CJRowComponentType.Button,
                        ),
                    )
            }
        }
    }

    private fun setupViews() {
        binding.confirmFloatingActions.setModel(
            CJFloatingActionsComponentUIModel(
                button =
                    CJButtonComponentUIModel(
                        type = ButtonType.Primary,
                        text = getString(R.string.button_confirm),
                        icon = null,
                    ),
                secondaryButton = null,
            ),
        )
        binding.confirmFloatingActions.setListener(this)

        // Rows are clickable as plain views; the row listener callbacks below are not used for
        // opening them.
        binding.alertsRow.setOnClickListener(::onAlertsRowClick)
        binding.titleRow.setOnClickListener(::onTitleRowClick)
    }

    /**
     * Opens the alerts screen with the activity's fragment manager under a fixed tag.
     */
    private fun onAlertsRowClick(view: View) {
        val fragment =
            if (savedSearch.frequency != viewModel.frequencyState.value) {
                AlertsFragment.newInstance(
                    savedSearch = savedSearch,
                    requestCode = ALERTS_FRAGMENT_CODE_KEY,
                    prevSelectedValue = viewModel.frequencyState.value,
                )
            } else {
                AlertsFragment.newInstance(savedSearch = savedSearch, requestCode = ALERTS_FRAGMENT_CODE_KEY)
            }

        val navigationFragment =
            NavigationFragment
                .newInstance(
                    fragment,
                    backButtonEnabledForRoot = false,
                )
        activity?.supportFragmentManager?.showFragment(
            navigationFragment,
            tag = "AlertsFragment_TAG",
        )
    }

    /**
     * Opens the title editor through parentFragmentManager, unlike the alerts screen, which uses
     * the activity's manager.
     */
    private fun onTitleRowClick(view: View) {
        val fragment =
            if (viewModel.titleState.value != savedSearch.title) {
                val eventOrigin = viewModel.titleState.value

                SavedSearchEditTitleFragment.newInstance(savedSearch, TITLE_FRAGMENT_CODE_KEY, eventOrigin)
            } else {
                SavedSearchEditTitleFragment.newInstance(
                    savedSearch,
                    TITLE_FRAGMENT_CODE_KEY,
                )
            }

        val navigationFragment = NavigationFragment.newInstance(fragment)
        parentFragmentManager.showFragment(navigationFragment)
    }

    private fun onAlertsResult(
        key: String,
        bundle: Bundle,
    ) {
        // Pops the alerts screen first. A bundle without the selected value leaves the frequency
        // unchanged.
        activity?.supportFragmentManager?.popBackStack()

        // This literal must match the key the alerts screen writes its selection under.
        val newFrequency = bundle.getString("AlertsFragment_ALERTS_SELECTED_VALUE")

        newFrequency?.let {
            viewModel.setFrequency(it)
        }
    }

    private fun onTitleResult(
        key: String,
        bundle: Bundle,
    ) {
        // Pops the title editor, then applies the title only if present.
        activity?.supportFragmentManager?.popBackStack()

        val newTitle = bundle.getString(TITLE_VALUE)
        newTitle?.let {
            viewModel.setTitle(it)
        }

        // getBoolean returns false when the key is absent, so setUseFilters runs on every title
        // result, with false if no flag was sent.
        val useFilters = bundle.getBoolean(USE_FILTERS_VALUE)

        viewModel.setUseFilters(useFilters)
    }

    override fun onConfirmClicked() {
        viewModel.confirm()
    }

    private fun showLoadingFragment() {
        // Both loading helpers act on the manager that holds the enclosing navigation fragment,
        // and do nothing when there is none.
        val parentFragment = navigationFragment ?: return
        // The tag lookup stops a second overlay from being stacked when loading emits true again.
        if (parentFragment.parentFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) != null) return
        parentFragment.pushFragmentToParent(LoadingFragment.newInstance(null), LOADING_FRAGMENT_TAG)
    }

    private fun hideLoadingFragment() {
        val parentFragment = navigationFragment ?: return
        // Pops only when the tagged overlay exists; the pop removes the top entry of that manager,
        // which is expected to be the loader.
        parentFragment.parentFragmentManager.takeIf {
            it.findFragmentByTag(LOADING_FRAGMENT_TAG) != null
        }?.popBackStack()
    }

    override fun provideTitle(context: Context): String {
        return getString(R.string.saved_search_edit_title_hint)
    }

    override fun provideNavigationView(context: Context): NavigationView {
        // Replaces the default navigation icon with a close icon.
        return super.provideNavigationView(context).also {
            it.setNavigationIcon(CoreR.drawable.ic_close)
            it.setNavigationOnClickListener(::onNavigationClick)
        }
    }

    private fun onNavigationClick(view: View) {
        // Closing pops the activity's back stack without posting any result, so the caller sees no
        // DATA_CHANGED flag.
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Left empty; nothing happens when the alert is dismissed.
     */
    override fun onDismissed() {
    }

    override fun onItemClick(key: String) {
    }

    override fun onItemSelectionChanged(
        key: String,
        isSelected: Boolean,
    ) {
        // Sends use-filters changes straight to the view model, separately from the flag that
        // arrives with a title result.
        viewModel.updateUseFilters(isSelected)
    }

    override fun onRowAction() {
    }

    companion object {
        /**
         * Argument keys, read back by the lazy fields and the view model factory.
         */
        private const val SAVED_SEARCH_KEY = "SearchConfigurationFragment_SAVED_SEARCH_KEY"
        private const val REQUEST_KEY = "SearchConfigurationFragment_REQUEST_KEY"
        private const val DATA_CHANGED = "SearchConfigurationFragment_DATA_CHANGED"
        /**
         * These two keys carry the title editor's prefix and must match what that screen writes
         * into its result bundle.
         */
        private const val TITLE_VALUE = "SavedSearchEditTitleFragment_TITLE_VALUE"
        private const val USE_FILTERS_VALUE = "SavedSearchEditTitleFragment_USE_FILTERS_VALUE"
        /**
         * Request key given to every alert dialog this screen creates.
         */
        private const val GENERAL_REQUEST_KEY = "CJAlertComponent_REQUEST_KEY"
        /**
         * Result keys shared with the child screens; each one routes a result to its own listener.
         */
        private const val TITLE_FRAGMENT_CODE_KEY = "SearchConfigurationFragment_TITLE_FRAGMENT_CODE_KEY"
        private const val ALERTS_FRAGMENT_CODE_KEY = "SearchConfigurationFragment_ALERTS_FRAGMENT_CODE_KEY"
        /**
         * Tag used to find the loading overlay, so it is never added twice and is popped only when
         * present.
         */
        private const val LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG"

        /**
         * The only supported way to create this screen: the SavedSearch and the caller's request
         * key are both required by the lazy fields and the view model factory.
         */
        fun newInstance(
            savedSearch: SavedSearch,
            requestKey: String,
        ) = SearchConfigurationFragment().apply {
            arguments =
                Bundle().apply {
                    putParcelable(SAVED_SEARCH_KEY, savedSearch)
                    putString(REQUEST_KEY, requestKey)
                }
        }
    }
}
