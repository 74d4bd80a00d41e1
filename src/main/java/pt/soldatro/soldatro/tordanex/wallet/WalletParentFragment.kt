/*
 * Runs the wallet screen: an overview header, tabs whose pages WalletTabPagerAdapter builds in the
 * child fragment manager, and pull-to-refresh. View-model states reach renderState through the
 * LiveData observer, which drives the refresh spinner and the overview component. A refresh goes
 * to both the activity-scoped and the fragment-scoped view model. The buy-coins button opens
 * BuyCoinsFragment inside a NavigationFragment with this fragment as its listener, and
 * reconnectListeners reattaches that listener after recreation.
 */
package pt.soldatro.soldatro.tordanex.wallet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentWalletParentBinding
import pt.soldatro.analytics.Analytics
import pt.soldatro.analytics.AnalyticsScreenEvent
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.tordanex.buycoins.BuyCoinsFragment
import pt.soldatro.soldatro.tordanex.buycoins.BuyCoinsListener
import pt.soldatro.soldatro.tordanex.wallet.adapters.WalletTabPagerAdapter
import pt.soldatro.soldatro.extensions.findFragmentByTagRecursively
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.uicomponents.components.walletoverview.WalletOverviewState
import pt.soldatro.uicomponents.components.walletoverview.WalletOverviewModel

