/*
 * Shows a partner's shop page: a header with the shop's details above a paged, filterable list of
 * the partner's ads, plus flows for emailing the partner, saving ads as favorites and opening ad
 * details. PartnerFragmentViewModel feeds header state through the PartnerState observer and holds
 * the pending favorite and the shop details. An AdListViewModel, taken from the activity under a
 * key in the arguments, supplies ads through adsState, and render pushes them into PartnerAdapter.
 * Sign-in, send-email and notify-user screens answer through fragment result listeners on the
 * activity's fragment manager, keyed by the companion's request keys. onViewCreated must resolve
 * the AdListViewModel before anything reads adListingViewModel, because that getter throws while
 * it is unset.
 */
package partner

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import pt.soldatro.soldatro.filters.FiltersFragmentListener
import app.ad.banner.ListingViewMode
import app.ad.banner.LoadMoreListener
import app.ad.banner.InfiniteScrollListener
import app.ad.banner.GridSpacingDecoration
import pt.soldatro.soldatro.addetail.AdDetailPagerListener
import app.adlist.AdDetailPagerFragment
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.core.models.ModelPartner
import pt.soldatro.soldatro.filters.FiltersMode
import pt.soldatro.soldatro.listofads.AdViewHolderClickListener
import pt.soldatro.soldatro.views.CustomSearchView
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.legacy.utils.Utils
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentUIModel
import partner.header.PartnerHeaderListener
import partner.header.PartnerHeaderState
import partner.header.PartnerHeaderModel
import app.ui.binding.PartnerFragmentBinding
import pt.soldatro.legacy.backend.managers.SearchParameterManager
import app.keyboard.ContextUtils
import app.services2.AppServices
import pt.soldatro.legacy.ServiceLocator
import app.bootstrap.showFragment
import app.bootstrap.popTopMost
import app.bootstrap.findTaggedFragment
import app.flags.TestFlags
import app.flags.FeatureToggle
import app.dialog.ResultCallback
import app.dialog.QuestionDialogFragment
import app.ui.ButtonType
import app.viewstate.AdListViewModel
import app.viewstate.AdViewModel
import app.viewstate.AdsState
import notifyuser.NotifyUserDialogFragment
import app.contactseller.ContactSellerFragment
import infomodal.InfoModalFragment
import pt.soldatro.soldatro.infomodal.InfoModalListener
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import app.ui2.BackToolbar
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.filters.FiltersFragment
import pt.soldatro.soldatro.sendemail.SendEmailFragment
import pt.soldatro.soldatro.signin.SignInFragment
import pt.soldatro.legacy.backend.managers.list.SavedAdsManager
import pt.soldatro.legacy.models.AccountState
import pt.soldatro.legacy.models.SavedAdsApiModel
import pt.soldatro.legacy.models.submodels.SavedAd
import pt.soldatro.soldatro.partner.HeaderState
import pt.soldatro.soldatro.partner.PartnerAdapter
import pt.soldatro.soldatro.partner.PartnerFragmentViewModel
import pt.soldatro.soldatro.partner.PartnerState
import java.util.ArrayList

/**
 * Implements the adapter, filters, ad pager, header, dialog and info modal listener interfaces, so
 * those screens call straight back into this fragment; reconnectListeners points them at this
 * instance again by tag.
 */
