/*
 * Shows a horizontal strip of ads similar to the ad being viewed, and lets the user save or unsave
 * them. The strip stays hidden until it has ads to show. When the host ad view state carries a
 * preview or loaded ad, a per-instance listing view model is asked to load similar ads. Its state
 * flow is observed as LiveData and rendered into the adapter. Favorite taps go through a
 * fragment-scoped view model whose actions trigger snackbars, row refreshes, sign-in or a
 * notify-user screen, whose answer returns through a fragment result listener keyed by this
 * instance's UUID. The listing view model must be resolved in onViewCreated before any state,
 * click or saved check reaches it.
 */
package pt.soldatro.soldatro.adview.sections.similarAds

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.LinearLayoutManager

import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.AdViewSectionSimilarAdsFragmentBinding

import kotlinx.coroutines.ExperimentalCoroutinesApi

import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.common.legacy.ui.fragments.dialogs.QuestionDialog
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.core.utils.RandomUUID
import pt.soldatro.soldatro.adlisting.AdListingState
import pt.soldatro.soldatro.adlisting.AdListingViewModel
import pt.soldatro.soldatro.adlisting.FavoriteViewModel
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.model.AdViewState
import pt.soldatro.soldatro.adview.sections.AdViewSectionType
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.listofads.AdViewHolderClickListener
import pt.soldatro.soldatro.login.SignInActivity
import pt.soldatro.soldatro.notifyuser.NotifyUserFragment
import pt.soldatro.soldatro.utils.RecyclerViewDecoration
import pt.soldatro.global.core.models.NavigationKey
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.legacy.utils.Utils
import pt.soldatro.uicomponents.components.button.CJButtonComponentType
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentUIModel

