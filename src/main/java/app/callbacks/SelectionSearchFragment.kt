/*
 * Shows a searchable list of ListItemType choices taken from the fragment arguments. When the user
 * picks one, it reports the item to a weakly held callback and pops itself off the back stack.
 * Typed text goes to SearchViewModel, whose term, results and selected-item LiveData are observed
 * to keep the search field and the adapter in step. onViewCreated must set up the adapter before
 * the observers, because they cast and refresh that adapter.
 */
package app.callbacks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.Delegates
import app.keyboard.nullIfBlank
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.models.ListItemType
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.views.CustomSearchView
import pt.soldatro.legacy.utils.Utils
import app.ui.binding.SelectionSearchBinding
import app.ui2.BackToolbar

class SelectionSearchFragment : BaseFragment(),
    SelectionSearchAdapter.SelectionListener,
    CustomSearchView.SearchListener {

    /**
     * The factory runs on the first viewModel access and reads the list and the optional selection
     * from the arguments. A missing or mistyped list throws Error, so the fragment must be built
     * through newInstance.
     */
    private val viewModel: SearchViewModel by viewModels {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val list = (arguments?.get(LIST_KEY) as? ArrayList<ListItemType>)?.toList()
            ?: throw Error("ModelMyAdsType not available")
        @Suppress("DEPRECATION")
        val selected = arguments?.get(SELECTED_KEY) as? ListItemType
        SearchViewModel.SearchViewModelFactory(
            items = list,
            selectedItem = selected,
            owner = this
        )
    }
    private var binding: SelectionSearchBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val getBinding: SelectionSearchBinding
        get() = binding!!

    var listener: ListItemTypeCallback? by Delegates.weak()

    // MARK: - UI Config

    private fun setupSearchView() {
        getBinding.customSearchView.setHint(getString(R.string.action_search_hint_partner))
        getBinding.customSearchView.setSubmitListener(this)
    }

    private fun setupRecyclerView() {
        getBinding.selectionRecyclerView.adapter = SelectionSearchAdapter(emptyList(), null, this)
        getBinding.selectionRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // With no item animator, the full notifyDataSetChanged refreshes below redraw rows without
        // change animations.
        getBinding.selectionRecyclerView.itemAnimator = null
    }

    private fun setupViewModel() {
        viewModel.getSearchTerm().observe(viewLifecycleOwner) { term ->
            val current = getBinding.customSearchView.text.toString()
            // The field is written only when its text differs from term.nullIfBlank(), so text
            // that already matches, such as after the view is recreated, is left untouched.
            if (current != term.nullIfBlank()) {
                getBinding.customSearchView.setTextSilently(term)
            }
        }
        viewModel.getResults().observe(viewLifecycleOwner) { results ->
            (getBinding.selectionRecyclerView.adapter as? SelectionSearchAdapter)?.setItems(results)
            // A full refresh is needed because the adapter's setters do not notify it themselves.
            getBinding.selectionRecyclerView.adapter?.notifyDataSetChanged()
        }
        viewModel.getSelectedItem().observe(viewLifecycleOwner) { selected ->
            (getBinding.selectionRecyclerView.adapter as? SelectionSearchAdapter)?.setSelectedItem(selected)
            getBinding.selectionRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    // MARK: - Private

    private fun closeFragment() {
        Utils.hideSoftKeyboard(activity)
        activity?.supportFragmentManager?.popBackStackImmediate()
    }

    // MARK: - View Logic

    override fun onSearchBarClick() {
        Utils.hideSoftKeyboard(activity)
    }

    override fun onSearchSubmitted(searchText: String?) {
        Utils.hideSoftKeyboard(activity)
    }

    override fun onSearchCleared() = viewModel.clearSearch()

    override fun onSearchTooLong(searchText: String?) = Unit

    /**
     * A null search text is passed on as an empty string.
     */
    override fun onSearchTextChanged(searchText: String?) = viewModel.search(searchText ?: "")

    // MARK: - SelectionListener

    override fun onItemSelected(position: Int, item: ListItemType) {
        // The view model records the choice before the callback hears of it. The fragment closes
        // last, hiding the keyboard and popping the back stack immediately.
        viewModel.selectItem(item)
        listener?.onItemTypeSelected(item)
        closeFragment()
    }

    // MARK: - Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SelectionSearchBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the destroyed view hierarchy from being held while the
        // fragment itself lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchView()
        setupRecyclerView()
        setupViewModel()
    }

    override fun provideNavigationView(context: Context): BackToolbar {
        return super.provideNavigationView(context).apply {
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener { closeFragment() }
        }
    }

    /**
     * A missing title becomes an empty string.
     */
    override fun provideTitle(context: Context): String = arguments?.getString(TITLE_KEY) ?: ""

    companion object {
        private const val LIST_KEY = "LIST_KEY"
        private const val SELECTED_KEY = "SELECTED_KEY"
        private const val TITLE_KEY = "TITLE_KEY"

        fun newInstance(list: List<ListItemType>, selected: ListItemType?, fieldTitle: String?): SelectionSearchFragment {
            return SelectionSearchFragment().apply {
                arguments = Bundle().apply {
                    // The list is copied into an ArrayList because the Bundle stores Parcelable
                    // lists only in that type.
                    putParcelableArrayList(LIST_KEY, ArrayList(list))
                    // No selection means no SELECTED_KEY entry, which the factory then reads back
                    // as null.
                    if (selected != null) putParcelable(SELECTED_KEY, selected)
                    putString(TITLE_KEY, fieldTitle)
                }
            }
        }
    }
}
