/*
 * Full-screen picker that shows a list of ListItemType values with a search field, filters the
 * list as the user types and reports the item the user taps. Arguments written by newInstance are
 * read lazily into a SelectionSearchFragmentViewModel; search-view callbacks push queries into it,
 * and its query, filteredItems and selectedItem LiveData drive the search text and the
 * SelectionSearchAdapter. Choosing an item updates the view model, tells the listener, then pops
 * this fragment off the activity back stack. The binding exists only between onCreateView and
 * onDestroyView, so view work is done in onViewCreated with observers bound to viewLifecycleOwner.
 */
package pt.soldatro.soldatro.selection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentSelectionSearchBinding
import pt.soldatro.common.extensions.nullIfBlank
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.core.models.ListItemType
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.views.CustomSearchView
import pt.soldatro.legacy.utils.Utils

class SelectionSearchFragment : BaseFragmentV2(), SelectionSearchAdapter.SelectionListener,
    CustomSearchView.SearchListener {

    companion object {
        fun newInstance(list: List<ListItemType>, selected: ListItemType?, title: String?) =
            SelectionSearchFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(LIST_KEY, ArrayList(list))
                    // The selection is stored only when present; the view model reads it back with
                    // a cast that yields null when the key is absent.
                    if (selected != null) {
                        putParcelable(SELECTED_KEY, selected)
                    }
                    putString(TITLE_KEY, title)
                }
            }

        private const val LIST_KEY = "LIST_KEY"
        private const val SELECTED_KEY = "SELECTED_KEY"
        private const val TITLE_KEY = "TITLE_KEY"
    }

    private var _binding: FragmentSelectionSearchBinding? = null
    /**
     * Throws if used outside the onCreateView to onDestroyView window.
     */
    private val binding get() = _binding!!
    private val viewModel by viewModels<SelectionSearchFragmentViewModel> {
        // A missing list argument is treated as fatal and throws an Error on first view model
        // access.
        val list = arguments?.get(LIST_KEY) as? ArrayList<ListItemType> ?: throw Error("ModelMyAdsType not available")
        val selected = arguments?.get(SELECTED_KEY) as? ListItemType
        SelectionSearchFragmentViewModel.Factory(list.toList(), selected, this)
    }
    /**
     * Held through the weakOfOrNull delegate and may be null, so calls go through ?. and a missing
     * listener just skips notification.
     */
    var listener by weakOfOrNull<SelectionSearchListener>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectionSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Order matters: the adapter must exist before the observers run, because they cast the
     * adapter and silently do nothing when it is absent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchView()
        setupRecyclerView()
        setupViewModel()
    }

    override fun provideNavigationView(context: Context) = super.provideNavigationView(context).apply {
        setNavigationIcon(R.drawable.ic_back)
        setNavigationOnClickListener(::onNavigationClick)
    }

    /**
     * Falls back to an empty title when none was passed.
     */
    override fun provideTitle(context: Context) = arguments?.getString(TITLE_KEY) ?: ""

    override fun onSearchTextChanged(query: String?) {
        viewModel.search(query ?: "")
    }

    override fun onSearchSubmitted(query: String?) {
        Utils.hideSoftKeyboard(activity)
    }

    override fun onSearchTooLong(error: String?) {}

    override fun onSearchCleared() {
        viewModel.clearQuery()
    }

    override fun onSearchBarClick() {
        Utils.hideSoftKeyboard(activity)
    }

    /**
     * Selection is recorded, reported to the listener and only then is the screen closed.
     */
    override fun onItemSelected(position: Int, item: ListItemType) {
        viewModel.selectItem(item)
        listener?.onItemSelected(item)
        closeSearch()
    }

    private fun setupSearchView() = binding.customSearchView.apply {
        setHint(getString(R.string.action_search_hint_partner))
        setSubmitListener(this@SelectionSearchFragment)
    }

    private fun setupRecyclerView() = binding.selectionRecyclerView.apply {
        // Starts empty; the filteredItems and selectedItem observers fill it.
        adapter = SelectionSearchAdapter(listOf(), null, this@SelectionSearchFragment)
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // No item animations, since every update redraws the whole list through
        // notifyDataSetChanged.
        itemAnimator = null
    }

    private fun setupViewModel() {
        viewModel.query.observe(viewLifecycleOwner) {
            // The view model's query is compared with the shown text first, so the field is only
            // rewritten when the two differ.
            if (binding.customSearchView.text.toString() != it.nullIfBlank()) {
                binding.customSearchView.setTextSilently(it)
            }
        }
        viewModel.filteredItems.observe(viewLifecycleOwner) {
            (binding.selectionRecyclerView.adapter as? SelectionSearchAdapter)?.items = it
            binding.selectionRecyclerView.adapter?.notifyDataSetChanged()
        }
        viewModel.selectedItem.observe(viewLifecycleOwner) {
            (binding.selectionRecyclerView.adapter as? SelectionSearchAdapter)?.selected = it
            binding.selectionRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private fun onNavigationClick(v: View) = closeSearch()

    private fun closeSearch() {
        Utils.hideSoftKeyboard(activity)
        activity?.supportFragmentManager?.popBackStack()
    }
}
