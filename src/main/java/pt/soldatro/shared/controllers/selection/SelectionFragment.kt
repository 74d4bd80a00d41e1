/*
 * Shows a list of SelectionItem rows taken from the fragment arguments, lets the user pick one or
 * several, and hands the choice back through setFragmentResult under the caller's request key. The
 * arguments also supply the mode, title and search flag. The list and mode seed
 * SelectionViewModel, whose state stream rebuilds the adapter and whose actions trigger the
 * result. The toolbar can add a search field that feeds onTextChanged and, in Multiple mode, a
 * submit item that calls confirmSelection. The binding exists only between onCreateView and
 * onDestroyView, and onViewCreated sets up the RecyclerView before it starts observing the view
 * model.
 */
package pt.soldatro.shared.controllers.selection

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.global.core.models.ProListItemType
import pt.soldatro.shared.R
import pt.soldatro.shared.controllers.base.BaseFragment
import pt.soldatro.shared.databinding.FragmentSelectionBinding
import pt.soldatro.shared.views.NavigationView

class SelectionFragment : BaseFragment(), SelectionAdapterListener {

    /**
     * Keys for the argument bundle, plus RESULT_SELECTION_KEY, under which the caller reads the
     * selected list from the result bundle.
     */
    companion object {
        private const val SELECTION_MODE_KEY = "SelectionFragment_SELECTION_MODE_KEY"
        private const val REQUEST_KEY = "SelectionFragment_REQUEST_KEY"
        private const val HIDE_SEARCH_VIEW_KEY = "SelectionFragment_HIDE_SEARCH_VIEW_KEY"
        private const val SELECTION_LIST_KEY = "SelectionFragment_SELECTION_LIST_KEY"
        private const val TITLE_KEY = "SelectionFragment_TITLE_KEY"
        private const val RESULT_SELECTION_KEY = "SelectionFragment_RESULT_SELECTION_KEY"
    }

    private var binding: FragmentSelectionBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when binding is null.
     */
    private val requiredBinding get() = binding!!

    private val selectionMode: SelectionMode by lazy {
        // When the mode argument is missing, the fragment falls back to Single(null).
        arguments?.getParcelable<SelectionMode>(SELECTION_MODE_KEY) ?: SelectionMode.Single(null)
    }
    private val requestKey: String by lazy {
        requireNotNull(arguments?.getString(REQUEST_KEY))
    }
    private val hideSearchView: Boolean by lazy {
        // getBoolean returns false for a missing key, so this fails only when arguments itself is
        // null.
        requireNotNull(arguments?.getBoolean(HIDE_SEARCH_VIEW_KEY))
    }

    private val viewModel: SelectionViewModel by viewModels {
        // A missing list becomes an empty list, so the view model always gets a list.
        val linkedList = arguments?.getParcelableArrayList<SelectionItem>(SELECTION_LIST_KEY) ?: emptyList()
        SelectionViewModel.Factory(linkedList, selectionMode, this)
    }

    /**
     * An empty adapter for the first layout; applyState replaces it with each new state.
     */
    private var adapter = SelectionAdapter(emptyMap())

    private val title: String by lazy {
        requireNotNull(arguments?.getString(TITLE_KEY))
    }

    private fun setupViewModel() {
        lifecycleScope.h {
            viewModel.state
                .collectLatest { state -> applyState(state = state) }
        }

        lifecycleScope.h {
            // Observed with viewLifecycleOwner so delivery stops when the view is destroyed; a
            // null event or null takeContent result is ignored.
            viewModel.actionLiveData.observe(viewLifecycleOwner) {
                it?.takeContent()?.let { action -> handleAction(action = action) }
            }
        }
    }

    private fun handleAction(action: SelectionAction) {
        when (action) {
            is SelectionAction.MultipleSelection -> sendResult(action.selection)
            is SelectionAction.SingleSelection -> sendResult(listOf(action.selection))
        }
    }

    private fun applyState(state: SelectionState) {
        // Both branches build a fresh adapter from selectionMap, so the listener must be set again
        // on each new instance.
        when (state) {
            is SelectionState.Loading -> {
                adapter = SelectionAdapter(state.selectionMap)
                adapter.setListener(this)
                requiredBinding.recyclerView.adapter = adapter
            }
            is SelectionState.Loaded -> {
                adapter = SelectionAdapter(state.selectionMap)
                adapter.setListener(this)
                requiredBinding.recyclerView.adapter = adapter
            }
        }
    }

    private fun sendResult(selection: List<SelectionItem>) {
        // The caller receives the selection under its own request key and reads it with
        // RESULT_SELECTION_KEY.
        return setFragmentResult(requestKey, bundleOf(RESULT_SELECTION_KEY to ArrayList(selection)))
    }

    private fun setupRecyclerView() {
        requiredBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.setListener(this)
        requiredBinding.recyclerView.adapter = adapter
    }

    override fun createToolbar(context: Context): NavigationView {
        return super.createToolbar(context)
            .apply {
                // The search field's hint reuses the title, and each edit sends the whole current
                // text to the view model.
                if (!hideSearchView) {
                    val searchView = AppCompatEditText(context).apply {
                        hint = this@SelectionFragment.title
                        addTextChangedListener(object: TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                            override fun afterTextChanged(s: Editable?) {
                                val text = s.toString()
                                viewModel.onTextChanged(text)
                            }
                        })
                    }
                    addView(
                        searchView,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    )
                }

                // Only Multiple mode gets a submit item; otherwise results come only from actions
                // the view model emits.
                if (selectionMode is SelectionMode.Multiple) {
                    menu.add(R.string.selection_fragment_submit_selection)
                        .apply {
                            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        }.setOnMenuItemClickListener {
                            viewModel.confirmSelection()
                            // Returning true marks the click as handled.
                            true
                        }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSelectionBinding
            .inflate(inflater, container, false)
        return requiredBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding drops references to the destroyed view; requiredBinding throws
        // from here on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager and listener must be in place before state collection starts
        // replacing the adapter.
        setupRecyclerView()
        setupViewModel()
    }

    override fun provideTitle(context: Context): String {
        return title
    }

    override fun onItemSelected(selection: ProListItemType) {
        // Adapter callback; the view model decides what a tap means for the current mode.
        viewModel.select(selection)
    }
}
