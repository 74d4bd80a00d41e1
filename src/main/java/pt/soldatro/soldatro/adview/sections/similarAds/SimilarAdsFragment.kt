/*
 * Shows a horizontal strip of ads similar to the one on the ad view screen, kept hidden until a
 * listing with at least one ad arrives. Each ad emitted by the inherited viewModel's uiState makes
 * observeAdsState start a load on a keyed, activity-scoped AdListViewModel, whose adsState is
 * rendered through onChanged and renderUiState. Favorite toggles from the adapter go to
 * SimilarAdsViewModel, which answers with actions handled in dispatchSectionAction. The
 * notify-user dialog reports back through a fragment result keyed by this instance's UUID.
 * Arguments from newInstance must be present before onViewCreated, or the listing getter and the
 * UUID lookup throw.
 */
package pt.soldatro.soldatro.adview.sections.similarAds

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.LinearLayoutManager
import adview.sections.AdViewFragment
import ads.AdsAdapter
import app.ui.ButtonType
import com.oblera.scm.nextgenapp.R
import app.ui.binding.SimilarAdsSectionBinding
import app.ad.banner.ItemSpacingDecoration
import app.dialog.QuestionDialogFragment
import app.flags.IdGenerator
import app.flags.TestFlags
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import app.bootstrap.popTopMost
import app.bootstrap.showFragment
import notifyuser.NotifyUserDialogFragment
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.base.Action
import pt.soldatro.soldatro.listofads.AdViewHolderClickListener
import pt.soldatro.soldatro.login.SignInActivity
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.legacy.utils.Utils
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentUIModel
import app.keyboard.isLargeScreen
import pt.soldatro.global.core.models.NavigationKey
import app.adview2.SectionsState
import app.adview.sections.JaldaDorType
import app.viewstate.AdListViewModel
import app.viewstate.AdViewModel
import app.viewstate.AdsState

/**
 * One object is the AdsState observer, the adapter's saved-state source and its click listener, so
 * AdsAdapter receives this twice.
 */
class SimilarAdsFragment : AdViewFragment(), AdsSavedStateDataSource, AdViewHolderClickListener, Observer<AdsState?> {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! reads elsewhere throw outside
     * that window.
     */
    private var binding: SimilarAdsSectionBinding? = null
    /**
     * Assigned in onViewCreated only when arguments carry VIEW_MODEL_KEY; otherwise it stays null
     * and every listing call throws.
     */
    private var adListingViewModel: AdListViewModel? = null
    private var adapter: AdsAdapter? = null

    /**
     * Scoped to the activity, so it outlives this fragment's view.
     */
    private val favoriteViewModel: AdViewModel by activityViewModels()
    private val similarAdsViewModel: SimilarAdsViewModel by viewModels { SimilarAdsViewModel.SimilarAdsViewModelFactory() }

    private val adListingViewModelOrThrow: AdListViewModel
        get() {
            // Throws an Error rather than an exception, so catch blocks for Exception do not stop
            // it.
            return adListingViewModel ?: throw Error("AdListingViewModel not instantiated")
        }

    /**
     * Read on first use rather than at construction, when arguments are not yet set; a missing key
     * throws.
     */
    private val instanceUuidLazy: Lazy<String> = lazy {
        arguments?.getString("AdViewFragment_INSTANCE_UUID_KEY")
            ?: throw IllegalArgumentException("Required value was null.")
    }
    /**
     * Built from the per-instance UUID, so each similar-ads section listens on its own result key.
     */
    private val requestKeysLazy: Lazy<FavoriteRequestKeys> = lazy {
        FavoriteRequestKeys(masterKey = instanceUuid)
    }

