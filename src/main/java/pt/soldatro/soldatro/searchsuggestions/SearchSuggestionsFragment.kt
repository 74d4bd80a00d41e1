/*
 * Shows search suggestions in the RecyclerView that is this fragment's root view, driven by a view
 * model built from the fragment arguments. Terms given through setSearchTerm are buffered in
 * termLiveData and reach the view model only after the view's observers are attached. Each view
 * model action becomes a fragment result under requestKey, or a listener call for a fill. A
 * release that ends no drag on the list, and a back press, both end the screen through the view
 * model.
 */
package pt.soldatro.soldatro.searchsuggestions

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.soldatro.base.observeAction
import pt.soldatro.uicomponents.components.searchrow.CJSearchRowComponentUIModel

class SearchSuggestionsFragment :
    Fragment(R.layout.fragment_search_suggestions),
    SearchSuggestionsAdapter.OnClickListener {

    companion object {
        /**
         * A null term is allowed: the view model factory turns it into an empty string through
         * orEmpty.
         */
        fun newInstance(term: String?, searchOnlyTitle: Boolean, requestKey: String): SearchSuggestionsFragment {
            val fragment = SearchSuggestionsFragment()
            val args = bundleOf(
                "SearchSuggestionsFragment_REQUEST_KEY" to requestKey,
                "SearchSuggestionsFragment_INITIAL_TERM_KEY" to term,
                "SearchSuggestionsFragment_INITIAL_SEARCH_ONLY_TITLE_KEY" to searchOnlyTitle
            )
            fragment.arguments = args
            return fragment
        }
    }

    interface Listener {
        fun onSearchSuggestionFill(term: String)
    }

    /**
     * Nullable, so a fill action is dropped when no listener is set.
     */
    var listener: Listener? by weakOfOrNull()

    /**
     * Lazy, so a missing key throws only when the first selection or close result is sent, not at
     * creation.
     */
    private val requestKey: String by lazy {
        requireNotNull(arguments?.getString("SearchSuggestionsFragment_REQUEST_KEY"))
    }

    /**
     * Keeps only the latest term. It is observed through viewLifecycleOwner, so terms set before
     * the view exists are passed on once it starts. setValue must run on the main thread.
     */
    private val termLiveData = MutableLiveData<String>()

    private val viewModel by viewModels<SearchSuggestionsViewModel> {
        SearchSuggestionsViewModel.Factory(
            arguments?.getString("SearchSuggestionsFragment_INITIAL_TERM_KEY").orEmpty(),
            arguments?.getBoolean("SearchSuggestionsFragment_INITIAL_SEARCH_ONLY_TITLE_KEY") ?: false,
            this@SearchSuggestionsFragment
        )
    }

    private val adapter = SearchSuggestionsAdapter(this)

    /**
     * Null before the view exists, so the setup calls are then skipped.
     */
    private val recyclerView
        get() = view as? RecyclerView

    private fun setupRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        recyclerView?.itemAnimator = null
        recyclerView?.adapter = adapter
        // Returns true only for an ACTION_UP that ends no drag. All other events, a drag's release
        // included, reach the RecyclerView unchanged. performClick keeps the click reported for
        // accessibility.
        recyclerView?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP && (v as RecyclerView).scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                viewModel.close()
                v.performClick()
                true
            } else {
                false
            }
        }
    }

    private fun setupViewModel() {
        viewModel.uiModels.observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
        }
        viewModel.actions.observeAction(viewLifecycleOwner) { result ->
            when (result) {
                is SearchSuggestionsAction.SelectedSuggestion -> {
                    // The selection is sent as a fragment result under requestKey.
                    val keyResult = bundleOf("SearchSuggestionsFragment_RESULT_KEY" to result.getResult())
                    setFragmentResult(requestKey, keyResult)
                }

                is SearchSuggestionsAction.SelectedSuggestionFill -> {
                    listener?.onSearchSuggestionFill(result.getTerm())
                }

                SearchSuggestionsAction.Close -> {
                    // Close sends an empty bundle, so the receiver tells it from a selection by
                    // the missing result key.
                    setFragmentResult(requestKey, bundleOf())
                }
            }
        }
        termLiveData.observe(viewLifecycleOwner) { term ->
            viewModel.setSearchTerm(term)
        }
    }

    fun setSearchTerm(term: String) {
        termLiveData.value = term
    }

    /**
     * Only the position is passed on, and the view model resolves the suggestion from it.
     */
    override fun onSuggestionClick(suggestion: CJSearchRowComponentUIModel, position: Int) {
        viewModel.onSuggestionClicked(position)
    }

    override fun onSuggestionButtonClick(suggestion: CJSearchRowComponentUIModel, position: Int) {
        viewModel.onSuggestionFocused(position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and touch handling are set before the observers, so the first list submit
        // has an attached adapter.
        setupRecyclerView()
        setupViewModel()
        // While the view lives, this enabled callback takes every back press and calls dismiss
        // rather than close.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, true) {
            viewModel.dismiss()
        }
    }
}
