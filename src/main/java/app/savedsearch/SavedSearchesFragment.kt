/*
 * Shows the account's saved searches in a single-column list, with a separate empty-state screen,
 * and pull-to-refresh works on both. The data lives in the saved-searches manager from the service
 * locator. This fragment attaches itself to that manager as its list callbacks and asks it to
 * refresh. Each time the manager reports a change, end of list, emptiness or an error, the
 * fragment redraws the adapter and switches between the list and empty containers. Item, edit and
 * create actions open other screens, which report back through fragment results or listener
 * callbacks that pop the back stack and reload.
 */
package app.savedsearch

import account.data.FilterController
import ads.model.Item
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import catalog.ItemList
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import app.ui.binding.FavoriteSearchBinding
import app.config.EnvironmentHolder
import pt.soldatro.soldatro.filters.FiltersFragmentListener
import pt.soldatro.legacy.backend.managers.SearchParameterManager
import app.flags.FeatureToggle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import app.cache2.ServiceLocator
import timber.log.Timber
import app.bootstrap.findTaggedFragment
import app.bootstrap.showFragment
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.base.TopScrollable
import pt.soldatro.soldatro.filters.FiltersFragment
import pt.soldatro.soldatro.filters.FiltersMode
import pt.soldatro.soldatro.savedsearches.edittitle.SavedSearchEditTitleFragment
import pt.soldatro.soldatro.savedsearches.searchconfiguration.SearchConfigurationFragment
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.list.ListManager
import pt.soldatro.legacy.backend.managers.list.SavedSearchesManager
import pt.soldatro.legacy.models.AccountState
import kotlinx.coroutines.rx2.asFlow
import app.listener2.SavedSearchFragment
import app.listener2.StateListener
import app.services2.AppServices
import app.keyboard.ContextUtils

class SavedSearchesFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    SavedSearchAdapter.OnSavedSearchActionListener,
    ListManager.ListViewCallbacks,
    ItemList,
    FiltersFragmentListener,
    StateListener,
    TopScrollable {

    private var _binding: FavoriteSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which nulls the backing field; the !!
     * throws if it is read outside that window.
     */
    private val binding get() = _binding!!
    private var isLandscape: Boolean = false
    private var isTablet: Boolean = false

    /**
     * Re-read on every access, so it follows whichever manager the account manager holds at that
     * moment; null when there is none.
     */
    private val searchesManager: SavedSearchesManager?
        get() = ServiceLocator.getAccountManager().savedSearchesManager

    companion object {

        fun create(): SavedSearchesFragment = SavedSearchesFragment()
    }

    /**
     * Hiding needs no work here, because onShow redraws everything when the fragment comes back.
     */
    override fun onHide() {}

    /**
     * Returning to the tab redraws the whole list and re-picks the list or empty container; it is
     * skipped when no view exists yet.
     */
    override fun onShow() {
        if (view != null) {
            binding.recyclerView.adapter?.notifyDataSetChanged()
            updateEmptyVisibility()
        }
    }

    override fun onSearch(searchParameterManager: SearchParameterManager, listingViewType: ListingViewType?) {}

    override fun onClear() {}

    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * getOrNull turns an out-of-range position into null instead of throwing.
     */
    override fun getItem(pos: Int): Item? = searchesManager?.getSavedSearches()?.getOrNull(pos)

    override fun showLoading() {
    }

    override fun showContent() {
    }

    /**
     * The manager's callbacks are posted to the UI thread through the activity; when the fragment
     * has no activity the callback is dropped.
     */
    override fun showEndOfList() {
        activity?.runOnUiThread { finishRefreshWithUpdate() }
    }

    override fun showBanner(tabKey: String?, viewType: String?) {
        context?.let { EnvironmentHolder.getEnvironment().advertisementController.preloadBanner(it, tabKey, viewType) }
    }

    /**
     * Reports 0 when there is no manager, which matches what updateEmptyVisibility treats as
     * empty.
     */
    override fun size(): Int = searchesManager?.getCount() ?: 0

    override fun showEmpty() {
        activity?.runOnUiThread { finishRefresh() }
    }

    override fun showError(voleyError: VolleyError?) {
        activity?.runOnUiThread { showLoadError(voleyError) }
    }

    /**
     * Whatever the change type, both spinners stop and the empty check runs again. An unknown
     * changeType notifies nothing. For example, (1, 3, 2) removes adapter rows 3 and 4.
     */
    override fun onItemsUpdated(changeType: Int, index: Int, size: Int) {
        activity?.runOnUiThread {
            binding.swipeToRefresh.isRefreshing = false
            binding.swipeToRefreshEmpty.isRefreshing = false
            // 0: inserted, 1: removed, 2: changed
            when (changeType) {
                0 -> binding.recyclerView.adapter?.notifyItemRangeInserted(index, size)
                1 -> binding.recyclerView.adapter?.notifyItemRangeRemoved(index, size)
                2 -> binding.recyclerView.adapter?.notifyItemRangeChanged(index, size)
            }
            updateEmptyVisibility()
        }
    }

    override fun showRefreshing() {
        activity?.runOnUiThread { binding.swipeToRefresh.isRefreshing = true }
    }

    /**
     * Passes the id to the manager's performQuery, then redraws the whole list rather than a
     * range; the position is not used.
     */
    override fun onDeleteClick(savedSearchId: String, position : Int) {
        searchesManager?.performQuery(savedSearchId)
        binding.recyclerView.adapter?.notifyDataSetChanged()
        updateEmptyVisibility()
    }

    override fun onEditClick(savedSearchId: String, position : Int) {
        (searchesManager?.getSavedSearches()?.get(position))?.let { savedSearch ->
            val searchConfigurationFragment = if (AppServices.features.isEnabled(FeatureToggle.AlertsConfiguration)) {
                // The result key passed here is the one the second listener in
                // registerResultListeners waits on, so a finished configuration screen pops itself
                // and triggers a reload.
                SearchConfigurationFragment.newInstance(savedSearch, "SavedSearchesFragment_DATA_CHANGED_KEY")
            } else {
                null
            }
            val fragment = if (searchConfigurationFragment != null) {
                NavigationFragment.newInstance(searchConfigurationFragment)
            } else {
                // With the alerts-configuration toggle off, only the title editor opens. Its
                // result arrives on the "SavedSearchEditTitleFragment_TAG" key instead.
                val savedSearchEditTitleFragment =  SavedSearchEditTitleFragment.newInstance(savedSearch)
                NavigationFragment.newInstance(savedSearchEditTitleFragment)
            }
            // Both screens are wrapped in a NavigationFragment and shown modally from the parent's
            // fragment manager.
            parentFragmentManager.showFragment(fragment, modal = true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Orientation is captured before onViewCreated, because setupEmptyState needs it to choose
        // the empty-state layout.
        isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        _binding = FavoriteSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: refresh listeners, empty state and adapter must exist before the manager is
     * attached, since the manager may call back into the adapter. A fresh start reloads at once,
     * while a restored one waits for the account.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeToRefresh.setOnRefreshListener(this)
        binding.swipeToRefreshEmpty.setOnRefreshListener(this)
        setupEmptyState()
        setupRecyclerView()
        searchesManager?.attachListener(this)
        val context: Context = view.context
        isTablet = ContextUtils.isLargeScreen(context)
        updateEmptyVisibility()

        if (savedInstanceState == null) {
            reloadSavedSearches()
        } else {
            // After recreation, wait for the account to be loaded before reattaching and reloading
            lifecycleScope.launchWhenResumed {
                // distinctUntilChanged keeps repeated identical states from reattaching. Each time
                // the state changes to Loaded, the listener is reattached and the list refreshed.
                // launchWhenResumed pauses this collection while the fragment is not resumed.
                ServiceLocator.getAccountManager()?.accountState
                    ?.asFlow()
                    ?.distinctUntilChanged()
                    ?.collectLatest { state ->
                        if (state is AccountState.Loaded) {
                            searchesManager?.attachListener(this@SavedSearchesFragment)
                            reloadSavedSearches()
                        }
                    }
            }
        }
        // Registered on every view creation, so results from edit screens opened before recreation
        // still arrive.
        registerResultListeners()
    }

    private fun setupEmptyState() {
        binding.favoritesWithoutResults.favoriteSearchImage.setImageResource(R.drawable.favorite_searches_empty)

        val emptyFavoritesText1 = resources.getString(R.string.favorite_search_empty_create_search1)
        val emptyFavoritesText2 = resources.getString(R.string.favorite_search_empty_create_search2)
        val emptyFavoritesText3 = resources.getString(R.string.favorite_search_empty_create_search3)
        val emptyFavoritesText4 = resources.getString(R.string.favorite_search_empty_create_search4)

        // Tablets and portrait phones stack the four strings on four lines, e.g. A, B, C, D gives
        // "A\nB\nC\nD". Landscape phones use two lines, "A B\nC D", and tighten the layout so it
        // fits.
        val sb: CharSequence = if (isTablet || !isLandscape) {
            // append with a span argument exists only from API 21, so older devices get the same
            // text without the bold second part.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SpannableStringBuilder()
                    .append(emptyFavoritesText1)
                    .append("\n")
                    .append(emptyFavoritesText2, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append("\n")
                    .append(emptyFavoritesText3)
                    .append("\n")
                    .append(emptyFavoritesText4)
            } else {
                "$emptyFavoritesText1\n" +
                        "$emptyFavoritesText2\n" +
                        "$emptyFavoritesText3\n" +
                        emptyFavoritesText4
            }
        } else {
            // Landscape phones constrain the image's bottom to the guideline's top, which keeps
            // the image above the text.
            view?.findViewById<Guideline>(R.id.guideline_bottom)?.let {
                (binding.favoritesWithoutResults.favoriteSearchImage.layoutParams as? ConstraintLayout.LayoutParams)?.bottomToTop = it.id
            }
            val textLayoutParams = binding.favoritesWithoutResults.emptyFavoritesText.layoutParams as? ConstraintLayout.LayoutParams
            // Margins are set in raw pixels, and the params are reassigned so the view applies
            // them.
            textLayoutParams?.setMargins(0,10,0,0)
            binding.favoritesWithoutResults.emptyFavoritesText.layoutParams = textLayoutParams
            val buttonLayoutParams = binding.favoritesWithoutResults.createSearchButton.layoutParams as? ConstraintLayout.LayoutParams
            buttonLayoutParams?.setMargins(0,10,0,10)
            binding.favoritesWithoutResults.createSearchButton.layoutParams = buttonLayoutParams
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SpannableStringBuilder()
                    .append(emptyFavoritesText1)
                    .append(" ")
                    .append(emptyFavoritesText2, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append("\n")
                    .append(emptyFavoritesText3)
                    .append(" ")
                    .append(emptyFavoritesText4)
            } else {
                "$emptyFavoritesText1 " +
                        "$emptyFavoritesText2\n" +
                        "$emptyFavoritesText3 " +
                        emptyFavoritesText4
            }
        }
        binding.favoritesWithoutResults.emptyFavoritesText.text = sb
        // The empty screen's button starts saved-search creation through the filters screen.
        binding.favoritesWithoutResults.createSearchButton.setOnClickListener {
            showFiltersFragment()
        }
    }

    /**
     * The title listener is tied to the fragment's own lifecycle, the data listener to the view's
     * lifecycle. Registering again with the same key replaces the earlier listener.
     */
    private fun registerResultListeners() {
        // Listen for editing a search or it's title
        activity?.supportFragmentManager
            ?.setFragmentResultListener("SavedSearchEditTitleFragment_TAG", this) { _, bundle ->
                activity
                    ?.supportFragmentManager
                    ?.popBackStackImmediate()
                // The back stack is popped first in every case; the list is reloaded only when the
                // editor reports an edit.
                val editedSavedSeach = bundle.getBoolean(
                    "SavedSearchEditTitleFragment_EDITED_SAVED_SEARCH_KEY"
                )
                if (editedSavedSeach) {
                    reloadSavedSearches()
                }
            }

        // Listen for data changes
        activity?.supportFragmentManager
            ?.setFragmentResultListener(
                "SavedSearchesFragment_DATA_CHANGED_KEY",
                viewLifecycleOwner
            ) { _, bundle ->
                activity
                    ?.supportFragmentManager
                    ?.popBackStackImmediate()
                bundle.getBoolean("SearchConfigurationFragment_DATA_CHANGED")
                // The list is reloaded whatever the flag says
                reloadSavedSearches()
                // onRefresh calls reloadSavedSearches again, so the manager's refresh runs twice
                // for each data-changed result.
                onRefresh()
            }
    }

    /**
     * Filters callback after a search is created: it closes the top screen and refreshes so the
     * new search appears.
     */
    override fun onSearchSaved() {
        activity?.supportFragmentManager?.popBackStackImmediate()
        reloadSavedSearches()
    }

    /**
     * Callback from the saved-search detail: it always closes the detail and reloads only when
     * navigateBack is true.
     */
    override fun onStateChanged(navigateBack: Boolean) {
        activity?.supportFragmentManager?.popBackStackImmediate()
        if (navigateBack) {
            reloadSavedSearches()
        }
    }

    override fun onClose() {
        activity?.supportFragmentManager?.popBackStackImmediate()
    }

    /**
     * getOrNull ignores taps on positions that no longer exist. Setting the listener routes
     * onStateChanged and onClose back here. The tag is the one reconnectListeners looks up.
     */
    override fun onItemClick(position: Int) {
        val searches = ServiceLocator.getAccountManager().savedSearchesManager.getSavedSearches()
        val search = searches.getOrNull(position) ?: return
        val fragment = SavedSearchFragment.newInstance(search, position).apply {
            listener = this@SavedSearchesFragment
        }
        (parentFragment as? BaseFragment)?.navigationFragment?.addToContent(fragment, "SavedSearchFragment_TAG")
    }

    /**
     * Stops both spinners and logs the error, leaving the current list and container as they are.
     */
    private fun showLoadError(voleyError: VolleyError?) {
        binding.swipeToRefresh.isRefreshing = false
        binding.swipeToRefreshEmpty.isRefreshing = false
        Timber.e(voleyError)
    }

    override fun onRefresh() {
        reloadSavedSearches()
    }

    /**
     * Reattaching on resume restores the callbacks after the manager's listener has changed. The
     * full redraw picks up changes made while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        searchesManager?.attachListener(this)
        binding.recyclerView.adapter?.notifyDataSetChanged()
        updateEmptyVisibility()
    }

    private fun reloadSavedSearches() {
        searchesManager?.refresh()
    }

    /**
     * Used when the manager reports an empty result: the spinners stop without an adapter redraw.
     */
    private fun finishRefresh() {
        binding.swipeToRefresh.isRefreshing = false
        binding.swipeToRefreshEmpty.isRefreshing = false
        updateEmptyVisibility()
    }

    /**
     * Used at end of list: the whole adapter is redrawn, since the rows may have changed.
     */
    private fun finishRefreshWithUpdate() {
        binding.swipeToRefresh.isRefreshing = false
        binding.swipeToRefreshEmpty.isRefreshing = false
        val adapter = binding.recyclerView.adapter
        adapter?.notifyDataSetChanged()
        updateEmptyVisibility()
    }

    private fun setupRecyclerView() {
        // The fragment serves both as the adapter's data source (ItemList) and as its action
        // listener.
        binding.recyclerView.adapter = SavedSearchAdapter(this,  this)
        // One span, so it acts as a vertical single column. isTopOfPage relies on it being a
        // GridLayoutManager.
        binding.recyclerView.layoutManager = GridLayoutManager(binding.recyclerView.context, 1, RecyclerView.VERTICAL, false)
        // With no animator, the range notifications in onItemsUpdated apply without change
        // animations.
        binding.recyclerView.itemAnimator = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Only one of the two refresh containers is visible at a time. A count of 0, or no manager,
     * shows the empty one.
     */
    private fun updateEmptyVisibility() {
        if ((searchesManager?.getCount() ?: 0) == 0) {
            binding.swipeToRefreshEmpty.visibility = View.VISIBLE
            binding.swipeToRefresh.visibility = View.GONE
        } else {
            binding.swipeToRefreshEmpty.visibility = View.GONE
            binding.swipeToRefresh.visibility = View.VISIBLE
        }
    }

    fun showFiltersFragment() {
        // Filters start from the environment's default parameters and open in creation mode. The
        // screen is shown from the activity's manager under the "FiltersFragment" tag, without a
        // back-stack entry.
        val container = SearchParametersContainer(EnvironmentHolder.getEnvironment().getDefaultParameters())
        val filtersFragment = FiltersFragment.newInstance(FiltersMode.CreationSavedSearch, ListingViewType.List, container)
        filtersFragment.listener = this
        val fragment = NavigationFragment.newInstance(filtersFragment, false)
        activity?.supportFragmentManager?.showFragment(fragment, tag = "FiltersFragment", addToBackStack = false)
    }

    /**
     * Points the listener of the filters screen and of the saved-search detail back at this
     * fragment, using the tags they were shown with. Either is skipped when not found or of
     * another type.
     */
    override fun reconnectListeners() {
        activity?.supportFragmentManager?.let { supportFragmentManager ->
            val searcherTab = supportFragmentManager.findTaggedFragment("FiltersFragment") as? NavigationFragment
            val f = searcherTab?.rootFragment as? FiltersFragment
            f?.listener = this@SavedSearchesFragment
        }

        activity?.supportFragmentManager?.let { supportFragmentManager ->
            supportFragmentManager.findTaggedFragment("SavedSearchFragment_TAG")
        }?.let { fragment ->
            (fragment as? SavedSearchFragment)?.listener = this@SavedSearchesFragment
        }
    }

    /**
     * True when there is no adapter, no rows, or no grid layout manager. Otherwise row 0 must be
     * fully visible, so a list scrolled until row 0 is half hidden returns false.
     */
    override fun isTopOfPage(): Boolean {
        return when {
            binding.recyclerView.adapter == null -> true
            binding.recyclerView.adapter?.itemCount == 0 -> true
            else -> {
                when (val manager = binding.recyclerView.layoutManager) {
                    null -> true
                    is GridLayoutManager -> manager.findFirstCompletelyVisibleItemPosition() == 0
                    else -> true
                }
            }
        }
    }
}