    private val instanceUuid: String by instanceUuidLazy
    private val requestKeys: FavoriteRequestKeys by requestKeysLazy

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment is started. The result itself is ignored.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun getType(): JaldaDorType {
        return JaldaDorType.SimilarAds
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SimilarAdsSectionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the sign-in activity launched by the
        // Login action.
        similarAdsViewModel.retryPendingAction()
        // Rebinds every row so each one asks adIsSaved again for its saved state.
        binding!!.similarAdsRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts hidden; only AdsWithFilters with ads makes it visible.
        view.visibility = View.GONE
        // The key is stored in arguments, so after recreation the same key returns the same
        // AdListViewModel from the activity's store.
        arguments?.getString("VIEW_MODEL_KEY")?.also { viewModelKey ->
            adListingViewModel = ViewModelProvider(
                requireActivity(),
                AdListViewModel.Factory(AdListManagerType.SimilarAd),
            )[viewModelKey, AdListViewModel::class.java]
        }
        // switchMap calls observeAdsState again on every sectionsState emission, and at once when
        // the state already holds one. With no saved state, each emission that carries an ad
        // starts a new similar-ads load.
        viewModel.uiState
            .switchMap { observeAdsState(savedInstanceState) }
            .observe(viewLifecycleOwner, this)
        // Observe section actions
        similarAdsViewModel.actions.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.consumeContent()?.let(::dispatchSectionAction)
            },
        )

        // Each emitted ad id rebinds the matching row; ids not in the list are ignored.
        favoriteViewModel.getPhones2().observe(
            viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(adId: String) {
                    adapter?.let {
                        val indexToChange = it.indexOfAd(adId)
                        if (indexToChange > -1) {
                            adapter?.notifyItemChanged(indexToChange)
                        }
                    }
                }
            },
        )
        setupRecyclerView()
        registerNotifyUserListener()
    }

    private fun setupRecyclerView() {
        val context = binding!!.similarAdsRecyclerView.context
        // Starts empty; renderUiState later replaces classifieds.
        adapter = AdsAdapter(emptyList(), this, this)

        binding!!.similarAdsRecyclerView.apply {
            adapter = this@SimilarAdsFragment.adapter
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // With no item animator, notifyItemChanged rebinds a row without the default change
            // animation.
            itemAnimator = null
            val orientation: Int? = context?.resources?.configuration?.orientation
            val isLandscape: Boolean = orientation == Configuration.ORIENTATION_LANDSCAPE
            val isTablet = context?.isLargeScreen() == true
            val horizontalDimension = Utils.dpToPx(context, 15)
            // Phones in portrait get 15dp before the first item, after the last and between items.
            // Tablets or landscape get 15dp side padding only, with no gap between items.
            if (!isTablet && !isLandscape) {
                addItemDecoration(
                    ItemSpacingDecoration(
                        headerSpacing = horizontalDimension,
                        footerSpacing = horizontalDimension,
                        itemSpacing = horizontalDimension,
                        orientation = LinearLayoutManager.HORIZONTAL,
                    ),
                )
            } else {
                setPadding(horizontalDimension, 0, horizontalDimension, 0)
            }
        }
    }

    /**
     * Reads the ad currently shown by the sections state and, on first creation only,
     * starts loading its similar ads. Returns the listing events as LiveData.
     */
    private fun observeAdsState(savedInstanceState: Bundle?): LiveData<AdsState> {
        // Only preview and partner states carry an ad; any other state gives null, so no load
        // starts.
        val ad: AdViewUIModel? =
            when (val state = viewModel.uiState.value) {
                is SectionsState.PreviewState -> state.adViewModel
                is SectionsState.PartnerState -> state.adViewModel
                else -> null
            }

        // Skipped when restoring, because the keyed AdListViewModel survives recreation along with
        // its results.
        if (savedInstanceState == null && ad != null) {
            val similarAdsParameters = similarAdsViewModel.buildSearchParameters(ad.similarAdsUIModel)
            adListingViewModelOrThrow.loadSimilarAds(
                isSwipeRefresh = true,
                searchParametersContainer = similarAdsParameters,
                adId = ad.id,
            )
        }

        // Each call returns a fresh LiveData; switchMap drops the previous source when a new one
        // comes.
        return adListingViewModelOrThrow.adsState.asLiveData()
    }

    override fun onChanged(state: AdsState?) {
        // Null states are ignored and leave the view as it is.
        state?.let(::renderUiState)
    }

    private fun dispatchSectionAction(action: AdViewSimilarAdsSectionAction) {
        when (action) {
            is AdViewSimilarAdsSectionAction.AdFavoriteChanged -> {
                // The favorite view model gets the ad id before the snackbar and the rebind of the
                // changed row.
                favoriteViewModel.requestPhones(action.adId)
                showSnack(action.messageResId, action.status)
                // Position comes from the action, so only that row is rebound.
                binding!!.similarAdsRecyclerView.adapter?.notifyItemChanged(action.position)
            }

            is AdViewSimilarAdsSectionAction.AdFavoriteError -> {
                showSnack(action.messageResId, action.status)
            }

            is AdViewSimilarAdsSectionAction.Login -> {
                loginLauncher.launch(SignInActivity.createIntent(activity, false))
            }

            is AdViewSimilarAdsSectionAction.RequestFavoriteNotification -> presentFavoriteNotifyUser()
        }
    }

    private fun renderUiState(state: AdsState) {
        when (state) {
            is AdsState.Idle -> {
                // Idle hides the section and rebinds, but the previous classifieds list stays in
                // the adapter.
                view?.visibility = View.GONE
                adapter?.notifyDataSetChanged()
            }

            is AdsState.Error -> {
                // Error hides the section and keeps the previous items.
                view?.visibility = View.GONE
            }

            is AdsState.AdsWithFilters -> {
                // An empty result hides the section, and the adapter still gets the empty list.
                view?.visibility = if (state.ads.isNotEmpty()) View.VISIBLE else View.GONE
                adapter?.classifieds = state.ads.toMutableList()
                adapter?.notifyDataSetChanged()
            }

            else -> Unit
        }
    }

    private fun registerNotifyUserListener() {
        // The listener is tied to the view lifecycle, so it is removed in onDestroyView along with
        // the view.
        supportFragmentManagerOrNull()?.setFragmentResultListener(
            requestKeys.favoriteRequestKey,
            viewLifecycleOwner,
        ) { _, bundle ->
            if (bundle.containsKey("NOTIFY_USER_KEY")) {
                // The top-most fragment is popped before the user's choice is applied.
                supportFragmentManagerOrNull()?.popTopMost()
                val shouldNotify = bundle.getBoolean("NOTIFY_USER_KEY")
                similarAdsViewModel.setNotificationEnabled(shouldNotify)
                // The notification flag is set first, so it is in place when the pending favorite
                // is saved.
                similarAdsViewModel.savePendingFavorite()
                // Also mirrors the choice into the global TestFlags, with the override turned on.
                TestFlags.overrideEnabled = true
                TestFlags.forceEnabled = shouldNotify
            }
        }
    }

    private fun supportFragmentManagerOrNull(): FragmentManager? {
        // Null when the fragment is detached, in which case the listener is not registered and
        // nothing is popped.
        return activity?.supportFragmentManager
    }

    private fun showSnack(messageResId: Int, status: Int) {
        // No snackbar is shown once the fragment is detached.
        activity?.let { Snacks.show(it, messageResId, status) }
    }

    private fun presentFavoriteNotifyUser() {
        // The dialog's result comes back on favoriteRequestKey, which registerNotifyUserListener
        // handles.
        val dialog = NotifyUserDialogFragment.newInstance(
            CJNotifyUserComponentUIModel(
                title = getString(R.string.notify_user_favorite_title),
                description = getString(R.string.notify_user_favorite_description),
                message = getString(R.string.notify_user_favorite_message),
                button =
                    CJButtonComponentUIModel(
                        ButtonType.Primary,
                        getString(R.string.notify_user_favorite_button),
                        null,
                    ),
                dismissible = context?.isLargeScreen() == true,
            ),
            requestKey = requestKeys.favoriteRequestKey,
        )
        // Shown with fade animations and not added to the back stack.
        parentFragmentManager.showFragment(
            fragment = dialog,
            addToBackStack = false,
            enterAnim = pt.soldatro.common.R.anim.fade_in,
            exitAnim = pt.soldatro.common.R.anim.fade_out,
        )
    }

    override fun onAdClick(ad: AdType, position: Int) {
        // The listing key goes with the position, so the handler can find the same
        // AdListViewModel; with no key the click is ignored.
        arguments?.getString("VIEW_MODEL_KEY")?.let {
            viewModel.onSimilarAdClicked(position, it)
        }
    }

    override fun onFavoriteToggled(
        position: Int,
        ad: AdType,
        removeFromSaved: Boolean,
    ) {
        // Removal asks for confirmation first; adding runs at once.
        if (removeFromSaved) {
            val dialog =
                QuestionDialogFragment.newInstance(
                    R.string.dialog_title_saved_ad_remove,
                    R.string.dialog_message_saved_ad_remove,
                    object : QuestionDialogFragment.QuestionCallback {
                        override fun onYes() {
                            // Both ids are required; if either is null, Yes does nothing.
                            ad.adPublicId?.let { adPublicId ->
                                ad.adId?.let { adId -> similarAdsViewModel.removeFavorite(adPublicId, adId, position) }
                            }
                        }

                        override fun onNo() = Unit
                    },
                )
            // parentFragmentManager throws when the fragment is not attached, so the dialog is
            // shown only while it is added.
            if (isAdded) dialog.show(parentFragmentManager, QuestionDialogFragment.TAG)
        } else {
            similarAdsViewModel.addFavorite(position, ad)
        }
    }

    override fun adIsSaved(adId: String): Boolean {
        // Throws if the listing view model was never created.
        return adListingViewModelOrThrow.isAdSaved(adId)
    }

    /**
     * The master key is extended with a fixed sub-key, so two instances with different UUIDs get
     * different request keys.
     */
    class FavoriteRequestKeys(masterKey: String) {
        val favoriteRequestKey: String =
            NavigationKey(masterKey)
                .withSubKey("SIMILAR_ADS_FAVORITE_REQUEST_KEY").value
    }

    companion object {
        /**
         * Two fresh ids are generated: one names the listing view model, the other scopes the
         * fragment-result keys.
         */
        fun newInstance(): SimilarAdsFragment {
            return SimilarAdsFragment().apply {
                arguments =
                    bundleOf(
                        "VIEW_MODEL_KEY" to IdGenerator.newId(),
                        "AdViewFragment_INSTANCE_UUID_KEY" to IdGenerator.newId(),
                    )
            }
        }
    }
}