class PartnerFragment :
    BaseFragment(),
    Observer<PartnerState>,
    SwipeRefreshLayout.OnRefreshListener,
    AdsSavedStateDataSource,
    LoadMoreListener,
    AdViewHolderClickListener,
    FiltersFragmentListener,
    AdDetailPagerListener,
    PartnerHeaderListener,
    ResultCallback,
    InfoModalListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws outside that
     * window, so network callbacks go through _binding?. instead.
     */
    private var _binding: PartnerFragmentBinding? = null

    /**
     * Scoped to this fragment; the factory reads the two strings that newInstance stores, and each
     * is null when the arguments lack it.
     */
    private val partnerViewModel: PartnerFragmentViewModel by viewModels {
        PartnerFragmentViewModel.Factory(
            seeMore = arguments?.getString(PARTNER_FRAGMENT_SEE_MORE_KEY),
            partnerShopDetails = arguments?.getString(PARTNER_FRAGMENT_PARTNER_SHOP_DETAILS_KEY),
            owner = this
        )
    }

    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider under the VIEW_MODEL_KEY
     * argument, so it outlives this fragment's view and can be shared with the ad detail pager.
     */
    private var _adListingViewModel: AdListViewModel? = null
    /**
     * Activity-scoped; requestPhones is called after each save or removal, and onViewCreated
     * observes getPhones2 to redraw the matching ad row.
     */
    private val favoriteViewModel: AdViewModel by activityViewModels()

    private var searchView: CustomSearchView? = null
    private var adapter: PartnerAdapter? = null
    private var scrollListener: InfiniteScrollListener? = null
    private var partnerLogoImageView: ImageView? = null
    private val binding get() = _binding!!
    /**
     * Throws instead of returning null, so every use must come after the assignment in
     * onViewCreated.
     */
    private val adListingViewModel: AdListViewModel get() = _adListingViewModel ?: throw Error("AdListingViewModel not instantiated")
    /**
     * Looked up again on each access; when it is null, saving or removing a favorite does nothing
     * and shows no message.
     */
    private val savedAdsManager: SavedAdsManager? get() = ServiceLocator.getAccountManager().savedAdsManager
    /**
     * Read from integer resources on every access, so the column counts follow the current
     * configuration's resource qualifiers.
     */
    private val maxColumnsForGallery get() = resources.getInteger(R.integer.ad_gallery_adapter_max_columns)
    private val maxColumnsForGrid get() = resources.getInteger(R.integer.ad_grid_adapter_max_columns)

    /**
     * Holds argument keys, fragment result request keys, keys read from result bundles, and tags
     * used to find child fragments again in reconnectListeners.
     */
    companion object FragmentProvider {
        private const val PARTNER_FRAGMENT_SEE_MORE_KEY = "PartnerFragment_SEE_MORE_KEY"
        private const val PARTNER_FRAGMENT_PARTNER_SHOP_DETAILS_KEY = "PartnerFragment_PARTNER_SHOP_DETAILS_KEY"
        private const val PARTNER_FRAGMENT_SEND_EMAIL_REQUEST_KEY = "PartnerFragment_SEND_EMAIL_REQUEST_KEY"
        private const val PARTNER_FRAGMENT_SIGN_IN_EMAIL_REQUEST_KEY = "PartnerFragment_SIGN_IN_EMAIL_REQUEST_KEY"
        private const val PARTNER_FRAGMENT_REQUEST_KEY_FAVORITE = "PartnerFragment_REQUEST_KEY_FAVORITE"
        private const val PARTNER_FRAGMENT_NOTIFY_REQUEST_KEY_FAVORITE = "PartnerFragment_NOTIFY_REQUEST_KEY_FAVORITE"
        private const val PARTNER_FRAGMENT_NOTIFY_USER_KEY = "NOTIFY_USER_KEY"
        private const val SUCCESS_KEY = "SendEmailFragment_SUCCESS_KEY"
        private const val SIGN_IN_FRAGMENT_LOGIN_SUCCESS = "SignInFragment_LOGIN_SUCCESS"
        private const val SIGN_IN_FRAGMENT_TAG = "SIGN_IN_FRAGMENT_TAG"
        private const val REPLY_TO_PARTNER_TAG = "ReplyToPartnerDialogFragment_TAG"
        private const val PARTNER_INFO_FRAGMENT_TAG = "PartnerInfoFragment_TAG"
        private const val AD_DETAIL_PAGER_FRAGMENT_TAG = "AdDetailPagerFragment_TAG"
        private const val FILTERS_FRAGMENT_TAG = "FiltersFragment"
        // newInstance does not store this key; onViewCreated reads it to pick the AdListViewModel,
        // and onAdClick forwards it to the ad pager.
        private const val VIEW_MODEL_KEY = "VIEW_MODEL_KEY"
        private const val LIST_TYPE_KEY = "LIST_TYPE_KEY"
        private const val INFO_MODAL_FRAGMENT_TAG = "InfoModalFragment_TAG"
        private const val INFO_MODAL_FRAGMENT_KEY_TITLE = "TITLE"
        private const val INFO_MODAL_FRAGMENT_KEY_MESSAGE = "MESSAGE"
        private const val INFO_MODAL_FRAGMENT_KEY_BUTTON = "BUTTON"

        // Stores both strings in a new arguments bundle, which the partnerViewModel factory reads
        // when the view model is first created.
        fun newInstance(seeMore: String, partnerShopDetails: String): PartnerFragment {
            return PartnerFragment().apply {
                val bundle = Bundle()
                bundle.putString(PARTNER_FRAGMENT_SEE_MORE_KEY, seeMore)
                bundle.putString(PARTNER_FRAGMENT_PARTNER_SHOP_DETAILS_KEY, partnerShopDetails)
                arguments = bundle
            }
        }
    }

    /**
     * Maps header state to adapter header state: Loading stays Loading, Failed becomes an Empty
     * header, Success builds a full header model, and InitialState changes nothing.
     */
    private fun observeState(state: PartnerState) {
        state.consume {
            state.headerState.consume { headerState ->
                when (headerState) {
                    is HeaderState.Loading -> adapter?.setHeaderState(PartnerHeaderState.Loading)
                    is HeaderState.Failed -> adapter?.setHeaderState(PartnerHeaderState.Empty)
                    is HeaderState.Success -> {
                        val partner = headerState.getPartner()
                        val info = partner.shopParams
                        // A null firstApprovedAd becomes an empty string; the last flag is true
                        // only when all three checks hold, e.g. no schedule days, a null website
                        // and no contacts, while any one entry makes it false.
                        val headerModel = PartnerHeaderModel(
                            info.profileImage,
                            info.shopName,
                            info.firstApprovedAd ?: "",
                            info.shopAddress,
                            headerState.getIsOpen(),
                            // Nothing more to show about the partner
                            partner.shopSchedule.days.isEmpty() && info.shopWebsite == null &&
                                partner.shopContacts.isEmpty()
                        )
                        adapter?.setHeaderState(PartnerHeaderState.Loaded(headerModel))
                    }
                    HeaderState.InitialState -> {
                    }
                }
            }
        }
    }

    /**
     * When logged out, opens sign-in under the email request key, and handleSignInEmailResult
     * calls onSendEmailClick again after success. When logged in and attached, the NewSendEmail
     * toggle picks between the send-email screen, answered in handleSendEmailResult, and the
     * ContactSellerFragment dialog.
     */
    private fun sendEmailToPartner(adPublicId: String) {
        if (ServiceLocator.getAccountManager().isLoggedIn()) {
            if (isAdded) {
                if (AppServices.features.isEnabled(FeatureToggle.NewSendEmail)) {
                    val sendEmailFragment = SendEmailFragment.newInstance(
                        requestKey = PARTNER_FRAGMENT_SEND_EMAIL_REQUEST_KEY,
                        partnerShoppingDetails = adPublicId, isForPartner = true
                    )

                    activity?.supportFragmentManager?.let { fm ->
                        fm.showFragment(NavigationFragment.newInstance(sendEmailFragment))
                    }
                } else {
                    // The dialog needs the partner model, so nothing opens until the header has
                    // loaded one.
                    val modelPartner: ModelPartner = partnerViewModel.partner.value ?: return
                    val newFragment: ContactSellerFragment = ContactSellerFragment.newInstance(modelPartner, adPublicId)
                    // Assigned as a property, so reconnectListeners finds this dialog again by
                    // REPLY_TO_PARTNER_TAG after the fragment is recreated.
                    newFragment.listener = this
                    newFragment.show(parentFragmentManager, REPLY_TO_PARTNER_TAG)
                }
            }
        } else {
            val signInFragment = SignInFragment.newInstance(PARTNER_FRAGMENT_SIGN_IN_EMAIL_REQUEST_KEY)
            val navigation = NavigationFragment.newInstance(signInFragment, false)
            parentFragmentManager.showFragment(navigation, tag = SIGN_IN_FRAGMENT_TAG)
        }
    }

    private fun setupListeners() {
        binding.swipeToRefresh.setOnRefreshListener(this)

        // The email button row shows only on screens that ContextUtils does not report as large,
        // and stays hidden while no context is attached.
        binding.emailButtonLinearLayout.visibility = if (context != null && !ContextUtils.isLargeScreen(requireContext())) View.VISIBLE else View.GONE
        binding.partnerEmailButton.setOnClickListener { onSendEmailClick() }
    }

    /**
     * Registered on the activity's fragment manager and tied to viewLifecycleOwner, so the
     * listeners go away with the view and must be set again each time it is created; onViewCreated
     * does that.
     */
    private fun registerResultListeners() {
        activity?.supportFragmentManager?.setFragmentResultListener(PARTNER_FRAGMENT_SEND_EMAIL_REQUEST_KEY, this.viewLifecycleOwner) { key, bundle -> handleSendEmailResult(key, bundle) }
        // This key serves both the email sign-in and the older login path for favorites, which is
        // why handleSignInEmailResult checks for a pending favorite.
        activity?.supportFragmentManager?.setFragmentResultListener(PARTNER_FRAGMENT_SIGN_IN_EMAIL_REQUEST_KEY, this.viewLifecycleOwner) { _, bundle -> handleSignInEmailResult(bundle) }
        activity?.supportFragmentManager?.setFragmentResultListener(PARTNER_FRAGMENT_REQUEST_KEY_FAVORITE, this.viewLifecycleOwner) { _, bundle -> handleSignInResult(bundle) }
        activity?.supportFragmentManager?.setFragmentResultListener(PARTNER_FRAGMENT_NOTIFY_REQUEST_KEY_FAVORITE, this.viewLifecycleOwner) { _, bundle -> handleNotifyResult(bundle) }
    }

    /**
     * Acts only when the dialog sent an answer. It saves the pending favorite with that answer and
     * stores the answer in TestFlags for later favorites.
     */
    private fun handleNotifyResult(bundle: Bundle) {
        if (bundle.containsKey(PARTNER_FRAGMENT_NOTIFY_USER_KEY)) {
            activity?.supportFragmentManager?.popTopMost()
            val adType = partnerViewModel.favoriteClicked.value ?: return
            val notifyUser: Boolean = bundle.getBoolean(PARTNER_FRAGMENT_NOTIFY_USER_KEY)
            addFavorite(null, adType, notifyUser)
            partnerViewModel.favoriteClicked.value = null
            // From now on onFavoriteToggled and handleSignInResult see overrideEnabled and save
            // straight away with this answer instead of showing the dialog again.
            TestFlags.overrideEnabled = true
            TestFlags.forceEnabled = notifyUser
        }
    }

    /**
     * Reads the pending favorite first, because handleSignInResult may save it and clear it.
     * Example: after a favorite triggered sign-in, pendingFavorite is not null and the email flow
     * is not reopened; after the email button triggered sign-in, it is null and a successful login
     * reopens the email flow.
     */
    private fun handleSignInEmailResult(bundle: Bundle) {
        val pendingFavorite = partnerViewModel.favoriteClicked.value
        handleSignInResult(bundle)
        if (pendingFavorite == null && bundle.getBoolean(SIGN_IN_FRAGMENT_LOGIN_SUCCESS) && ServiceLocator.getAccountManager().isLoggedIn()) {
            onSendEmailClick()
        }
    }

    /**
     * Removes the send-email screen, and only a true success flag goes on to the info modal.
     */
    private fun handleSendEmailResult(key: String, bundle: Bundle) {
        activity?.supportFragmentManager?.popTopMost()

        if (bundle.getBoolean(SUCCESS_KEY)) {
            onComplete()
        }
    }

    /**
     * Runs for both sign-in request keys. Only a successful login that leaves the account logged
     * in continues, and only if a favorite is waiting.
     */
    private fun handleSignInResult(bundle: Bundle) {
        // The sign-in form answers while its loading screen is still on top; both go.
        activity?.supportFragmentManager?.popBackStackImmediate(SIGN_IN_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        if (bundle.getBoolean(SIGN_IN_FRAGMENT_LOGIN_SUCCESS) && ServiceLocator.getAccountManager().isLoggedIn()) {
            val adType = partnerViewModel.favoriteClicked.value ?: return
            // With no stored notify answer, the dialog is shown and favoriteClicked stays set so
            // handleNotifyResult can read it later.
            if (!TestFlags.overrideEnabled) {
                presentFavoriteNotifyUser()
            } else {
                addFavorite(null, adType, TestFlags.forceEnabled)
                partnerViewModel.favoriteClicked.value = null
            }
        }
    }

    /**
     * Clears the pending favorite first, so onResume cannot save the same ad a second time. Ads
     * that are pending review or inactive are refused with a message and no request is sent.
     */
    private fun addFavorite(position: Int?, ad: AdType, notifyUser: Boolean) {
        partnerViewModel.favoriteClicked.value = null
        if (!ad.isPendingReview && !ad.isInactive) {
            savedAdsManager?.saveAd(
                ad.adPublicId, notifyUser,
                object : OnNetworkResponseListener<SavedAdsApiModel>() {
                    override fun onResponse(response: SavedAdsApiModel?) {
                        // A null response ends the callback with no message and no change to the
                        // list.
                        if (response == null) {
                            return
                        }

                        ad.adId?.let { favoriteViewModel.requestPhones(it) }

                        Snacks.show(activity, R.string.message_ad_saved, Snacks.CONFIRM)
                        // Puts the new entry at the front of the manager's saved ads, so saved
                        // state is correct without a reload.
                        savedAdsManager?.prependAd(SavedAd(response.ad, response.comment, response.saved_ad_id))

                        // Every caller here passes null for position, so after a save the whole
                        // list is rebound.
                        position?.let { _binding?.partnerRecyclerView?.adapter?.notifyItemChanged(it) } ?: _binding?.partnerRecyclerView?.adapter?.notifyDataSetChanged()
                    }

                    override fun onErrorResponse(error: VolleyError?) {
                        Snacks.show(activity, R.string.message_error_ad_not_saved, Snacks.INFO)
                    }
                }
            )
        } else {
            Snacks.show(activity, R.string.message_error_cannot_save, Snacks.INFO)
        }
    }

    /**
     * Every display-mode helper goes through here to configureRecyclerViewForDisplayMode.
     */
    private fun changeDisplayMode(listingViewMode: ListingViewMode) {
        configureRecyclerViewForDisplayMode(listingViewMode)
    }

    private fun changeDisplayModeToGallery() {
        changeDisplayMode(listingViewMode = createGalleryDisplayModeForCurrentConfig())
    }

    private fun changeDisplayModeToGrid() {
        changeDisplayMode(listingViewMode = createGridDisplayModeForCurrentConfig())
    }

    private fun changeDisplayModeToList() {
        changeDisplayMode(listingViewMode = ListingViewMode.List)
    }

    /**
     * Switches the adapter's mode, then detaches and reattaches the adapter so every row is bound
     * again for the new layout, and scrolls back to the row that was first on screen. Example:
     * with row 12 at the top in grid mode, switching to list rebuilds the rows and scrolls to 12
     * again.
     */
    private fun configureRecyclerViewForDisplayMode(listingViewMode: ListingViewMode) {
        val recyclerView = binding.partnerRecyclerView
        val peekingScrollingRecyclerAdapter = recyclerView.adapter as? PartnerAdapter

        peekingScrollingRecyclerAdapter?.displayMode = listingViewMode
        val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager
        if (gridLayoutManager != null) {
            val firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()

            recyclerView.adapter = null
            recyclerView.adapter = peekingScrollingRecyclerAdapter
            recyclerView.scrollToPosition(firstVisibleItemPosition)
        }

        // Requests a new layout, which makes the grid ask the span lookup again for every row in
        // the new mode.
        gridLayoutManager?.requestLayout()
    }

    /**
     * Gallery and Grid carry their column counts from resources, read at call time.
     */
    private fun createGalleryDisplayModeForCurrentConfig(): ListingViewMode {
        return ListingViewMode.Gallery(maxColumnsForGallery)
    }

    private fun createGridDisplayModeForCurrentConfig(): ListingViewMode {
        return ListingViewMode.Grid(maxColumnsForGrid)
    }

    /**
     * Builds the notify-user dialog from strings and screen size. It is shown without a back stack
     * entry, and its answer comes back under the notify request key to handleNotifyResult.
     */
    private fun presentFavoriteNotifyUser() {
        val modalTitle = getString(R.string.notify_user_favorite_title)
        val modalDescription = getString(R.string.notify_user_favorite_description)
        val modalText = getString(R.string.notify_user_favorite_message)
        val button = CJButtonComponentUIModel(ButtonType.Primary, getString(R.string.notify_user_favorite_button), null)
        val isLargeScreen = context?.let { ContextUtils.isLargeScreen(it) } ?: false
        val modalModel = CJNotifyUserComponentUIModel(modalTitle, modalDescription, modalText, button, isLargeScreen)
        val notifyUserDialogFragment = NotifyUserDialogFragment.newInstance(modalModel, PARTNER_FRAGMENT_NOTIFY_REQUEST_KEY_FAVORITE)
        parentFragmentManager.showFragment(notifyUserDialogFragment, addToBackStack = false, enterAnim = pt.soldatro.common.R.anim.fade_in, exitAnim = pt.soldatro.common.R.anim.fade_out)
    }

    /**
     * Idle shows the refresh spinner. Error and AdsWithFilters stop it and hide the footer.
     * AdsWithFilters also replaces the adapter's whole list, and Error calls setLoadAtEnd(false)
     * on the scroll listener. Other states are ignored.
     */
    private fun render(state: AdsState) {
        when (state) {
            is AdsState.Idle -> {
                binding.swipeToRefresh.isRefreshing = true
                adapter?.notifyDataSetChanged()
            }
            is AdsState.Error -> {
                binding.swipeToRefresh.isRefreshing = false
                adapter?.hasFooter = false
                adapter?.notifyDataSetChanged()
                scrollListener?.setLoadAtEnd(false)
            }
            is AdsState.AdsWithFilters -> {
                binding.swipeToRefresh.isRefreshing = false
                adapter?.hasFooter = false
                // toMutableList hands the adapter a list of its own rather than the state's list.
                adapter?.classifieds = state.ads.toMutableList()
                adapter?.notifyDataSetChanged()
            }
            else -> {
            }
        }
    }

    /**
     * Asks for the first or next page, then stores the current listing type as viewType. The
     * display mode changes only when the type differs. Example: viewType was Grid and
     * getListingViewType now gives List, so changeDisplayModeToList runs; if both are Grid,
     * nothing changes.
     */
    private fun search(isFirstPage: Boolean) {
        val isTablet = context != null && ContextUtils.isLargeScreen(requireContext())
        adListingViewModel.refreshAds(isFirstPage, isTablet)

        val previousViewType = adListingViewModel.viewType
        adListingViewModel.viewType = adListingViewModel.getListingViewType()

        if (previousViewType != adListingViewModel.getListingViewType()) {
            when (adListingViewModel.getListingViewType()) {
                ListingViewType.List -> changeDisplayModeToList()
                ListingViewType.Grid -> changeDisplayModeToGrid()
                ListingViewType.Gallery -> changeDisplayModeToGallery()
            }
        }
    }

    /**
     * The adapter starts in the mode for the current listing type. The grid always has
     * maxColumnsForGrid spans, and the span lookup sets how wide each row is.
     */
    private fun setupRecyclerView() {
        val mode = when (adListingViewModel.getListingViewType()) {
            ListingViewType.List -> ListingViewMode.List
            ListingViewType.Grid -> ListingViewMode.Grid(maxColumnsForGrid)
            ListingViewType.Gallery -> ListingViewMode.Gallery(maxColumnsForGallery)
        }
        adapter = PartnerAdapter(binding.partnerRecyclerView.context, mode, ArrayList(), this, this, this)
        binding.partnerRecyclerView.adapter = adapter

        val layoutManager = GridLayoutManager(binding.partnerRecyclerView.context, maxColumnsForGrid, GridLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Position 0 is the partner header, hence the offset into the ads
                return when {
                    // Worked through with a resource value of 4: list rows take 4 spans, gallery
                    // ads take 2 so two fit per row, and grid ads take 1 so four fit. Index -1
                    // (the header) and any index past the list give null, which is not a
                    // Classified, so those rows take all 4 spans.
                    adListingViewModel.getListingViewType() == ListingViewType.List -> maxColumnsForGrid
                    adListingViewModel.getListingViewType() == ListingViewType.Gallery &&
                        adapter?.classifieds?.getOrNull(position - 1) is ClassifiedDescriptor.Classified -> 2
                    adapter?.classifieds?.getOrNull(position - 1) !is ClassifiedDescriptor.Classified -> maxColumnsForGrid
                    else -> 1
                }
            }
        }
        binding.partnerRecyclerView.layoutManager = layoutManager
        // With no item animator, changes and inserts show at once without animation.
        binding.partnerRecyclerView.itemAnimator = null
        // Calls onLoadMore on this fragment when the list scrolls near its end; it is kept in a
        // field so render can reset it on error.
        scrollListener = InfiniteScrollListener(this)
        binding.partnerRecyclerView.addOnScrollListener(scrollListener as InfiniteScrollListener)

        // The spacing depends on whether the screen is large and whether it is in landscape.
        binding.partnerRecyclerView.addItemDecoration(
            GridSpacingDecoration(
                requireContext(),
                10,
                context?.let { ContextUtils.isLargeScreen(it) } ?: false,
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            )
        )
    }

    /**
     * Does nothing until search parameters exist. The listener gets results in onSearch or
     * onClose, and the tag lets reconnectListeners find the screen again.
     */
    private fun showFiltersFragment() {
        val search = adListingViewModel.searchParameters ?: return
        val filtersFragment = FiltersFragment.newInstance(FiltersMode.PartnerListing, adListingViewModel.getListingViewType(), search)
        filtersFragment.listener = this
        navigationFragment?.showInContent(filtersFragment, FILTERS_FRAGMENT_TAG)
    }

    /**
     * For an ad that is already saved, asks before removing it; for one that is not, either saves
     * it or routes the user through sign-in and the notify dialog first.
     */
    override fun onFavoriteToggled(position: Int, ad: AdType, isSaved: Boolean) {
        if (isSaved) {
            val removeAdFromSavedListAlert: QuestionDialogFragment = QuestionDialogFragment.newInstance(
                R.string.dialog_title_saved_ad_remove,
                R.string.dialog_message_saved_ad_remove,
                object : QuestionDialogFragment.QuestionCallback {
                    override fun onYes() {
                        savedAdsManager?.removeAd(
                            ad.adPublicId,
                            object : OnNetworkResponseListener<SavedAdsApiModel>() {
                                override fun onResponse(response: SavedAdsApiModel?) {
                                    ad.adId?.let { favoriteViewModel.requestPhones(it) }
                                    // The network callbacks switch to the UI thread before showing
                                    // a message or touching the list, and do nothing if the
                                    // fragment has no activity.
                                    activity?.let { currentActivity ->
                                        currentActivity.runOnUiThread {
                                            Snacks.show(currentActivity, R.string.message_ad_unsaved, Snacks.CONFIRM)
                                            _binding?.partnerRecyclerView?.adapter?.notifyItemChanged(position)
                                        }
                                    }
                                }

                                override fun onErrorResponse(error: VolleyError?) {
                                    activity?.let { currentActivity ->
                                        currentActivity.runOnUiThread {
                                            Snacks.show(currentActivity, R.string.message_error_ad_not_unsaved, Snacks.INFO)
                                        }
                                    }
                                }
                            }
                        )
                    }

                    override fun onNo() {
                    }
                }
            )

            removeAdFromSavedListAlert.show(parentFragmentManager, QuestionDialogFragment.TAG)
        } else {
            // When logged in, the ad is recorded as pending and then either the notify dialog
            // opens or the ad is saved with the stored answer.
            if (ServiceLocator.getAccountManager().isLoggedIn()) {
                partnerViewModel.favoriteClicked.value = ad
                val canAddFavorite: Boolean = TestFlags.overrideEnabled
                if (!canAddFavorite) {
                    presentFavoriteNotifyUser()
                } else {
                    addFavorite(null, ad, TestFlags.forceEnabled)
                    partnerViewModel.favoriteClicked.value = null
                }
            } else {
                // When logged out, the ad stays pending across sign-in. The new login view answers
                // under the favorite key to handleSignInResult; the older path uses the email key,
                // and handleSignInEmailResult sees the pending favorite and does not reopen the
                // email flow.
                partnerViewModel.favoriteClicked.value = ad

                if (AppServices.features.isEnabled(FeatureToggle.NewLoginView)) {
                    val fragment = SignInFragment.newInstance(PARTNER_FRAGMENT_REQUEST_KEY_FAVORITE)
                    val navigation = NavigationFragment.newInstance(fragment, false)
                    parentFragmentManager.showFragment(navigation, tag = SIGN_IN_FRAGMENT_TAG)
                } else {
                    val fragment = SignInFragment.newInstance(PARTNER_FRAGMENT_SIGN_IN_EMAIL_REQUEST_KEY)
                    val navigation = NavigationFragment.newInstance(fragment, false)
                    parentFragmentManager.showFragment(navigation, tag = SIGN_IN_FRAGMENT_TAG)
                }
            }
        }
    }

    /**
     * Asks for the next page only while the list view model reports it is ready.
     */
    override fun onLoadMore() {
        if (adListingViewModel.isReady()) {
            search(false)
            adapter?.let {
                // hasFooter blocks a second insert notification until render clears the flag,
                // which happens on AdsWithFilters or Error.
                if (!it.hasFooter) {
                    it.classifieds?.let { ads -> view?.post { notifyNewAdsInserted(ads) } }
                }
            }
        }
    }

    /**
     * Header is row 0 and ads fill rows 1 through size, so size + 1 is the row just after the last
     * ad. Example: with 20 ads the footer goes in at row 21.
     */
    private fun notifyNewAdsInserted(ads: List<ClassifiedDescriptor>) {
        adapter?.notifyItemInserted(ads.size + 1)
        adapter?.hasFooter = true
    }

    /**
     * Pull to refresh reloads from the first page.
     */
    override fun onRefresh() {
        this.search(true)
    }

    /**
     * Closes the filters screen, merges the chosen filters into the current search parameters,
     * stores any listing type picked there, and reloads from the first page, which also switches
     * display mode if the type changed.
     */
    override fun onSearch(filters: SearchParameterManager, listingViewType: ListingViewType?) {
        activity?.supportFragmentManager?.popBackStack()
        val searchParameters = adListingViewModel.searchParameters
        // An empty or missing set of values leaves the existing parameters as they are.
        // Category and region are always overwritten, and a null filter clears them.
        val values = filters?.parameterValues.takeIf { it?.isEmpty() == false }
        if (values != null) {
            searchParameters?.setParameters(values)
        }
        searchParameters?.category = filters?.category
        searchParameters?.region = filters?.regionPath ?: null

        listingViewType?.let { adListingViewModel.setViewTypeFor(it) }

        search(true)
    }

    /**
     * Header state from partnerViewModel.viewState arrives here while the view is alive.
     */
    override fun onChanged(state: PartnerState) {
        observeState(state)
    }

    /**
     * Closing filters pops the activity's back stack without searching.
     */
    override fun onClose() {
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onClear() {}

    /**
     * Does nothing until partnerShopDetails has a value; that value goes to sendEmailToPartner as
     * adPublicId.
     */
    override fun onSendEmailClick() {
        val adPublicId = partnerViewModel.partnerShopDetails.value ?: return
        sendEmailToPartner(adPublicId)
    }

    /**
     * Needs a loaded partner model and an attached fragment; the info screen opens in a
     * NavigationFragment on the activity's fragment manager.
     */
    override fun onPartnerInfoClick() {
        val modelPartner = partnerViewModel.partner.value ?: return
        if (isAdded) {
            val fragment = PartnerInfoFragment.create(modelPartner)
            val navigationFragment = NavigationFragment.newInstance(fragment)
            activity?.supportFragmentManager?.showFragment(navigationFragment, tag = PARTNER_INFO_FRAGMENT_TAG)
        }
    }

    /**
     * Pops the activity's back stack when the info modal's button is pressed.
     */
    override fun onButtonClicked() {
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PartnerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Clearing the binding after super lets the view be collected; late callbacks then find
     * _binding null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Answers the adapter's saved-state question from the list view model.
     */
    override fun adIsSaved(adId: String): Boolean {
        return adListingViewModel.isAdSaved(adId)
    }

    override fun onSearchSaved() {}

    /**
     * Closes the ad pager by popping the navigation fragment's child back stack.
     */
    override fun onCloseAdDetailPager() {
        navigationFragment?.popChildBackStack()
    }

    override fun onResume() {
        super.onResume()
        // If a favorite is still pending when the user is logged in, it is saved with
        // notifications off. favoriteClicked is also set while the notify dialog is open, so
        // resuming with that dialog still pending saves the ad this way.
        if (ServiceLocator.getAccountManager().isLoggedIn()) {
            val adType = partnerViewModel.favoriteClicked.value ?: return
            // addFavorite clears favoriteClicked before it sends the request, so a second resume
            // does not save again.
            addFavorite(null, adType, false)
        }
    }

    /**
     * Sets things up in a fixed order: watch header state, load shop details, resolve the list
     * view model, collect ads and phone updates, build the views, set the display mode, then run
     * the first search.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        partnerViewModel.viewState.observe(viewLifecycleOwner, this@PartnerFragment)

        // A first creation loads shop details right away; a restored one waits until the account
        // state is Loaded before loading details and the first page.
        if (savedInstanceState == null) {
            partnerViewModel.refreshShopDetails()
        } else {
            // Runs only while the view is started; each Loaded emission reloads shop details and
            // the first page.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                partnerViewModel.accountStateFlow.collectLatest { accountViewState ->
                    if (accountViewState is AccountState.Loaded) {
                        partnerViewModel.refreshShopDetails()
                        search(true)
                    }
                }
            }
            partnerViewModel.clearFavorite()
        }

        // Uses the activity as owner and the key from arguments; onAdClick passes the same key on,
        // so the pager can look up the same instance. If the key is absent, the field stays null.
        arguments?.getString(VIEW_MODEL_KEY)?.let { viewModelKey ->
            _adListingViewModel = ViewModelProvider(
                this@PartnerFragment.requireActivity(),
                AdListViewModel.Factory(AdListManagerType.Partner(partnerViewModel.seeMore.value))
            ).get(viewModelKey, AdListViewModel::class.java)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectLatest drops an unfinished render when a newer ads state arrives.
            adListingViewModel.adsState.collectLatest {
                this@PartnerFragment.render(it)
            }
        }

        // Redraws only the row of the ad whose phones were updated; index -1 means the ad is not
        // in the adapter.
        favoriteViewModel.getPhones2().observe(viewLifecycleOwner) { adId ->
            adapter?.let { adapter ->
                val index = adapter.indexOfAd(adId)
                if (index > -1) {
                    this.adapter?.notifyItemChanged(index)
                }
            }
        }

        setupListeners()
        setupRecyclerView()
        registerResultListeners()

        partnerLogoImageView = view.findViewById(pt.soldatro.core.R.id.partnerLogoImageView)

        // Must come after setupRecyclerView, because the mode switch works on the adapter and
        // layout manager set up there.
        when (adListingViewModel.getListingViewType()) {
            ListingViewType.List -> changeDisplayModeToList()
            ListingViewType.Grid -> changeDisplayModeToGrid()
            ListingViewType.Gallery -> changeDisplayModeToGallery()
        }

        // A restored fragment skips this search; the account state collector above runs it
        // instead.
        if (savedInstanceState == null) {
            search(true)
        }
    }

    /**
     * Back pops the activity's back stack. The filters item is always shown in the toolbar, and a
     * search field is inflated into it, filled with the current search text.
     */
    override fun provideNavigationView(context: Context): BackToolbar {
        val navView = super.provideNavigationView(context)

        navigationFragment?.backCallback = { activity?.supportFragmentManager?.popBackStack() }

        navView.menu.add(R.string.main_menu_top_bar_filters).also {
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            it.setOnMenuItemClickListener { item -> onFiltersMenuClick(item) }
        }

        layoutInflater.inflate(R.layout.home_search_view, navView, true)

        searchView = navView.findViewById(R.id.txt_search)
        searchView?.setHint(getString(R.string.action_search_hint_partner))

        val searchParameters: SearchParametersContainer? = adListingViewModel.searchParameters
        val text = searchParameters?.searchText
        searchView?.setText(text, TextView.BufferType.EDITABLE)

        // Submitting hides the keyboard, sets the query and reloads from the first page; clearing
        // submits an empty query; a query that is too long shows the error text.
        searchView?.setSubmitListener(object : CustomSearchView.SearchListener {
            override fun onSearchSubmitted(query: String) {
                Utils.hideSoftKeyboard(activity)
                val searchParametersContainer = adListingViewModel.searchParameters
                searchParametersContainer?.setQuery(query)
                search(true)
            }

            override fun onSearchTooLong(error: String) {
                activity?.let { activity -> Snacks.show(activity, error, Snacks.ALERT) }
            }

            override fun onSearchCleared() {
                onSearchSubmitted("")
            }

            override fun onSearchBarClick() {
            }

            override fun onSearchTextChanged(query: String) {
            }
        })

        return navView
    }

    /**
     * Returning true marks the menu click as handled.
     */
    private fun onFiltersMenuClick(it: MenuItem): Boolean {
        showFiltersFragment()
        return true
    }

    /**
     * Ignores ads with no id or ones the list view model cannot find (index -1). The pager gets
     * the index in the view model's list, not the adapter position, along with the list type and
     * view model key.
     */
    override fun onAdClick(ad: AdType, position: Int) {
        val adId = ad.adId ?: return
        val index = adListingViewModel.indexOfAd(adId)
        if (index != -1) {
            if (isAdded) {
                val adDetailPagerFragment = AdDetailPagerFragment.newInstance(index, true, false, this)
                val fragmentBundle = Bundle()
                fragmentBundle.putParcelable(LIST_TYPE_KEY, AdListManagerType.Partner(partnerViewModel.seeMore.value))
                fragmentBundle.putString(VIEW_MODEL_KEY, arguments?.getString(VIEW_MODEL_KEY))
                adDetailPagerFragment.arguments = fragmentBundle
                navigationFragment?.showInContent(adDetailPagerFragment, AD_DETAIL_PAGER_FRAGMENT_TAG)
            }
        }
    }

    /**
     * Listeners are plain properties on these children, so this looks each one up by tag and sets
     * this fragment as its listener again. The info modal is searched on the activity's manager,
     * where onComplete shows it, even when this fragment is not added.
     */
    override fun reconnectListeners() {
        if (isAdded) {
            val filtersFragment = parentFragmentManager.findTaggedFragment(FILTERS_FRAGMENT_TAG) as? FiltersFragment
            filtersFragment?.listener = this
            val replyToPartnerFragment = parentFragmentManager.findTaggedFragment(REPLY_TO_PARTNER_TAG) as? ContactSellerFragment
            replyToPartnerFragment?.listener = this
            val adDetailPagerFragment = parentFragmentManager.findTaggedFragment(AD_DETAIL_PAGER_FRAGMENT_TAG) as? AdDetailPagerFragment
            adDetailPagerFragment?.listener = this
        }
        val infoModal = activity?.supportFragmentManager?.findTaggedFragment(INFO_MODAL_FRAGMENT_TAG) as? InfoModalFragment
        infoModal?.setListener(this)
    }

    /**
     * The title, message and button strings go into the modal's arguments only if newInstance gave
     * it a bundle; its button comes back to onButtonClicked.
     */
    override fun onComplete() {
        val fragment = InfoModalFragment.newInstance()
        fragment.setListener(this)
        fragment.arguments?.putString(INFO_MODAL_FRAGMENT_KEY_TITLE, getString(R.string.info_modal_title))
        fragment.arguments?.putString(INFO_MODAL_FRAGMENT_KEY_MESSAGE, getString(R.string.info_modal_message))
        fragment.arguments?.putString(INFO_MODAL_FRAGMENT_KEY_BUTTON, getString(R.string.info_modal_button))
        activity?.supportFragmentManager?.showFragment(fragment, tag = INFO_MODAL_FRAGMENT_TAG)
    }
}