class WalletParentFragment :
    BaseFragmentV2(),
    WalletTabPagerAdapter.DataSource,
    SwipeRefreshLayout.OnRefreshListener,
    Observer<WalletParentState>,
    BuyCoinsListener {

    private var _binding: FragmentWalletParentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: FragmentWalletParentBinding
        get() = _binding!!
    private var pagerAdapter: WalletTabPagerAdapter? = null

    /**
     * Scoped to this fragment, so its state survives configuration changes but not removal of the
     * fragment.
     */
    private val viewModel by viewModels<WalletParentFragmentViewModel> {
        WalletParentFragmentViewModel.Factory(owner = this)
    }

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance.
     */
    private val sharedViewModel by activityViewModels<WalletSharedViewModel>()

    /**
     * The first read is in setNavigationListeners during onViewCreated; requireNotNull throws
     * there if the fragment was built without newInstance.
     */
    private val requestKey: String by lazy {
        requireNotNull(arguments?.getString(ARG_REQUEST_KEY))
    }

    private val requestPaymentSuccessKey: String by lazy {
        requireNotNull(arguments?.getString(ARG_REQUEST_PAYMENT_SUCCESS_KEY))
    }

    /**
     * Both flags start true, so swipe refresh stays enabled until a listener reports a collapsed
     * app bar or a moving pager.
     */
    private var isAppBarExpanded: Boolean = true
    private var isPagerIdle: Boolean = true

    companion object {

        private const val ARG_REQUEST_KEY = "WalletParentFragment_REQUEST_KEY"

        private const val ARG_REQUEST_PAYMENT_SUCCESS_KEY =
            "WalletParentFragment_REQUEST_PAYMENT_SUCCESS_KEY"

        private const val BUY_COINS_FRAGMENT_TAG =
            "BuyCoinsFragment_TAG"

        /**
         * The keys go into the arguments bundle so they survive recreation; showBuyCoins passes
         * them on to BuyCoinsFragment.
         */
        fun newInstance(requestKey: String, requestPaymentSuccessKey: String): WalletParentFragment {
            return WalletParentFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_REQUEST_KEY, requestKey)
                    putString(ARG_REQUEST_PAYMENT_SUCCESS_KEY, requestPaymentSuccessKey)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWalletParentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The spinner is hidden again only when renderState receives Failed or Success.
     */
    override fun onRefresh() {
        sharedViewModel.pullToRefresh()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so it is dropped with each view and
        // registered again with the next.
        viewModel.getState().observe(viewLifecycleOwner, this)
        setupTabs()
        setNavigationListeners()
        Analytics.service.track(AnalyticsScreenEvent.WalletPage)
        // A restored fragment keeps its view-model state, so the wallet is fetched again only
        // while that state is still Loading; an earlier Success or Failed is rendered as it is.
        if (savedInstanceState == null) {
            viewModel.loadWallet()
        } else {
            if (viewModel.getState().value is WalletParentState.Loading) {
                viewModel.loadWallet()
            }
            // Any BuyCoinsFragment recreated with the activity still points at the old listener
            // until this runs.
            reconnectListeners()
        }
    }

    override fun provideTitle(context: Context): String =
        getString(R.string.wallet_title)

    override fun onChanged(state: WalletParentState) = renderState(state)

    /**
     * Tab pages and other child screens are managed by this fragment's own child manager.
     */
    override fun provideFragmentManager(): FragmentManager = childFragmentManager

    private fun showBuyCoins() {
        val buyCoinsFragment = BuyCoinsFragment.newInstance(requestKey, requestPaymentSuccessKey)
        buyCoinsFragment.attachListener(this)
        val navFragment = NavigationFragment.newInstance(buyCoinsFragment, false)
        // parentFragmentManager throws when the fragment is not attached, so the screen is not
        // shown in that case.
        if (isAdded) {
            parentFragmentManager.showFragment(navFragment, tag = BUY_COINS_FRAGMENT_TAG)
        }
    }

    private fun updateSwipeRefreshEnabled() {
        // For example, an app-bar offset of -120 makes isAppBarExpanded false, which disables the
        // gesture even while the pager is idle.
        binding.swipeRefreshLayout.isEnabled = isAppBarExpanded && isPagerIdle
    }

    override fun reconnectListeners() {
        // The lookup goes from the tag, through the first child of that fragment and then
        // NavigationFragment.rootFragment; if any step is null or of another type, no listener is
        // attached.
        val buyCoinsFragment = activity?.supportFragmentManager
            ?.findFragmentByTagRecursively(BUY_COINS_FRAGMENT_TAG)?.childFragmentManager?.fragments?.firstOrNull()
            as? NavigationFragment?
        val buyCoinsFragmentRoot = buyCoinsFragment?.rootFragment as? BuyCoinsFragment?
        buyCoinsFragmentRoot?.attachListener(this)
    }

    private fun renderState(state: WalletParentState) = when (state) {
        is WalletParentState.Loading -> {
            // The spinner is shown for every Loading state, including the first load as well as
            // pulls.
            binding.swipeRefreshLayout.isRefreshing = true
            binding.walletOverviewComponent.updateState(WalletOverviewState.LoadingState)
            Unit
        }
        is WalletParentState.Failed -> {
            binding.swipeRefreshLayout.isRefreshing = false
            binding.walletOverviewComponent.updateState(WalletOverviewState.ErrorState)
            Unit
        }
        is WalletParentState.Success -> {
            binding.swipeRefreshLayout.isRefreshing = false
            // The model is bound before the state switches to LoadedState, so the loaded view
            // shows the new coin count and expiration.
            binding.walletOverviewComponent.bindModel(WalletOverviewModel(state.overview.coinCount, state.overview.expiration))
            binding.walletOverviewComponent.updateState(WalletOverviewState.LoadedState)
            Unit
        }
        else -> Unit
    }

    private fun setNavigationListeners(){
        // The listener is tied to the view lifecycle, so it is removed in onDestroyView and
        // registered again on the next view. Any result under requestKey pops the activity
        // back stack to its root.
        activity?.supportFragmentManager?.setFragmentResultListener(
            requestKey, viewLifecycleOwner) { _, _ ->
            activity?.supportFragmentManager?.popBackStackToRoot()
        }
    }

    private fun setupTabs() {
        // Without a context, pagerAdapter keeps its previous value, which may be null, and the
        // pager gets that value.
        context?.let { context ->
            pagerAdapter = WalletTabPagerAdapter(
                fragmentManager = childFragmentManager,
                dataSource = this,
                tabsList = viewModel.getTabs(context),
            )
        }
        binding.walletViewPager.adapter = pagerAdapter
        binding.walletAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            isAppBarExpanded = offset == 0
            updateSwipeRefreshEnabled()
        })
        with(binding.walletTabLayout) {
            tabMode = TabLayout.MODE_FIXED
            tabGravity = TabLayout.GRAVITY_FILL
            // Tabs are rebuilt from the adapter's page titles whenever the pager's adapter
            // changes.
            setupWithViewPager(binding.walletViewPager)
        }
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.walletViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Dragging or settling counts as not idle, so a sideways swipe between tabs cannot
                // also start a refresh.
                isPagerIdle = state == ViewPager.SCROLL_STATE_IDLE
                updateSwipeRefreshEnabled()
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit
            override fun onPageSelected(position: Int) = Unit
        })
        binding.walletOverviewComponent.getBinding().buyCoinsRoundedButtonComponent.setOnClickListener {
            showBuyCoins()
        }
    }
}
