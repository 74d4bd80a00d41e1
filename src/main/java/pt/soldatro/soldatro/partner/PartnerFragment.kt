/*
 * Shows one partner's shop: a header with the shop's details above a paged list of that partner's
 * ads, plus favoriting, contacting, filtering and text search. PartnerFragmentViewModel feeds the
 * header through the viewState LiveData, which reaches renderHeader via onChanged. An
 * AdListingViewModel, taken from the activity's ViewModelProvider under the key in the arguments,
 * loads the ads, and its state flow drives render, which fills PartnerAdapter. Actions that need a
 * signed-in user keep the tapped ad in favoriteClicked and open sign-in, notify-user or send-email
 * screens whose answers come back through the fragment result listeners. listingViewModel throws
 * until onViewCreated assigns it, so setupRecyclerView and everything after it must run after that
 * assignment.
 */
package pt.soldatro.soldatro.partner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentPartnerBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.common.legacy.ui.fragments.dialogs.ContactListener
import pt.soldatro.common.legacy.ui.fragments.dialogs.QuestionDialog
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.core.utils.Configuration
import pt.soldatro.soldatro.addetail.AdDetailPagerFragment
import pt.soldatro.soldatro.addetail.AdDetailPagerListener
import pt.soldatro.soldatro.adlisting.AdListingState
import pt.soldatro.soldatro.adlisting.AdListingViewModel
import pt.soldatro.soldatro.adlisting.FavoriteViewModel
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.dialogs.replypartner.ReplyToPartnerDialogFragment
import pt.soldatro.soldatro.extensions.findFragment
import pt.soldatro.soldatro.extensions.popCurrentFragment
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.filters.FiltersFragment
import pt.soldatro.soldatro.filters.FiltersFragmentListener
import pt.soldatro.soldatro.filters.FiltersMode
import pt.soldatro.soldatro.infomodal.InfoModalFragment
import pt.soldatro.soldatro.infomodal.InfoModalListener
import pt.soldatro.soldatro.listofads.AdViewHolderClickListener
import pt.soldatro.soldatro.notifyuser.NotifyUserFragment
import pt.soldatro.soldatro.sendemail.SendEmailFragment
import pt.soldatro.soldatro.signin.SignInFragment
import pt.soldatro.soldatro.utils.DisplayMode
import pt.soldatro.soldatro.utils.InfiniteScrollingListener
import pt.soldatro.soldatro.utils.InfiniteScrollingLogic
import pt.soldatro.soldatro.utils.PartnerRecyclerViewDecoration
import pt.soldatro.soldatro.views.CustomSearchView
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.SearchParameterManager
import pt.soldatro.legacy.backend.managers.list.SavedAdsManager
import pt.soldatro.legacy.models.AccountState
import pt.soldatro.legacy.models.SavedAdsApiModel
import pt.soldatro.legacy.models.submodels.SavedAd
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.legacy.utils.Utils
import pt.soldatro.uicomponents.components.button.CJButtonComponentType
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentUIModel
import pt.soldatro.uicomponents.components.partnerheader.CJPartnerHeaderComponentListener
import pt.soldatro.uicomponents.components.partnerheader.CJPartnerHeaderComponentState
import pt.soldatro.uicomponents.components.partnerheader.CJPartnerHeaderComponentUIModel

/**
 * Serves as the header-state observer, swipe-refresh and infinite-scroll listener, saved-state
 * source and click listener for the adapter, and listener for the filters, ad pager, header,
 * contact and info modal screens; each child screen receives this instance through setListener,
 * and reconnectListeners hands it over again.
 */