@ExperimentalCoroutinesApi
class AdViewSimilarAdsSectionFragment() : AdViewSectionFragment(),
    AdsSavedStateDataSource,
    AdViewHolderClickListener,
    Observer<AdListingState> {

    companion object {
        /**
         * Two fresh UUIDs go into the arguments: one keys the activity-scoped listing view model,
         * the other seeds the navigation keys. Because arguments survive recreation, a restored
         * fragment reattaches to the same listing view model and result key.
         */
        fun newInstance() =
            AdViewSimilarAdsSectionFragment().apply {
                arguments = bundleOf("VIEW_MODEL_KEY" to RandomUUID.generate(), "AdViewFragment_INSTANCE_UUID_KEY" to RandomUUID.generate())
            }
    }

    private var _binding: AdViewSectionSimilarAdsFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws.
     */
    private val binding: AdViewSectionSimilarAdsFragmentBinding get() = _binding!!

    override fun getType(): AdViewSectionType = AdViewSectionType.SimilarAds

    /**
     * Activity-scoped, so favorite changes emitted here reach other observers of favoriteIdOutput,
     * and changes made elsewhere reach this list.
     */
    private val favoriteViewModel: FavoriteViewModel by activityViewModels()
    /**
     * Set in onViewCreated only when the arguments carry the view model key, and null until then.
     */
    private var adListingViewModel : AdListingViewModel? = null
    /**
     * Throws an Error if used before onViewCreated, or if the view model key was missing.
     */
    private val adListingViewModelNotNull: AdListingViewModel
        get() = adListingViewModel  ?: throw Error("AdListingViewModel not instantiated")

    /**
     * Scoped to this fragment, so a pending favorite action outlives configuration changes but not
     * the fragment itself.
     */
    private val fragmentViewModel: AdViewSimilarAdsSectionFragmentViewModel by viewModels {
        AdViewSimilarAdsSectionFragmentViewModel.Factory()
    }
    private var adapter: AdViewSimilarAdsSectionAdapter? = null

    /**
     * Throws if the fragment was not built through newInstance, because the key would then be
     * absent.
     */
    private val instanceUuid: String by lazy { requireNotNull(arguments?.getString("AdViewFragment_INSTANCE_UUID_KEY")) }
    private val navigationKeys: NavigationKeys by lazy {
        NavigationKeys(instanceUuid)
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onActivityResult)

    private fun onActivityResult(result: ActivityResult) {
    }

    /**
     * Applies one action from the fragment view model. A favorite change updates the shared
     * favorite id, shows its message and redraws only the row at the action's position; an error
     * only shows the message. Login opens sign-in; other action types are ignored.
     */
    private fun handleAction(action: AdViewSimilarAdsSectionAction) {
        when (action) {
            is AdViewSimilarAdsSectionAction.AdFavoriteChanged -> {
                favoriteViewModel.setFavoriteId(action.adId)
                showSnack(action.messageResource, action.messageType)
                binding.similarAdsRecyclerView.adapter?.notifyItemChanged(action.position)
            }
            is AdViewSimilarAdsSectionAction.AdFavoriteError -> {
                showSnack(action.messageResource, action.messageType)
            }
            is AdViewSimilarAdsSectionAction.Login -> {
                // On returning from sign-in, onResume asks the view model to resume its pending
                // action.
                activityResultLauncher.launch(SignInActivity.createIntent(activity, false))
            }
            is AdViewSimilarAdsSectionAction.RequestFavoriteNotification -> presentFavoriteNotifyUser()
            else -> {}
        }
    }

    /**
     * Builds the favorite notify-user screen, full screen only on large screens and not full
     * screen when there is no context; its answer comes back under favoriteRequestKey.
     */
    private fun presentFavoriteNotifyUser() {
        val model =
            CJButtonComponentUIModel(
                cjButtonType = CJButtonComponentType.Primary,
                text = getString(R.string.notify_user_favorite_button),
                leftIcon = null
            )
        val notifyUserComponentUIModel =
            CJNotifyUserComponentUIModel(
                title = getString(R.string.notify_user_favorite_title),
                description = getString(R.string.notify_user_favorite_description),
                message = getString(R.string.notify_user_favorite_message),
                button = model,
                isFullScreen = context?.let { it.isLargeScreen() } ?: false
            )

        val fragment = NotifyUserFragment.newInstance(notifyUserComponentUIModel, navigationKeys.favoriteRequestKey)
        parentFragmentManager.showFragment(
            fragment = fragment,
            clearBackStack = false,
            animEnter = pt.soldatro.common.R.anim.fade_in,
            animFinish = pt.soldatro.common.R.anim.fade_out
        )
    }

    /**
     * The adapter starts empty and is filled by renderState; this fragment serves as both its
     * click listener and its saved-state source.
     */
    private fun setupRecyclerView() {
        val ctx = binding.similarAdsRecyclerView.context
        adapter = AdViewSimilarAdsSectionAdapter(
            emptyList(),
            this,
            this
        )
        binding.similarAdsRecyclerView.adapter = adapter

        val llm = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)

        binding.similarAdsRecyclerView.layoutManager = llm
        // With no item animator, the frequent notifyItemChanged and notifyDataSetChanged calls
        // redraw rows in place instead of cross-fading them.
        binding.similarAdsRecyclerView.itemAnimator = null

        val isLandscape =
            ctx?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

        val largeScreen = ctx != null && ctx.isLargeScreen()
        // The condition below reduces to !largeScreen && !isLandscape: a small phone in portrait
        // gets the 15dp decoration, while a small phone in landscape or any large screen gets 15dp
        // left and right padding.
        val padding15dp = Utils.dpToPx(ctx, 15)

        // Small screens in portrait get an item decoration, otherwise the list is padded
        if (!largeScreen && (largeScreen || !isLandscape)) {
            binding.similarAdsRecyclerView.addItemDecoration(RecyclerViewDecoration(padding15dp, padding15dp, 0, 0))
        } else {
            binding.similarAdsRecyclerView.setPadding(padding15dp, 0, padding15dp, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = AdViewSectionSimilarAdsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Resumes any favorite action postponed by sign-in, then redraws every row so saved icons
     * match changes made while paused.
     */
    override fun onResume() {
        super.onResume()
        fragmentViewModel.resumePendingAction()
        binding.similarAdsRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Resolves the listing view model first, then hides the view until a non-empty Success
     * arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (arguments?.getString("VIEW_MODEL_KEY"))?.let { viewModelKey ->
            adListingViewModel = ViewModelProvider(requireActivity(),
                AdListingViewModel.Factory(
                    AdListManagerType.SimilarAd
                )
            ).get(viewModelKey, AdListingViewModel::class.java)
        }
        view.visibility = View.GONE
        // Each new ad view state re-subscribes to the listing state. Only Preview and Loaded carry
        // a UI model, so other states never trigger a load.
        getAdViewModel().viewState.switchMap { state ->
            val adViewUIModel =
                when (state) {
                    is AdViewState.Preview -> state.adViewUIModel
                    is AdViewState.Loaded -> state.adViewUIModel
                    else -> null
                }

            // Skipped after recreation because the activity-scoped listing view model already
            // holds its results. On first creation, a Preview followed by a Loaded triggers two
            // loads.
            if (savedInstanceState == null && adViewUIModel != null) {
                adListingViewModelNotNull.loadSimilarAds(
                    scrollToTop = true,
                    searchParameters = fragmentViewModel.buildSearchParameters(adViewUIModel.adParameters),
                    adId = adViewUIModel.adId
                )
            }

            // Returned even when no load was started, so restored results still render.
            adListingViewModelNotNull.state.asLiveData()
        }.observe(viewLifecycleOwner, this@AdViewSimilarAdsSectionFragment)

        fragmentViewModel.actions.observe(viewLifecycleOwner) {
            it?.content()?.let(::handleAction)
        }
        // When a favorite changes anywhere, only the matching row is redrawn; a negative position,
        // meaning the ad is not in this list, is skipped.
        favoriteViewModel.favoriteIdOutput.observe(viewLifecycleOwner) { adId ->
            adapter?.findAdPosition(adId!!)?.let { adPosition ->
                if (adPosition > -1) {
                    adapter?.notifyItemChanged(adPosition)
                }
            }
        }

        // Running after the observers are registered is enough, because LiveData delivers only
        // once the view lifecycle reaches STARTED, by which point the adapter exists.
        setupRecyclerView()
        registerResultListener()
    }

    /**
     * Tied to the view lifecycle, so the listener is removed with the view. The instance-specific
     * key keeps other sections' notify screens from reaching this one.
     */
    private fun registerResultListener() {
        activity?.let { activity ->
            activity.supportFragmentManager.setFragmentResultListener(navigationKeys.favoriteRequestKey, viewLifecycleOwner) {
                    _,
                    result,
                ->
                onNotifyUserResult(result)
            }
        }
    }

    private fun onNotifyUserResult(
        result: Bundle,
    ) {
        // Results without NOTIFY_USER_KEY are ignored. Otherwise the stack is popped to its root,
        // the boolean is passed to the view model and to Configuration, and the pending favorite
        // is submitted.
        if (result.containsKey("NOTIFY_USER_KEY")) {
            activity?.let { activity ->
                activity.supportFragmentManager.popBackStackToRoot()
            }
            val debugModeEnabled = result.getBoolean("NOTIFY_USER_KEY")
            fragmentViewModel.setNotifyUser(debugModeEnabled)
            fragmentViewModel.submitPendingFavorite()
            pt.soldatro.core.utils.Configuration.setFeatureEnabled(true)
            pt.soldatro.core.utils.Configuration.setDebugEnabled(debugModeEnabled)
        }
    }

    /**
     * Loading and Failed hide the section. For Success, 0 ads keeps it GONE, while 3 ads make it
     * VISIBLE and hand the adapter a mutable copy of the list.
     */
    private fun renderState(state: AdListingState) {
        when (state) {
            is AdListingState.Loading -> {
                view?.visibility = View.GONE
                adapter?.notifyDataSetChanged()
            }
            is AdListingState.Failed -> {
                view?.visibility = View.GONE
            }
            is AdListingState.Success -> {
                view?.visibility = if (state.ads.isEmpty()) { View.GONE } else { View.VISIBLE }
                adapter?.setItems(state.ads.toMutableList())
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Entry point for the LiveData built by switchMap in onViewCreated.
     */
    override fun onChanged(value: AdListingState) {
        renderState(value)
    }

    /**
     * Opens the ad through the host ad view model, passing the listing view model's key along with
     * the position.
     */
    override fun onAdClick(ad: AdType, adPosition: Int) {
        (arguments?.getString("VIEW_MODEL_KEY"))?.let { viewModelKey ->
            getAdViewModel().openAd(adPosition, viewModelKey)
        }
    }

    /**
     * Removing an already-saved ad needs confirmation, and it proceeds only when both the public
     * id and the id are non-null. Adding a favorite goes straight to the view model.
     */
    override fun onAdLikeClicked(position: Int, ad: AdType, isFavorite: Boolean) {
        if (isFavorite) {
            val dialog =
                QuestionDialog.newInstance(
                    R.string.dialog_title_saved_ad_remove,
                    R.string.dialog_message_saved_ad_remove,
                    object : QuestionDialog.OnAnswerListener {
                        override fun onYes() {
                            ad.adPublicId?.let { adPublicId ->
                                ad.adId?.let { adId ->
                                    fragmentViewModel.removeFavorite(adPublicId, adId, position)
                                }
                            }
                        }

                        override fun onNo() {
                            // Nothing to do.
                        }
                    },
                )
            // parentFragmentManager throws when the fragment is not attached, so the dialog is
            // shown only while the fragment is added.
            if (isAdded) {
                dialog.show(parentFragmentManager, QuestionDialog.TAG)
            }
        } else {
            fragmentViewModel.addFavorite(position, ad)
        }
    }

    /**
     * Delegates to the listing view model and throws if it has not been resolved yet.
     */
    override fun adIsSaved(adId: String): Boolean =
        adListingViewModelNotNull.isAdSaved(adId)

    /**
     * Does nothing once the fragment is detached from its activity.
     */
    private fun showSnack(
        messageResource: Int,
        messageType: Int,
    ) {
        activity?.let {
            Snacks.show(it, messageResource, messageType)
        }
    }

    /**
     * Derives the favorite request key from the instance UUID, so each section instance listens on
     * its own fragment-result key.
     */
    class NavigationKeys(masterKey: String) {
        private val navigationKey = NavigationKey(masterKey)

        val favoriteRequestKey = navigationKey.withSubKey("SIMILAR_ADS_FAVORITE_REQUEST_KEY").value
    }
}
