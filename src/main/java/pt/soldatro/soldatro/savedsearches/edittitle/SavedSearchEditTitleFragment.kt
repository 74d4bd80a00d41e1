/*
 * Shows a screen where the user edits a saved search's title and chooses whether its filters are
 * used. The fragment pushes the view model's title, use-filters flag, loading flag and one-off
 * events into the views. Keystrokes and checkbox toggles flow back into the view model. On
 * confirm, it either hands the title and use-filters flag straight back through setFragmentResult
 * under the request key, or asks the view model to save and reports success through the same key.
 * A loading fragment is pushed and popped by tag on the navigation fragment's parent manager while
 * work runs.
 */
package pt.soldatro.soldatro.savedsearches.edittitle

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentSavedSearchEditTitleBinding
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.common.extensions.nullIfBlank
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.loading.LoadingFragment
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

/**
 * Acts as its own listener for both the confirm button and the checkbox row, so those callbacks
 * arrive on the methods below.
 */
class SavedSearchEditTitleFragment :
    BaseFragmentV2(),
    CJFloatingActionsComponentListener,
    CJRowComponentListener {

    companion object {
        private const val REQUEST_KEY = "SavedSearchEditTitleFragment_REQUEST_KEY"
        private const val SAVED_SEARCH_KEY = "SavedSearchEditTitleFragment_SAVED_SEARCH_KEY"
        private const val PREV_SELECTED_TITLE = "SavedSearchEditTitleFragment_PREV_SELECTED_TITLE"

        const val TAG = "SavedSearchEditTitleFragment_TAG"
        const val EDITED_SAVED_SEARCH_KEY = "SavedSearchEditTitleFragment_EDITED_SAVED_SEARCH_KEY"
        const val TITLE_VALUE = "SavedSearchEditTitleFragment_TITLE_VALUE"
        const val USE_FILTERS_VALUE = "SavedSearchEditTitleFragment_USE_FILTERS_VALUE"
        const val USE_FILTERS_KEY = "SavedSearchEditTitleFragment_USE_FILTERS_KEY"

        /**
         * Builds the fragment with all arguments in a bundle; requestKey defaults to TAG, and an
         * empty previousSelectedTitle means no earlier title was chosen.
         */
        fun newInstance(
            savedSearch: SavedSearch,
            requestKey: String = TAG,
            previousSelectedTitle: String = ""
        ) = SavedSearchEditTitleFragment().apply {
            arguments = bundleOf(
                SAVED_SEARCH_KEY to savedSearch,
                REQUEST_KEY to requestKey,
                PREV_SELECTED_TITLE to previousSelectedTitle,
            )
        }
    }

    /**
     * Read lazily from the arguments; requireNotNull throws if the fragment was created without
     * these keys, so creating it through newInstance is required.
     */
    private val savedSearch: SavedSearch by lazy { requireNotNull(arguments?.getParcelable<SavedSearch>(SAVED_SEARCH_KEY)) }
    private val requestKey: String by lazy { requireNotNull(arguments?.getString(REQUEST_KEY)) }
    private val prevSelectedTitle: String by lazy { requireNotNull(arguments?.getString(PREV_SELECTED_TITLE)) }

    /**
     * The view model receives the saved search and the previous title, and an empty string when
     * none was given.
     */
    private val viewModel: SavedSearchEditTitleViewModel by viewModels {
        if (prevSelectedTitle != "")
            SavedSearchEditTitleViewModel.Factory(savedSearch, prevSelectedTitle, this)
        else
            SavedSearchEditTitleViewModel.Factory(savedSearch, "", this)
    }

    private var _binding: FragmentSavedSearchEditTitleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: FragmentSavedSearchEditTitleBinding get() = _binding!!

    private var errorDialog: CJAlertComponent? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSavedSearchEditTitleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The dialog is dismissed with the view so it does not outlive the screen that opened it.
        errorDialog?.dismiss()
        errorDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        // Views and their listeners are set up before collection starts, so the first values
        // emitted by the flows land on views that already exist.
        setupViewModel()
    }

    private fun setupViews() {
        binding.titleTextInput.title = getString(R.string.saved_search_edit_title_hint)
        binding.titleTextInput.editTextView.addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every edit sends the full current text, and a null sequence becomes an empty
                    // string.
                    viewModel.onTitleChanged(s?.toString() ?: "")
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
        )
        // The row starts checked until useFiltersFlow rebinds it with the view model's value.
        setUseFiltersRow(isChecked = true)
        binding.confirmFloatingActions.setModel(
            CJFloatingActionsComponentUIModel(
                button = CJButtonComponentUIModel(
                    type = ButtonType.Primary,
                    text = getString(R.string.button_confirm),
                    icon = null,
                ),
                secondaryButton = null,
            )
        )
        binding.confirmFloatingActions.setListener(this)
    }

    private fun setUseFiltersRow(isChecked: Boolean) {
        binding.useFiltersCheckboxRow.bind(
            CJRowComponentUIModel(
                icon = null,
                title = SpannableString(getString(R.string.saved_search_edit_title_checkbox)),
                text = SpannableString(""),
                type = CJRowComponentType.Checkbox(checked = isChecked),
            ),
            listener = this,
        )
        // The key lets the shared row callbacks tell which row fired.
        binding.useFiltersCheckboxRow.key = USE_FILTERS_KEY
    }

    private fun setupViewModel() {
        // One-off events are collected from the created state, while the UI flows below wait for
        // started.
        lifecycleScope.launchWhenCreated {
            viewModel.events.collectLatest { state ->
                applyState(state)
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.titleFlow.collectLatest { title ->
                if (binding.titleTextInput.text != title.nullIfBlank()) {
                    binding.titleTextInput.text = title
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.useFiltersFlow.collectLatest { value ->
                setUseFiltersRow(isChecked = value)
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.loadingFlow.collectLatest { isLoading ->
                if (isLoading) {
                    showLoadingFragment()
                } else {
                    hideLoadingFragment()
                }
            }
        }
    }

    private fun applyState(state: SavedSearchEditTitleState) {
        when (state) {
            is SavedSearchEditTitleState.Failed -> {
                // Clears any earlier error first, so a GenericApiError failure leaves the field
                // without a stale empty-title message.
                binding.titleTextInput.setError(null)
                val errorState = state.reason
                when (errorState) {
                    SavedSearchEditTitleFailReasons.EmptyTitle -> {
                        binding.titleTextInput.setError(getString(R.string.saved_search_edit_title_empty_title_error))
                    }
                    SavedSearchEditTitleFailReasons.GenericApiError -> {
                        // A new dialog is made for each API failure; the reference is kept only so
                        // onDestroyView can dismiss it.
                        errorDialog = CJAlertComponent.newInstance(
                            requestKey = "CJAlertComponent_REQUEST_KEY",
                            title = getString(R.string.saved_search_edit_title_error_dialog_title),
                            message = getString(R.string.saved_search_edit_title_error_dialog_message),
                            positiveText = getString(R.string.button_ok)
                        )
                        errorDialog?.show(parentFragmentManager, null)
                    }
                    else -> {
                    }
                }
            }
            is SavedSearchEditTitleState.Success -> {
                binding.titleTextInput.setError(null)
                // Tells the caller under requestKey that the saved search was edited; this path
                // follows onConfirmChangeTitle when the feature toggle is off.
                setFragmentResult(
                    requestKey = requestKey,
                    result = bundleOf(EDITED_SAVED_SEARCH_KEY to true)
                )
            }
            else -> {
            }
        }
    }

    private fun showLoadingFragment() {
        val navigationFragment = navigationFragment
        // The tag lookup stops a second loading fragment from being stacked when loading is
        // reported true more than once.
        if (navigationFragment?.parentFragmentManager?.findFragmentByTag("LOADING_FRAGMENT_TAG") == null) {
            navigationFragment?.pushFragmentToParent(LoadingFragment.newInstance(null), "LOADING_FRAGMENT_TAG")
        }
    }

    private fun hideLoadingFragment() {
        val navigationFragment = navigationFragment
        if (navigationFragment?.parentFragmentManager?.findFragmentByTag("LOADING_FRAGMENT_TAG") != null) {
            // popBackStackImmediate removes the top back-stack entry, which is the loading
            // fragment only if nothing was pushed after it.
            navigationFragment.parentFragmentManager.popBackStackImmediate()
        }
    }

    // region Touches

    private fun onNavigationClick(view: View?) {
        // An empty bundle tells the caller the screen was closed without a result, unlike the
        // confirm and success bundles.
        setFragmentResult(
            requestKey = requestKey,
            result = bundleOf()
        )
    }

    override fun provideNavigationView(context: Context): NavigationView {
        val navigationView = super.provideNavigationView(context)

        // Replaces the default navigation icon with a close icon that sends the empty result.
        navigationView.setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
        navigationView.setNavigationOnClickListener { onNavigationClick(it) }

        return navigationView
    }

    // endregion

    override fun provideTitle(context: Context): String {
        return getString(R.string.insert_ad_pick_title)
    }

    override fun onConfirmClicked() {
        // With the toggle on, nothing is saved here; the current title and flag go back to the
        // caller to handle. With it off, the view model saves, and the outcome returns through
        // events as Success or Failed.
        if (Container.featureToggles.isEnabled(FeatureKey.AlertsConfiguration)) {
            setFragmentResult(
                requestKey = requestKey,
                result = bundleOf(
                    TITLE_VALUE to viewModel.titleFlow.value,
                    USE_FILTERS_VALUE to viewModel.useFiltersFlow.value
                )
            )
        } else {
            viewModel.onConfirmChangeTitle()
        }
    }

    override fun onItemClick(key: String) { }

    override fun onRowAction() { }

    override fun onDismissed() { }

    override fun onItemSelectionChanged(key: String, isSelected: Boolean) {
        // The flag is set after the text, since the text change passes through onTitleChanged
        // first.
        if (isSelected) {
            // Checking the row copies savedSearch.filterTitle into the field, and unchecking
            // clears it. For example, checking triggers setText, then the watcher calls
            // onTitleChanged, and only then does setUseFilters(true) run.
            binding.titleTextInput.editTextView.setText(
                Editable.Factory.getInstance().newEditable(
                    savedSearch.filterTitle
                )
            )
        } else {
            binding.titleTextInput.editTextView.setText(
                Editable.Factory.getInstance().newEditable(
                    ""
                )
            )
        }
        viewModel.setUseFilters(value = isSelected)
    }
}
