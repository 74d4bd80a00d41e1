/*
 * Shows the signed-in account's saved searches in a list with swipe-to-refresh, and swaps in an
 * empty view with a create button when there are none. The data lives in the account's saved
 * searches manager: this fragment registers itself as that manager's listener, asks it to refresh,
 * and turns its callbacks, moved onto the UI thread, into adapter notifications and spinner and
 * empty-view updates. The adapter reads rows back through the data-source methods here. Taps open
 * the filters, detail, configuration or title-edit screens. Their outcomes come back through
 * listener interfaces or fragment results, which pop the shown screen and usually trigger another
 * refresh.
 */
package pt.soldatro.soldatro.favorites.savedsearches

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentFavoriteSearchBinding

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asFlow
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi

import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.core.models.SavedSearchType
import pt.soldatro.core.savedsearches.SavedSearchesDataSource
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationBehaviorHandleAction
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.extensions.findTaggedFragment
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.filters.FiltersFragment
import pt.soldatro.soldatro.filters.FiltersFragmentListener
import pt.soldatro.soldatro.filters.FiltersMode
import pt.soldatro.soldatro.savedsearches.SavedSearchFragment
import pt.soldatro.soldatro.savedsearches.SavedSearchListener
import pt.soldatro.soldatro.savedsearches.edittitle.SavedSearchEditTitleFragment
import pt.soldatro.soldatro.savedsearches.searchconfiguration.SearchConfigurationFragment
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.SearchParameterManager
import pt.soldatro.legacy.backend.managers.list.RemoteListManager
import pt.soldatro.legacy.backend.managers.list.SavedSearchesManager
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.models.AccountState

import timber.log.Timber

/**
 * One instance acts as the adapter's data source and click listener, the manager's change
 * listener, and the listener for the filters and saved-search screens, so those screens must be
 * pointed back at it when they are reattached.
 */