@ExperimentalSerializationApi
@InternalSerializationApi
@ExperimentalCoroutinesApi
class PartnerFragment :
        BaseFragmentV2(),
        Observer<PartnerState>,
        SwipeRefreshLayout.OnRefreshListener,
        AdsSavedStateDataSource,
        InfiniteScrollingListener,
        AdViewHolderClickListener,
        FiltersFragmentListener,
        AdDetailPagerListener,
        CJPartnerHeaderComponentListener,
        ContactListener,
        InfoModalListener {

    /**
     * Non-null only between onCreateView and onDestroyView; clearing it in onDestroyView stops the
     * fragment from holding a destroyed view tree.
     */
    private var _binding: FragmentPartnerBinding? = null

    /**
     * Built from the two argument strings; either is null when the arguments lack it, although
     * newInstance always puts both.
     */
    private val viewModelDelegate: PartnerFragmentViewModel by
            viewModels {
                PartnerFragmentViewModel.Factory(
                        seeMore = arguments?.getString(ARG_SEE_MORE),
                        partnerShopDetails = arguments?.getString(ARG_PARTNER_SHOP_DETAILS),
                        owner = this@PartnerFragment,
                )
            }

    /**
     * Activity-scoped, so a favoriteId written here is seen by every fragment of the same activity
     * that asks for this view model.
     */
    private val favoriteViewModelDelegate: FavoriteViewModel by activityViewModels()

    private val partnerViewModel: PartnerFragmentViewModel
        get() = viewModelDelegate
    private val favoriteViewModel: FavoriteViewModel
        get() = favoriteViewModelDelegate

    /**
     * Throws a NullPointerException outside the view lifecycle; the network callbacks below use
     * _binding with safe calls because they can return after onDestroyView.
     */
    private val safeBinding: FragmentPartnerBinding
        get() = _binding!!

    /**
     * Assigned in onViewCreated only when the arguments hold VIEW_MODEL_KEY; until then every read
     * of listingViewModel throws an Error.
     */
    private var adListingViewModel: AdListingViewModel? = null
    private val listingViewModel: AdListingViewModel
        get() = adListingViewModel ?: throw Error("AdListingViewModel not instantiated")

    private var searchView: CustomSearchView? = null
    private var adapter: PartnerAdapter? = null
    private var infiniteScrollingLogic: InfiniteScrollingLogic? = null
    private var partnerLogoImageView: ImageView? = null

    /**
     * Read from the account manager on each access; when it is null, the save and delete calls
     * below are skipped without any message.
     */
    private val savedAdsManager: SavedAdsManager?
        get() = ServiceLocator.getAccountManager().savedAdsManager

    /* START OF EASY SETTERS */
    private fun setupListeners() {
        safeBinding.swipeToRefresh.setOnRefreshListener(this)
        // context?.isLargeScreen() == false is true only for a non-null context on a small screen;
        // both a large screen and a null context hide the email row.
        safeBinding.emailButtonLinearLayout.visibility =
                if (context?.isLargeScreen() == false) View.VISIBLE else View.GONE
        safeBinding.partnerEmailRoundedButtonComponent.setOnClickListener(::onEmailButtonClick)
    }

    /**
     * Takes the same path as the header's secondary action, contacting the partner with the shop
     * details.
     */
    private fun onEmailButtonClick(view: View) {
        onSecondaryAction()
    }

    /**
     * All four listeners sit on the activity's fragment manager and are tied to the view
     * lifecycle, so results arrive only while the view is at least started and the listeners are
     * removed when the view is destroyed. The child screens are created with these same keys,
     * which is how each answer finds its handler.
     */
    private fun registerFragmentResultListeners() {
        activity
                ?.supportFragmentManager
                ?.setFragmentResultListener(
                        REQUEST_KEY_SEND_EMAIL,
                        viewLifecycleOwner,
                        ::onSendEmailResult
                )
        activity
                ?.supportFragmentManager
                ?.setFragmentResultListener(
                        REQUEST_KEY_SIGN_IN_FOR_FAVORITE,
                        viewLifecycleOwner,
                        ::onSignInResult
                )
        activity
                ?.supportFragmentManager
                ?.setFragmentResultListener(
                        REQUEST_KEY_SIGN_IN_FOR_EMAIL,
                        viewLifecycleOwner,
                        ::onSignInForEmailResult
                )
        activity
                ?.supportFragmentManager
                ?.setFragmentResultListener(
                        REQUEST_KEY_NOTIFY_FOR_FAVORITE,
                        viewLifecycleOwner,
                        ::onNotifyUserResult
                )
    }

    /**
     * Pops the send-email screen first, then shows the info modal only when the result bundle
     * carries the success flag.
     */
    private fun onSendEmailResult(s: String, bundle: Bundle) {
        activity?.supportFragmentManager?.popCurrentFragment()

        if (bundle.getBoolean("SendEmailFragment_SUCCESS_KEY")) {
            onContactSelected()
        }
    }

    /**
     * Pops the sign-in screen, then resumes the ad kept in favoriteClicked if login succeeded and
     * the account manager also reports a login. When Configuration.featureEnabled is false, the
     * user is first asked through the notify-user screen and the ad stays pending. Otherwise the
     * ad is saved with Configuration.debugEnabled as its notifyUser flag. With no pending ad, only
     * the pop happens.
     */
    private fun onSignInResult(s: String, bundle: Bundle) {
        activity?.supportFragmentManager?.popCurrentFragment()

        if (bundle.getBoolean("SignInFragment_LOGIN_SUCCESS")) {
            if (ServiceLocator.getAccountManager().isLoggedIn()) {
                partnerViewModel.favoriteClicked.value?.let {
                    if (!Configuration.featureEnabled) {
                        presentFavoriteNotifyUser()
                    } else {
                        addFavorite(null, it, Configuration.debugEnabled)
                        partnerViewModel.favoriteClicked.setValue(null)
                    }
                }
            }
        }
    }

    /**
     * The pending ad is read before onSignInResult can clear it. This lets one request key serve
     * two flows: if an ad was pending, the sign-in came from a favorite tap and is handled there.
     * If none was pending, a successful sign-in continues into contacting the partner. For
     * example, tapping email while signed out leaves favoriteClicked null, so the contact flow
     * resumes after login.
     */
    private fun onSignInForEmailResult(s: String, bundle: Bundle) {
        val pendingFavorite = partnerViewModel.favoriteClicked.value
        onSignInResult(s, bundle)
        if (pendingFavorite == null && bundle.getBoolean("SignInFragment_LOGIN_SUCCESS") && ServiceLocator.getAccountManager().isLoggedIn()) {
            onSecondaryAction()
        }
    }

    /**
     * Acts only when the bundle contains the answer key. It pops the notify screen and saves the
     * pending ad with the chosen flag. It then stores featureEnabled = true and debugEnabled =
     * answer, so onAdLikeClicked and onSignInResult skip the question from then on and reuse this
     * answer. Without a pending ad, the two Configuration values are left unchanged.
     */
    private fun onNotifyUserResult(s: String, bundle: Bundle) {
        if (bundle.containsKey("NOTIFY_USER_KEY")) {
            activity?.supportFragmentManager?.popCurrentFragment()
            partnerViewModel.favoriteClicked.value?.let {
                val notifyUser = bundle.getBoolean("NOTIFY_USER_KEY")
                addFavorite(null, it, notifyUser)
                partnerViewModel.favoriteClicked.setValue(null)

                Configuration.featureEnabled = true
                Configuration.debugEnabled = notifyUser
            }
        }
    }

    /**
     * Clears the pending ad before anything else, so onResume cannot save it a second time. Ads
     * pending review or inactive get an error snack and no request. Otherwise the ad is saved
     * remotely, and a non-null response updates the shared favoriteId, records the new saved ad
     * locally and redraws the list; a null response changes nothing.
     */
    private fun addFavorite(position: Int?, ad: AdType, notifyUser: Boolean) {
        partnerViewModel.favoriteClicked.setValue(null)

        if (ad.isPendingReview || ad.isInactive) {
            Snacks.show(activity, R.string.message_error_cannot_save, 1)
        } else {
            savedAdsManager?.saveAd(
                    ad.adPublicId,
                    notifyUser,
                    object : OnNetworkResponseListener<SavedAdsApiModel>() {
                        // This callback can run after the view is gone, which is why the row
                        // refresh below goes through _binding and not safeBinding.
                        override fun onResponse(response: SavedAdsApiModel?) {
                            response?.let {
                                // Setting favoriteId fires the favoriteIdOutput observer set up in
                                // onViewCreated, which refreshes the matching row.
                                ad.adId?.let { adId -> favoriteViewModel.favoriteId = adId }

                                Snacks.show(activity, R.string.message_ad_saved, 2)

                                // Built from the response's ad, comment and saved_ad_id, so the
                                // local saved list holds what the server returned.
                                val savedAd =
                                        SavedAd(
                                                response.ad,
                                                response.comment,
                                                response.saved_ad_id
                                        )

                                savedAdsManager?.addSavedAd(savedAd)

                                // Refresh only the changed item when its position is known.
                                val itemChanged =
                                        position?.let {
                                            _binding?.partnerRecyclerView?.adapter?.run {
                                                notifyItemChanged(it)
                                                true
                                            }
                                        }
                                                ?: false
                                // With position null, as at every call in this class, itemChanged
                                // is false and the whole list is redrawn. It is also false when
                                // the binding or adapter is gone, and then the fallback call is
                                // skipped as well.
                                if (!itemChanged) {
                                    _binding?.partnerRecyclerView?.adapter?.run {
                                        notifyDataSetChanged()
                                    }
                                }
                            }
                        }

                        override fun onErrorResponse(error: VolleyError) {
                            Snacks.show(
                                    activity,
                                    R.string.message_error_ad_not_saved,
                                    1
                            )
                        }
                    }
            )
        }
    }

    /* END OF EASY SETTERS */

    /* START OF DISPLAY MANAGEMENT */
    private fun changeDisplayMode(mode: DisplayMode) {
        configureRecyclerViewForDisplayMode(mode)
    }

    private fun changeDisplayModeToGallery() {
        changeDisplayMode(createGalleryDisplayModeForCurrentConfig())
    }

    private fun changeDisplayModeToGrid() {
        changeDisplayMode(createGridDisplayModeForCurrentConfig())
    }

    private fun changeDisplayModeToList() {
        changeDisplayMode(DisplayMode.LIST)
    }

    /**
     * The adapter takes the new mode first; detaching and reattaching it then drops every existing
     * view holder, so each row is rebuilt for the new layout. Only a GridLayoutManager gets the
     * swap and the scroll restore; any other manager only sees the adapter's mode change.
     */
    private fun configureRecyclerViewForDisplayMode(mode: DisplayMode) {
        val partnerAdapter = safeBinding.partnerRecyclerView.adapter as? PartnerAdapter
        partnerAdapter?.withDisplayMode(mode)

        (safeBinding.partnerRecyclerView.layoutManager as? GridLayoutManager)?.run {
            // Each also passes the same index along, so the position read before the swap is the
            // one restored. For example, if row 12 was the first visible row, the list returns to
            // row 12 after the adapter is reattached.
            findFirstVisibleItemPosition()
                    .also { safeBinding.partnerRecyclerView.adapter = null }
                    .also { safeBinding.partnerRecyclerView.adapter = partnerAdapter }
                    .also { safeBinding.partnerRecyclerView.scrollToPosition(it) }
        }

        (safeBinding.partnerRecyclerView.layoutManager as? GridLayoutManager)?.requestLayout()
    }

    /**
     * Column counts come from integer resources, so resource qualifiers such as screen size can
     * give different values.
     */
    private fun createGalleryDisplayModeForCurrentConfig() =
            DisplayMode.GALLERY(maxColumnsForGallery())

    private fun createGridDisplayModeForCurrentConfig() = DisplayMode.GRID(maxColumnsForGrid())

    private fun maxColumnsForGallery(): Int =
            resources.getInteger(R.integer.ad_gallery_adapter_max_columns)

    private fun maxColumnsForGrid(): Int = resources.getInteger(R.integer.ad_grid_adapter_max_columns)

    /* END OF DISPLAY MANAGEMENT */
    private fun presentFavoriteNotifyUser() {
        val title = getString(R.string.notify_user_favorite_title)
        val description = getString(R.string.notify_user_favorite_description)
        val message = getString(R.string.notify_user_favorite_message)
        val buttonUIModel =
                CJButtonComponentUIModel(
                        CJButtonComponentType.Primary,
                        getString(R.string.notify_user_favorite_button),
                        null,
                )
        // The request key sends the user's answer to onNotifyUserResult, which reads
        // favoriteClicked to know which ad to save.
        val fragment =
                NotifyUserFragment.newInstance(
                        CJNotifyUserComponentUIModel(
                                title = title,
                                description = description,
                                message = message,
                                ctaButton = buttonUIModel,
                                isLargeScreen = context?.isLargeScreen() == true,
                        ),
                        REQUEST_KEY_NOTIFY_FOR_FAVORITE,
                )
        // Not added to the back stack; onNotifyUserResult pops it once an answer arrives.
        parentFragmentManager.showFragment(
                fragment,
                addToBackStack = false,
                inAnimation = pt.soldatro.common.R.anim.fade_in,
                outAnimation = pt.soldatro.common.R.anim.fade_out
        )
    }

    /* START OF RENDER */
    private fun render(state: AdListingState) {
        // Loading turns the refresh spinner on. Failed turns it off, removes the footer and tells
        // the scroll logic there is nothing more to load. Success turns it off, removes the footer
        // and replaces the adapter's ads. MyAdsSuccess leaves the view untouched.
        when (state) {
            is AdListingState.Loading -> {
                safeBinding.swipeToRefresh.setRefreshing(true)
                adapter?.notifyDataSetChanged()
            }
            is AdListingState.Failed -> {
                safeBinding.swipeToRefresh.setRefreshing(false)
                adapter?.setHasFooter(false)
                infiniteScrollingLogic?.setHasMore(false)
            }
            is AdListingState.Success -> {
                safeBinding.swipeToRefresh.setRefreshing(false)
                adapter?.setHasFooter(false)
                // toMutableList hands the adapter its own list, separate from the list in the
                // state object.
                adapter?.setClassifieds(state.ads.toMutableList())
                adapter?.notifyDataSetChanged()
            }
            is AdListingState.MyAdsSuccess -> {}
        }
    }

    /**
     * The flag is passed to loadAds unchanged; onLoadMore passes false and all other callers pass
     * true.
     */
    private fun search(changeStateToLoading: Boolean) {
        listingViewModel.loadAds(changeStateToLoading, context?.isLargeScreen() == true)

        // oldType is read before updateViewType, so the layout is rebuilt only when the type
        // really changed. For example, with viewType Grid and listingViewType Gallery, the two
        // differ and the gallery layout is applied; with both Grid, nothing is rebuilt.
        val oldType = listingViewModel.viewType

        listingViewModel.updateViewType(listingViewModel.listingViewType)

        if (oldType != listingViewModel.listingViewType) {
            when (listingViewModel.listingViewType) {
                ListingViewType.List -> changeDisplayModeToList()
                ListingViewType.Grid -> changeDisplayModeToGrid()
                ListingViewType.Gallery -> changeDisplayModeToGallery()
            }
        }
    }

    /* END OF RENDER */
    private fun setupRecyclerView() {
        // The starting display mode follows the same mapping from view type as the
        // changeDisplayMode helpers.
        val displayMode =
                when (listingViewModel.listingViewType) {
                    ListingViewType.List -> DisplayMode.LIST
                    ListingViewType.Grid -> DisplayMode.GRID(maxColumnsForGrid())
                    ListingViewType.Gallery -> DisplayMode.GALLERY(maxColumnsForGallery())
                }
        // Receives this fragment as ad listener, saved-state source and click listener, so likes,
        // clicks and saved checks for each row come back to the overrides below.
        adapter =
                PartnerAdapter(
                        context = safeBinding.partnerRecyclerView.context,
                        displayMode = displayMode,
                        classifieds = mutableListOf(),
                        adListener = this,
                        adSavedStateDataSource = this,
                        itemClickListener = this,
                )

        safeBinding.partnerRecyclerView.adapter = adapter

        // One GridLayoutManager with the grid's column count serves all three modes; only the span
        // size per row differs.
        val gridLayoutManager =
                GridLayoutManager(
                                safeBinding.partnerRecyclerView.context,
                                maxColumnsForGrid(),
                                RecyclerView.VERTICAL,
                                false
                        )
                        .apply {
                            spanSizeLookup =
                                    object : GridLayoutManager.SpanSizeLookup() {
                                        // position - 1 skips the header at adapter position 0. The
                                        // header maps to index -1 and the footer to an index past
                                        // the end; both give null and fall to the full-width case.
                                        // List gives every row the full width, so there is one ad
                                        // per row. Grid gives an ad 1 span, so N columns hold N
                                        // ads.
                                        override fun getSpanSize(position: Int): Int =
                                                when {
                                                    listingViewModel.listingViewType ==
                                                            ListingViewType.List -> {
                                                        maxColumnsForGrid()
                                                    }
                                                    listingViewModel.listingViewType ==
                                                            ListingViewType.Gallery &&
                                                            adapter?.classifieds?.getOrNull(position - 1) is
                                                            ClassifiedDescriptor.Classified -> {
                                                        // In gallery mode every ad takes 2 spans. With a
                                                        // grid count of 4, gallery rows hold two items.
                                                        2
                                                    }
                                                    adapter?.classifieds?.getOrNull(position - 1) is
                                                            ClassifiedDescriptor.Classified -> {
                                                        1
                                                    }
                                                    else -> maxColumnsForGrid()
                                                }
                                    }
                        }
        safeBinding.partnerRecyclerView.layoutManager = gridLayoutManager
        // With no item animator, the notifyItemChanged and notifyDataSetChanged calls in this
        // class redraw rows at once without change animations.
        safeBinding.partnerRecyclerView.itemAnimator = null
        // The scroll logic is added as a scroll listener and reports to this fragment, whose
        // onLoadMore below fetches the next page.
        infiniteScrollingLogic =
                InfiniteScrollingLogic(
                                listener = this,
                        )
                        .also { safeBinding.partnerRecyclerView.addOnScrollListener(it) }
        // A null context counts as not a tablet; the decoration gets spacing 10 together with
        // these screen flags.
        val isTablet = context?.isLargeScreen() ?: false
        val isLandscape =
                resources.configuration.orientation ==
                        android.content.res.Configuration.ORIENTATION_LANDSCAPE
        safeBinding.partnerRecyclerView.addItemDecoration(
                PartnerRecyclerViewDecoration(
                        context = requireContext(),
                        spacing = 10,
                        isTablet = isTablet,
                        isLandscape = isLandscape,
                )
        )
    }

    /* START OF FILTER FRAGMENT RELATED */
    private fun showFiltersFragment() {
        // Does nothing until the listing holds a search parameters container.
        val searchParameters = listingViewModel.searchParametersContainer ?: return

        // The filters screen starts from the current view type and parameters, and its onSearch
        // callback lands back in this fragment.
        FiltersFragment.newInstance(
                        mode = FiltersMode.PartnerListing,
                        listingViewType = listingViewModel.listingViewType,
                        searchParameters = searchParameters,
                )
                .apply { setListener(this@PartnerFragment) }
                .also {
                    // The tag is the one reconnectListeners uses to find this screen again.
                    navigationFragment?.showInContent(
                            fragment = it,
                            tag = FILTER_FRAGMENT_TAG,
                    )
                }
    }

    /* END OF FILTER FRAGMENT RELATED */
    /* START OF STATE RELATED */
    private fun renderIn(state: PartnerState) {
        state.consume { state.headerState.consume(::renderHeader) }
    }

    /**
     * Maps each header state to a header component state; InitialState leaves the header as it is.
     * isDisabled is true only when the partner has no info details, no website and no contacts.
     * For example, empty details and a null website but one phone contact give false. A missing
     * firstApprovedAd shows as an empty text.
     */
    private fun renderHeader(it: HeaderState) {
        when (it) {
            HeaderState.InitialState -> {}
            is HeaderState.Loading -> {
                adapter?.setHeaderState(CJPartnerHeaderComponentState.Loading)
            }
            is HeaderState.Failed -> {
                adapter?.setHeaderState(CJPartnerHeaderComponentState.Failed)
            }
            is HeaderState.Success -> {
                val uiModel =
                        CJPartnerHeaderComponentUIModel(
                                imageUrl = it.partner.partner.profileImage,
                                shopName = it.partner.partner.shopName,
                                adsText = it.partner.partner.firstApprovedAd.orEmpty(),
                                address = it.partner.partner.shopAddress,
                                businessHours = it.isOpen,
                                isDisabled =
                                        it.partner.partnerInfo.details.isEmpty() &&
                                                it.partner.partner.shopWebsite == null &&
                                                it.partner.shopContacts.isEmpty(),
                        )
                adapter?.setHeaderState(CJPartnerHeaderComponentState.Success(uiModel))
            }
        }
    }

    /* END OF STATE RELATED */
    /* START OF LISTENERS */
    private fun contactPartner(partnerShopDetails: String) {
        // Signed in: acts only while the fragment is added. The NewSendEmail toggle selects the
        // send-email screen, whose result returns to onSendEmailResult. Without that toggle the
        // reply dialog is used, which opens only once partner has a value. Signed out: sign-in
        // opens with the email key, so onSignInForEmailResult resumes contacting after login.
        if (ServiceLocator.getAccountManager().isLoggedIn()) {
            if (isAdded) {
                if (Container.featureToggles.isEnabled(FeatureKey.NewSendEmail)) {
                    val sendEmailFragment =
                            SendEmailFragment.newInstance(
                                    REQUEST_KEY_SEND_EMAIL,
                                    partnerShopDetails = partnerShopDetails,
                                    isPartner = true,
                            )

                    activity?.supportFragmentManager?.showFragment(
                            NavigationFragment.newInstance(fragment = sendEmailFragment),
                    )
                } else {
                    partnerViewModel.partner.value?.let {
                        ReplyToPartnerDialogFragment.newInstance(it, partnerShopDetails)
                                .apply { setListener(this@PartnerFragment) }
                                .show(parentFragmentManager, REPLY_TO_PARTNER_DIALOG_FRAGMENT_TAG)
                    }
                }
            }
        } else {
            // The false argument is passed to NavigationFragment here and for the favorite sign-in
            // in onAdLikeClicked, but not for the send-email or partner info screens.
            val signInView = SignInFragment.newInstance(requestKey = REQUEST_KEY_SIGN_IN_FOR_EMAIL)
            parentFragmentManager.showFragment(
                    fragment = NavigationFragment.newInstance(signInView, false),
                    tag = SIGN_IN_FRAGMENT_TAG,
            )
        }
    }
    /* END OF LISTENERS */
    /* START OF LISTENERS IMPLEMENTATION */

    override fun onPrimaryAction() {
        // The header's primary action opens the partner info screen; it does nothing until the
        // partner has loaded.
        val partner = partnerViewModel.partner.value ?: return

        if (isAdded) {
            val partnerInfoFragment = PartnerInfoFragment.newInstance(partner)
            val navigationFragment = NavigationFragment.newInstance(fragment = partnerInfoFragment)
            activity?.supportFragmentManager?.showFragment(
                    navigationFragment,
                    tag = PARTNER_INFO_FRAGMENT_TAG,
            )
        }
    }

    /**
     * Sets the title, message and button texts into the bundle the modal already holds; if the
     * modal has no arguments, no texts are set.
     */
    override fun onContactSelected() {
        val infoModalFragment =
                InfoModalFragment.newInstance().apply { setListener(this@PartnerFragment) }.apply {
                    arguments?.let {
                        it.putString("TITLE", this@PartnerFragment.getString(R.string.info_modal_title))
                        it.putString(
                                "MESSAGE",
                                this@PartnerFragment.getString(R.string.info_modal_message)
                        )
                        it.putString("BUTTON", this@PartnerFragment.getString(R.string.info_modal_button))
                    }
                }
        activity?.supportFragmentManager?.showFragment(
                infoModalFragment,
                tag = INFO_MODAL_FRAGMENT_TAG,
        )
    }

    override fun onClear() {}

    override fun onSearchSaved() {}

    /**
     * Liked ad: after a yes in the confirmation dialog the ad is deleted remotely. On success the
     * shared favoriteId is updated and the row at position is refreshed on the UI thread; both
     * snack and refresh are skipped when there is no activity. Unliked ad: the save, notify-user
     * or sign-in path runs, depending on login and Configuration.featureEnabled.
     */
    override fun onAdLikeClicked(position: Int, ad: AdType, isLiked: Boolean) {
        if (isLiked) {
            QuestionDialog.newInstance(
                            R.string.dialog_title_saved_ad_remove,
                            R.string.dialog_message_saved_ad_remove,
                            object : QuestionDialog.OnAnswerListener {
                                override fun onYes() {
                                    savedAdsManager?.deleteSavedAd(
                                            ad.adPublicId,
                                            object : OnNetworkResponseListener<SavedAdsApiModel>() {
                                                override fun onResponse(
                                                        response: SavedAdsApiModel?
                                                ) {
                                                    ad.adId?.let { favoriteViewModel.favoriteId = it }
                                                    activity?.let {
                                                        it.runOnUiThread {
                                                            Snacks.show(
                                                                    it,
                                                                    R.string.message_ad_unsaved,
                                                                    2
                                                            )
                                                            _binding?.partnerRecyclerView?.adapter
                                                                    ?.notifyItemChanged(position)
                                                        }
                                                    }
                                                }

                                                override fun onErrorResponse(error: VolleyError?) {
                                                    activity?.let {
                                                        it.runOnUiThread {
                                                            Snacks.show(
                                                                    it,
                                                                    R.string
                                                                            .message_error_ad_not_unsaved,
                                                                    1
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                    )
                                }

                                override fun onNo() {}
                            }
                    )
                    .show(parentFragmentManager, QuestionDialog.TAG)
        } else {
            if (ServiceLocator.getAccountManager().isLoggedIn()) {
                // Stored before the notify-user screen may open, because onNotifyUserResult reads
                // favoriteClicked to know which ad to save.
                partnerViewModel.favoriteClicked.setValue(ad)
                if (!Configuration.featureEnabled) {
                    presentFavoriteNotifyUser()
                } else {
                    addFavorite(null, ad, Configuration.debugEnabled)
                    partnerViewModel.favoriteClicked.setValue(null)
                }
            } else {
                partnerViewModel.favoriteClicked.setValue(ad)
                // The request key depends on the login toggle. Either key leads to onSignInResult,
                // and onResume saves the pending ad once logged in.
                val signInFragment =
                        if (Container.featureToggles.isEnabled(FeatureKey.NewLoginView)) {
                            SignInFragment.newInstance(requestKey = REQUEST_KEY_SIGN_IN_FOR_FAVORITE)
                        } else {
                            SignInFragment.newInstance(requestKey = REQUEST_KEY_SIGN_IN_FOR_EMAIL)
                        }
                parentFragmentManager.showFragment(
                        fragment = NavigationFragment.newInstance(signInFragment, false),
                        tag = SIGN_IN_FRAGMENT_TAG,
                )
            }
        }
    }

    /**
     * Pops the activity's back stack; onClose below does the same.
     */
    override fun onButtonClicked() {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * The adapter asks this for each row, and the answer comes from the listing view model.
     */
    override fun adIsSaved(adId: String): Boolean {
        return listingViewModel.isAdSaved(adId)
    }

    override fun onClose() {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * The ad pager was shown inside the navigation fragment's content, so closing it pops that
     * fragment's child stack, not the activity's.
     */
    override fun onCloseAdDetailPager() {
        navigationFragment?.popChildBackStack()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentPartnerBinding.inflate(inflater, container, false)
        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    /* START OF RECYCLER VIEW LISTENERS */
    override fun onLoadMore() {
        // Fetches the next page without entering Loading, so the swipe spinner stays off. The
        // footer is added only if it is not already shown, and only while the view exists.
        // view.post runs the insertion after the current scroll callback returns, not inside it.
        if (listingViewModel.hasNextPage()) {
            search(false)
            adapter?.takeIf { !it.hasFooter }
                    ?.classifieds
                    ?.let { view?.post { notifyItemsAppended(it) } }
        }
    }

    /**
     * For example, with 20 ads the header is at 0 and the ads at 1 to 20, so the footer is
     * inserted at 21.
     */
    private fun notifyItemsAppended(classifieds: List<ClassifiedDescriptor>) {
        // The footer row follows the header and the classifieds. The footer flag is set afterwards
        // and is cleared again by the Success and Failed states in render.
        adapter?.notifyItemInserted(classifieds.size + 1)
        adapter?.setHasFooter(true)
    }

    /**
     * A pull-to-refresh reloads the listing and shows the Loading state.
     */
    override fun onRefresh() {
        search(true)
    }

    /* END OF RECYCLER VIEW LISTENERS */
    override fun onResume() {
        // A pending ad saved here uses notifyUser false, unlike the paths through onSignInResult
        // and onNotifyUserResult; addFavorite clears favoriteClicked, so each pending ad is saved
        // at most once here.
        super.onResume()

        if (ServiceLocator.getAccountManager().isLoggedIn()) {
            partnerViewModel.favoriteClicked.value?.let { addFavorite(null, it, false) }
        }
    }

    override fun onSearch(
            searchParameterManager: SearchParameterManager?,
            listingViewType: ListingViewType
    ) {
        // Pops the filters screen, then copies the new values into the existing container. The
        // parameter map is taken only when it is non-empty, while filters and region path are
        // always overwritten, even with null. For example, an empty map keeps the current
        // parameters but still replaces the filters. A null container means nothing is copied, but
        // the view type is still applied and the reload still runs.
        activity?.supportFragmentManager?.popBackStack()

        val searchParameters = listingViewModel.searchParametersContainer
        searchParameterManager
                ?.parameterMap
                ?.takeUnless { it.isNullOrEmpty() }
                ?.takeIf { searchParameters != null }
                ?.also { searchParameters?.setParameterMap(it) }
        searchParameters?.setFilters(searchParameterManager?.filters)
        searchParameters?.setRegionPath(searchParameterManager?.regionPath)
        listingViewModel.applyViewType(listingViewType)
        search(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header observer is attached before the first refreshShopDetails call, so its result
        // reaches onChanged.
        partnerViewModel.viewState.observe(viewLifecycleOwner, this)
        // A fresh screen fetches the shop details now. A recreated one waits for the account to
        // reach Loaded, then fetches details and reloads the ads.
        if (savedInstanceState == null) {
            partnerViewModel.refreshShopDetails()
        } else {
            // collectLatest drops the handling of an older account state when a newer one arrives;
            // collection is paused while the view is stopped.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                partnerViewModel.accountStateFlow.collectLatest { accountState ->
                    when (accountState) {
                        is AccountState.Loaded -> {
                            partnerViewModel.refreshShopDetails()
                            search(true)
                        }
                        else -> {}
                    }
                }
            }
            partnerViewModel.clearFavorite()
        }

        // The activity-scoped provider returns the instance already stored under this key, and the
        // factory is used only when none exists yet. onAdClick forwards the same key to the ad
        // pager.
        arguments?.getString(
                        VIEW_MODEL_KEY,
                )
                ?.let { viewModelKey ->
                    requireActivity()
                            .let {
                                ViewModelProvider(
                                                it,
                                                AdListingViewModel.Factory(
                                                        listingManagerType =
                                                                AdListManagerType.Partner(
                                                                        partnerViewModel.seeMore
                                                                                .value
                                                                ),
                                                )
                                        )
                                        .get(viewModelKey, AdListingViewModel::class.java)
                            }
                            .apply { adListingViewModel = this }
                }
        // Every listing state goes to render while the view is started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            listingViewModel.state.collectLatest {
                when (it) {
                    else -> render(it)
                }
            }
        }
        // Maps the changed ad id to its adapter row and refreshes it; -1 means the ad is not in
        // this list, so nothing is redrawn.
        favoriteViewModel.favoriteIdOutput.observe(viewLifecycleOwner) { favoriteId ->
            adapter?.indexOfAd(favoriteId!!)
                    ?.takeIf { it > -1 }
                    ?.also { adapter?.notifyItemChanged(it) }
        }
        // setupRecyclerView creates the adapter, which the display mode switch below reads from
        // the RecyclerView.
        setupListeners()
        setupRecyclerView()
        registerFragmentResultListeners()
        partnerLogoImageView = view.findViewById(pt.soldatro.core.R.id.partnerLogoImageView)

        when (listingViewModel.listingViewType) {
            ListingViewType.List -> changeDisplayModeToList()
            ListingViewType.Grid -> changeDisplayModeToGrid()
            ListingViewType.Gallery -> changeDisplayModeToGallery()
        }

        // Recreated screens skip this search; the account-state collector above runs it once the
        // account is Loaded.
        if (savedInstanceState == null) {
            search(true)
        }
    }

    /**
     * Adds a Filters item that is always shown as an action and a search field filled with the
     * current search text. Submitting sets the query and reloads the list, and clearing submits an
     * empty query. It reads listingViewModel, so it depends on onViewCreated having assigned it.
     */
    override fun provideNavigationView(context: Context): NavigationView =
            super.provideNavigationView(context).apply {
                navigationFragment?.setBackCallback { activity?.supportFragmentManager?.popBackStack() }
                val filtersItem = menu.add(R.string.main_menu_top_bar_filters)
                filtersItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                filtersItem.setOnMenuItemClickListener(::onFiltersMenuClick)

                layoutInflater.inflate(R.layout.home_search_view, this, true)
                searchView = findViewById<CustomSearchView>(R.id.txt_search)
                searchView?.hint = getString(R.string.action_search_hint_partner)

                val searchParameters = listingViewModel.searchParametersContainer
                searchView?.setText(searchParameters?.searchText, TextView.BufferType.EDITABLE)
                searchView?.setSubmitListener(
                        object : CustomSearchView.OnSubmitListener {
                            override fun onQueryChanged(query: String) {}

                            override fun onQuerySubmit(query: String) {
                                Utils.hideSoftKeyboard(activity)
                                listingViewModel.searchParametersContainer?.query = query
                                search(true)
                            }

                            override fun onError(error: String) {
                                activity?.also { context -> Snacks.show(context, error, 0) }
                            }

                            override fun onQueryCleared() {
                                onQuerySubmit("")
                            }

                            override fun onCancel() {}
                        }
                )
            }

    /**
     * Returning true marks the menu click as handled.
     */
    private fun onFiltersMenuClick(it: MenuItem) =
            true.also {
                showFiltersFragment()
            }

    /**
     * Hands this fragment again to any filters screen, reply dialog or ad pager found by tag in
     * the parent fragment manager while added. The info modal is looked up in the activity's
     * fragment manager, and that lookup runs whether or not the fragment is added.
     */
    override fun reconnectListeners() {
        if (isAdded) {
            (parentFragmentManager.findFragment(FILTER_FRAGMENT_TAG) as? FiltersFragment)
                    ?.apply { setListener(this@PartnerFragment) }
            (parentFragmentManager.findFragment(REPLY_TO_PARTNER_DIALOG_FRAGMENT_TAG) as?
                            ReplyToPartnerDialogFragment)
                    ?.apply { setListener(this@PartnerFragment) }
            (parentFragmentManager.findFragment(AD_DETAIL_PAGER_FRAGMENT_TAG) as?
                            AdDetailPagerFragment)
                    ?.apply { setListener(this@PartnerFragment) }
        }
        activity
                ?.supportFragmentManager
                ?.findFragment(INFO_MODAL_FRAGMENT_TAG)
                ?.takeIf { it is InfoModalFragment }
                ?.apply { (this as? InfoModalFragment)?.setListener(this@PartnerFragment) }
    }

    /* END OF LISTENERS IMPLEMENTATION */
    override fun onChanged(state: PartnerState) {
        // Every header view state from the view model passes through renderIn.
        renderIn(state)
    }

    /**
     * The pager index comes from the listing view model, not the adapter position, so it counts
     * only ads. Ads without an id, or whose id the listing does not contain, are ignored. The
     * pager receives the listing type and this fragment's view model key.
     */
    override fun onAdClick(ad: AdType, position: Int) {
        ad.adId?.let {
            val index = listingViewModel.indexOfAd(it)
            if (index == -1) return

            if (isAdded) {
                AdDetailPagerFragment.newInstance(index, true, false, this)
                        .apply {
                            arguments =
                                    Bundle().apply {
                                        putParcelable(
                                                LIST_TYPE_EXTRA,
                                                AdListManagerType.Partner(
                                                        partnerViewModel.seeMore.value
                                                )
                                        )
                                        putString(
                                                VIEW_MODEL_KEY,
                                                this@PartnerFragment.arguments?.getString(VIEW_MODEL_KEY)
                                        )
                                    }
                        }
                        .also {
                            navigationFragment?.showInContent(
                                    fragment = it,
                                    tag = AD_DETAIL_PAGER_FRAGMENT_TAG,
                            )
                        }
            }
        }
    }

    /**
     * Does nothing while partnerShopDetails has no value.
     */
    override fun onSecondaryAction() {
        partnerViewModel.partnerShopDetails.value?.let {
            contactPartner(it)
        }
    }
    /* END OF LISTENERS IMPLEMENTATION */

    companion object {
        /**
         * Creates and returns a new instance.
         * @return Instance of PartnerFragment
         */
        fun newInstance(seeMore: String, partnerShopDetails: String) =
                PartnerFragment().apply {
                    // The view model factory reads both values back from these argument keys.
                    arguments =
                            Bundle().apply {
                                putString(ARG_SEE_MORE, seeMore)
                                putString(ARG_PARTNER_SHOP_DETAILS, partnerShopDetails)
                            }
                }

        private const val ARG_SEE_MORE = "PartnerFragment_SEE_MORE_KEY"
        private const val ARG_PARTNER_SHOP_DETAILS = "PartnerFragment_PARTNER_SHOP_DETAILS_KEY"
        /**
         * Each request key must match both the listener in registerFragmentResultListeners and the
         * key given to the child screen that sends the result.
         */
        private const val REQUEST_KEY_SEND_EMAIL = "PartnerFragment_SEND_EMAIL_REQUEST_KEY"
        private const val REQUEST_KEY_SIGN_IN_FOR_FAVORITE = "PartnerFragment_REQUEST_KEY_FAVORITE"
        private const val REQUEST_KEY_SIGN_IN_FOR_EMAIL = "PartnerFragment_SIGN_IN_EMAIL_REQUEST_KEY"
        private const val REPLY_TO_PARTNER_DIALOG_FRAGMENT_TAG = "ReplyToPartnerDialogFragment_TAG"
        private const val REQUEST_KEY_NOTIFY_FOR_FAVORITE =
                "PartnerFragment_NOTIFY_REQUEST_KEY_FAVORITE"
        /**
         * Tags are used both when a screen is shown and when reconnectListeners looks it up.
         */
        private const val FILTER_FRAGMENT_TAG = "FiltersFragment"
        private const val INFO_MODAL_FRAGMENT_TAG = "InfoModalFragment_TAG"
        private const val SIGN_IN_FRAGMENT_TAG = "SIGN_IN_FRAGMENT_TAG"
        private const val PARTNER_INFO_FRAGMENT_TAG = "PartnerInfoFragment_TAG"
        private const val AD_DETAIL_PAGER_FRAGMENT_TAG = "AdDetailPagerFragment_TAG"

        /**
         * Read in onViewCreated to fetch the listing view model and forwarded in onAdClick to the
         * ad pager.
         */
        private const val VIEW_MODEL_KEY = "VIEW_MODEL_KEY"
        private const val LIST_TYPE_EXTRA = "LIST_TYPE_KEY"
    }
}