@ExperimentalSerializationApi
@InternalSerializationApi
@ExperimentalCoroutinesApi
internal class SavedSearchesFragment :
    BaseFragmentV2(),
    SwipeRefreshLayout.OnRefreshListener,
    SavedSearchesAdapter.Listener,
    RemoteListManager.OnListChangedListener,
    SavedSearchesDataSource,
    FiltersFragmentListener,
    SavedSearchListener,
    NavigationBehaviorHandleAction {
    // region Fields
    private var _binding: FragmentFavoriteSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val binding get() = _binding!!
    /**
     * Looked up again on every access instead of being cached, so whichever manager the account
     * currently holds is used; a null manager makes the count read as zero.
     */
    private val savedSearchesManager: SavedSearchesManager?
        get() = ServiceLocator.getAccountManager().savedSearchesManager
    /**
     * Read only by setupEmptyView; isLandscape is set in onCreateView and isTablet in
     * onViewCreated, both before setupEmptyView runs.
     */
    private var isLandscape: Boolean = false
    private var isTablet: Boolean = false
    // endregion

    companion object {
        fun newInstance(): SavedSearchesFragment {
            return SavedSearchesFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The orientation is captured before inflation so the empty view can pick its landscape or
        // portrait arrangement later in onViewCreated.
        isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        _binding = FragmentFavoriteSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches from the manager before the binding is cleared, so later list callbacks no
        // longer reach this fragment.
        savedSearchesManager?.setListener(null)
        _binding = null
    }

    /**
     * Builds the four-part empty message with part two in bold. On tablets, or on phones in
     * portrait, each part goes on its own line. On a phone in landscape (isTablet false,
     * isLandscape true), parts one and two share a line, as do parts three and four, and the image
     * and margins are rearranged to fit.
     */
    private fun setupEmptyView() {
        binding.favoritesWithoutResults.emptyImage.setImageResource(R.drawable.favorite_searches_empty)
        val emptyTextDescriptionPart1 = resources.getString(R.string.favorite_search_empty_create_search1)
        val emptyTextDescriptionPart2 = resources.getString(R.string.favorite_search_empty_create_search2)
        val emptyTextDescriptionPart3 = resources.getString(R.string.favorite_search_empty_create_search3)
        val emptyTextDescriptionPart4 = resources.getString(R.string.favorite_search_empty_create_search4)
        val emptyTextDescription =
            if (isTablet || !isLandscape) {
                SpannableStringBuilder()
                    .append(emptyTextDescriptionPart1)
                    .append("\n")
                    .append(
                        emptyTextDescriptionPart2,
                        StyleSpan(Typeface.BOLD),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    .append("\n")
                    .append(emptyTextDescriptionPart3)
                    .append("\n")
                    .append(emptyTextDescriptionPart4)
            } else {
                // in landscape, the image is placed below the bottom guideline
                view?.findViewById<Guideline>(R.id.guideline_bottom)?.let {
                    (binding.favoritesWithoutResults.emptyImage.layoutParams as? ConstraintLayout.LayoutParams)?.topToBottom = it.id
                }

                // we also change the margins of the description and the button
                val descriptionParams = binding.favoritesWithoutResults.emptyDescription.layoutParams as? ConstraintLayout.LayoutParams
                // setMargins takes raw pixels, so these 10 values are not scaled for screen
                // density.
                descriptionParams?.setMargins(0, 10, 0, 0)
                binding.favoritesWithoutResults.emptyDescription.layoutParams = descriptionParams
                val buttonParams = binding.favoritesWithoutResults.createSearchButton.layoutParams as? ConstraintLayout.LayoutParams
                buttonParams?.setMargins(0, 10, 0, 10)
                binding.favoritesWithoutResults.createSearchButton.layoutParams = buttonParams

                SpannableStringBuilder()
                    .append(emptyTextDescriptionPart1)
                    .append(" ")
                    .append(
                        emptyTextDescriptionPart2,
                        StyleSpan(Typeface.BOLD),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    .append("\n")
                    .append(emptyTextDescriptionPart3)
                    .append(" ")
                    .append(emptyTextDescriptionPart4)
            }

        binding.favoritesWithoutResults.emptyDescription.text = emptyTextDescription
        // The button opens the filters screen in saved-search creation mode.
        binding.favoritesWithoutResults.createSearchButton.setOnClickListener {
            showFiltersFragment()
        }
    }

    // region BaseFragmentV2
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Both refresh layouts share one handler; updateEmptyState keeps exactly one of them
        // visible.
        binding.swipeToRefresh.setOnRefreshListener(this)
        binding.swipeToRefreshEmpty.setOnRefreshListener(this)
        // Must be set before setupEmptyView, which reads it.
        isTablet = view.context.isLargeScreen()
        setupEmptyView()
        setupRecyclerView()
        // The listener is registered before the first refresh so that the load callbacks reach
        // this fragment.
        savedSearchesManager?.setListener(this)
        updateEmptyState()
        // On a restore, the account may not be loaded yet. The account state stream is collected
        // while the fragment is started, repeated equal states are dropped, and every transition
        // into Loaded re-registers the listener and refreshes. If the account manager has no state
        // stream, nothing is collected and no refresh starts here.
        if (savedInstanceState != null) {
            // after a restore, reload once the account has been loaded
            lifecycleScope.launchWhenStarted {
                ServiceLocator.getAccountManager().accountState?.asFlow()?.distinctUntilChanged()?.collect {
                    if (it is AccountState.Loaded) {
                        savedSearchesManager?.setListener(this@SavedSearchesFragment)
                        reloadSavedSearches()
                    }
                }
            }
        } else {
            // On a fresh creation, the list is refreshed immediately.
            reloadSavedSearches()
        }
        registerResultListeners()
    }

    private fun registerResultListeners() {
        // The title-edit result is bound to the fragment's lifecycle. It pops the edit screen and
        // reloads only when the result bundle reports an edit.
        activity?.supportFragmentManager?.setFragmentResultListener("SavedSearchEditTitleFragment_TAG", this) { _, bundle ->
            activity?.supportFragmentManager?.popBackStackImmediate()
            if (bundle.getBoolean("SavedSearchEditTitleFragment_EDITED_SAVED_SEARCH_KEY")) {
                reloadSavedSearches()
            }
        }
        // This key is the one handed to SearchConfigurationFragment in onEditSavedSearch; the
        // listener is tied to the view's lifecycle and reloads whenever a result arrives.
        activity?.supportFragmentManager?.setFragmentResultListener("SavedSearchesFragment_DATA_CHANGED_KEY", viewLifecycleOwner) { _, bundle ->
            activity?.supportFragmentManager?.popBackStackImmediate()
            bundle.getBoolean("SearchConfigurationFragment_DATA_CHANGED")
            reloadSavedSearches()
        }
    }

    override fun onResume() {
        super.onResume()
        // Taking the manager's listener back on resume lets this fragment receive updates again
        // after another screen was in front, and the full redraw picks up changes made meanwhile.
        savedSearchesManager?.setListener(this)
        binding.recyclerView.adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    override fun onShow() {
        // Guards against onShow arriving before the view exists, when binding would throw.
        view?.let {
            binding.recyclerView.adapter?.notifyDataSetChanged()
            updateEmptyState()
        }
    }

    override fun onHide() = Unit
    // endregion

    // region SwipeRefreshListener
    override fun onRefresh() {
        reloadSavedSearches()
    }
    // endregion

    // region RemoteListManager.OnListChangedListener
    override fun onItemsChanged(
        updateMode: Int,
        fromPosition: Int,
        count: Int,
    ) {
        // Manager callbacks may come from another thread, so the UI work is posted to the main
        // thread; with no activity attached, the change is dropped.
        activity?.runOnUiThread { applyRangeChange(updateMode, fromPosition, count) }
    }

    private fun applyRangeChange(
        updateMode: Int,
        fromPosition: Int,
        count: Int,
    ) {
        binding.swipeToRefresh.isRefreshing = false
        binding.swipeToRefreshEmpty.isRefreshing = false
        // 0: inserted, 1: removed, 2: changed
        when (updateMode) {
            0 -> binding.recyclerView.adapter?.notifyItemRangeInserted(fromPosition, count)
            1 -> binding.recyclerView.adapter?.notifyItemRangeRemoved(fromPosition, count)
            2 -> binding.recyclerView.adapter?.notifyItemRangeChanged(fromPosition, count)
        }
        updateEmptyState()
    }

    override fun onRefreshing() {
        activity?.runOnUiThread { showRefreshing() }
    }

    private fun showRefreshing() {
        // Only the list's spinner is shown, since a refresh with items is the case drawn from this
        // callback.
        binding.swipeToRefresh.isRefreshing = true
    }

    override fun onNoMorePages() = Unit

    override fun onSavedSearchClosed(refresh: Boolean) {
        activity?.supportFragmentManager?.popBackStackImmediate()
        if (refresh) {
            reloadSavedSearches()
        }
    }

    override fun onLoadingStarted() = Unit

    /**
     * runOnUiThread returns Unit, and the elvis turns a missing activity into Unit as well, so the
     * expression body always yields Unit.
     */
    override fun onEmpty() = activity?.runOnUiThread { finishRefresh() } ?: Unit

    private fun finishRefresh() {
        binding.swipeToRefresh.isRefreshing = false
        binding.swipeToRefreshEmpty.isRefreshing = false
        updateEmptyState()
    }

    /**
     * A finished load redraws every row because the whole list may have been replaced.
     */
    override fun onLoadSucceeded() = activity?.runOnUiThread { applyListLoaded() } ?: Unit

    private fun applyListLoaded() {
        binding.swipeToRefresh.isRefreshing = false
        binding.swipeToRefreshEmpty.isRefreshing = false
        binding.recyclerView.adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    override fun onError(error: VolleyError?) {
        activity?.runOnUiThread { applyLoadError(error) }
    }

    /**
     * Errors only stop both spinners and log; the current list and empty state stay as they were.
     */
    private fun applyLoadError(error: VolleyError?) {
        binding.swipeToRefresh.isRefreshing = false
        binding.swipeToRefreshEmpty.isRefreshing = false
        Timber.e(error)
    }
    // endregion

    private fun updateEmptyState() {
        // The elvis binds tighter than ==, so a null manager counts as zero items and the empty
        // view is shown.
        if (savedSearchesManager?.count ?: 0 == 0) {
            binding.swipeToRefreshEmpty.visibility = View.VISIBLE
            binding.swipeToRefresh.visibility = View.GONE
        } else {
            binding.swipeToRefreshEmpty.visibility = View.GONE
            binding.swipeToRefresh.visibility = View.VISIBLE
        }
    }

    // region private methods
    private fun setupRecyclerView() {
        // The adapter receives this fragment as both its click listener and its data source,
        // reading rows through getCount and getSavedSearch.
        binding.recyclerView.adapter = SavedSearchesAdapter(this, this)
        // A grid with one span lays out as a plain vertical list; isTopOfPage casts to
        // GridLayoutManager, so the manager type must stay a grid.
        binding.recyclerView.layoutManager = GridLayoutManager(binding.recyclerView.context, 1, LinearLayoutManager.VERTICAL, false)
        // With no item animator, range notifications apply without change animations.
        binding.recyclerView.itemAnimator = null
    }

    /**
     * Starts from the configured filter parameters and shows the screen without a back-stack entry
     * under the tag "FiltersFragment", which reconnectListeners uses to find it again.
     */
    fun showFiltersFragment() {
        val searchParameterContainer = SearchParametersContainer(ConfigContainer.getConfig().getFilterParams())
        val filtersFragment = FiltersFragment.newInstance(FiltersMode.CreationSavedSearch, ListingViewType.List, searchParameterContainer)
        filtersFragment.setListener(this)
        val navigationFragment = NavigationFragment.newInstance(filtersFragment, false)
        activity?.supportFragmentManager?.showFragment(navigationFragment, tag = "FiltersFragment", addToBackStack = false)
    }

    private fun reloadSavedSearches() {
        // Results arrive asynchronously through the OnListChangedListener callbacks, not as a
        // return value.
        savedSearchesManager?.refresh()
    }
    // endregion

    // region SavedSearchesDataSource
    override fun getCount(): Int {
        return savedSearchesManager?.count ?: 0
    }

    override fun getSavedSearch(position: Int): SavedSearchType? {
        return savedSearchesManager?.getSavedSearch(position)
    }

    /**
     * True when there is no adapter, no items, or the first fully visible position is 0. A null
     * position, meaning the manager is not a grid, also counts as top. NO_POSITION (-1), when no
     * row is fully visible, yields false.
     */
    override fun isTopOfPage(): Boolean {
        return binding.recyclerView.adapter == null ||
            binding.recyclerView.adapter?.itemCount == 0 ||
            run {
                val layoutManager = binding.recyclerView.layoutManager
                val firstPosition = (layoutManager as? GridLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                firstPosition == null || firstPosition == 0
            }
    }
    // endregion

    // region Adapter.Listener
    override fun onItemClick(position: Int) {
        val savedSearches = ServiceLocator.getAccountManager().savedSearchesManager.savedSearchesList
        // A position beyond the current list, for example after a concurrent removal, returns
        // without opening anything.
        val item = savedSearches.getOrNull(position) ?: return
        val fragment = SavedSearchFragment.newInstance(item, position)
        // The detail screen is added to the parent's navigation container under the tag
        // reconnectListeners looks for; if the parent is not a BaseFragmentV2, nothing opens.
        fragment.setListener(this)
        (parentFragment as? BaseFragmentV2)?.navigationFragment?.addToContent(fragment, "SavedSearchFragment_TAG")
    }

    override fun onEditSavedSearch(
        savedSearchId: String,
        position: Int,
    ) {
        savedSearchesManager?.savedSearchesList?.getOrNull(position)?.let {
            // With the feature enabled, the configuration screen reports back through the
            // data-changed key; otherwise the title-edit screen reports through its own result
            // key. Both are registered in registerResultListeners.
            if (Container.featureToggles.isEnabled(FeatureKey.AlertsConfiguration)) {
                val configurationFragment = SearchConfigurationFragment.newInstance(it, "SavedSearchesFragment_DATA_CHANGED_KEY")
                val navigationFragment = NavigationFragment.newInstance(configurationFragment)
                parentFragmentManager.showFragment(navigationFragment)
            } else {
                val editTitleFragment = SavedSearchEditTitleFragment.newInstance(it)
                val navigationFragment = NavigationFragment.newInstance(editTitleFragment)
                parentFragmentManager.showFragment(navigationFragment)
            }
        }
    }

    override fun onDeleteSavedSearch(
        savedSearchId: String,
        position: Int,
    ) {
        // Deletion is requested by id through performQuery. The list is then fully redrawn and the
        // empty state rechecked.
        savedSearchesManager?.performQuery(savedSearchId)
        binding.recyclerView.adapter?.notifyDataSetChanged()
        updateEmptyState()
    }
    // endregion

    // region FilterFragmentListener
    override fun onClose() {
        // Closing the filters screen only pops the top back-stack entry.
        activity?.supportFragmentManager?.popBackStackImmediate()
    }

    override fun onClear() = Unit

    /**
     * Searches started from the filters screen are not acted on here; a created saved search is
     * reported through onSearchSaved instead.
     */
    override fun onSearch(
        params: SearchParameterManager?,
        listingViewType: ListingViewType,
    ) = Unit

    override fun onAdvertisementLabels(
        level1Label: String?,
        level2Label: String?,
    ) {
        // Banner preloading needs a context, so it is skipped while detached.
        context?.let { ConfigContainer.getConfig().bannerManager.preloadBanner(it, level1Label, level2Label) }
    }
    // endregion

    // region SavedSearchListener
    override fun onSearchSaved() {
        // After a new search is saved, the filters screen is popped and the list reloaded to
        // include it.
        activity?.supportFragmentManager?.popBackStackImmediate()
        reloadSavedSearches()
    }
    // endregion

    // region NavigationBehaviorHandleAction

    override fun reconnectListeners() {
        (activity?.supportFragmentManager?.findTaggedFragment("FiltersFragment") as? NavigationFragment)?.rootFragment?.let {
            (it as? FiltersFragment)?.setListener(this)
        }
        (activity?.supportFragmentManager?.findTaggedFragment("SavedSearchFragment_TAG") as? SavedSearchFragment)?.let {
            // Reattached screens are found by their tags: the filters screen through its
            // navigation wrapper's root fragment, the detail screen directly. Each gets this
            // fragment back as its listener.
            it.setListener(this)
        }
    }

    /**
     * Jumps to the first row without a smooth-scroll animation.
     */
    override fun scrollToTop() = binding.recyclerView.scrollToPosition(0)
    // endregion
}
