/*
 * Shows the buy-coins screen: it observes the view model's state, requests packs, and renders each
 * state change. Loading puts a tagged loading fragment on the parent manager, while Failed and
 * Success take it away again. Success also installs a fresh adapter with this fragment as click
 * listener. Tapping a pack opens a payment screen wrapped in a NavigationFragment and hands it
 * both request keys, which come from the arguments set by newInstance. The close icon sends an
 * empty result under the request key.
 */
package pt.soldatro.soldatro.tordanex.buycoins

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblera.scm.nextgenapp.databinding.FragmentBuyCoinsBinding

import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.core.R
import pt.soldatro.core.models.ModelCoinsPack
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.tordanex.payment.PaymentFragment
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.loading.LoadingFragment
import pt.soldatro.soldatro.views.NavigationView

class BuyCoinsFragment :
    BaseFragmentV2(),
    Observer<BuyCoinsState>,
    BuyCoinsAdapter.OnClickListener {

    private var _binding: FragmentBuyCoinsBinding? = null
    /**
     * This is only valid between onCreateView and onDestroyView; reading it outside that window
     * throws.
     */
    private val binding: FragmentBuyCoinsBinding get() = _binding!!

    private val viewModel: BuyCoinsFragmentViewModel by viewModels {
        BuyCoinsFragmentViewModel.Factory(owner = this)
    }

    /**
     * Both keys are read lazily on the first click, and they throw if the fragment was not built
     * through newInstance.
     */
    private val requestKey by lazy {
        requireNotNull(arguments?.getString(REQUEST_KEY))
    }
    private val requestPaymentSuccessKey by lazy {
        requireNotNull(arguments?.getString(REQUEST_PAYMENT_SUCCESS_KEY))
    }

    private var adapter: BuyCoinsAdapter? = null

    private var listener: BuyCoinsListener? by weakOfOrNull()

    fun attachListener(listener: BuyCoinsListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBuyCoinsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with the view lifecycle stops updates once the view is destroyed. The current
        // value arrives once that lifecycle starts, which is after the recycler view below is set
        // up.
        viewModel.state.observe(viewLifecycleOwner, this)

        setupRecyclerView()

        // After recreation the view model restores its saved state, so packs are only requested on
        // a fresh start or when the restored state is still loading.
        if (savedInstanceState == null || viewModel.state.value is BuyCoinsState.Loading) {
            viewModel.loadPacks()
        }
    }

    /**
     * A missing context gives null, which does not equal true, so the grid falls back to one
     * column.
     */
    private fun setupRecyclerView() {
        // Two columns on large screens, one otherwise
        val spanCount = this.context?.isLargeScreen().let { isLarge ->
            if (isLarge == true) 2 else 1
        }
        binding.buyCoinsRecyclerView.apply {
            layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
            itemAnimator = null
        }
    }

    private fun onNavigationClick(view: View) {
        // This sends an empty bundle under the caller's request key and is wired to the close icon
        // in provideNavigationView.
        setFragmentResult(requestKey, bundleOf())
    }

    override fun onChanged(state: BuyCoinsState) {
        renderState(state)
    }

    /**
     * The `when` must cover every state because it is used as an expression. Failed only removes
     * the loading screen and does not show its message here.
     */
    private fun renderState(state: BuyCoinsState): Unit = when (state) {
        is BuyCoinsState.Loading -> showLoadingFragment()
        is BuyCoinsState.Failed -> {
            hideLoadingFragment()
        }
        is BuyCoinsState.Success -> {
            hideLoadingFragment()
            // Each Success builds a new adapter that replaces the previous one.
            adapter = BuyCoinsAdapter(state.packs, this).also {
                binding.buyCoinsRecyclerView.adapter = it
            }
        }
    }

    /**
     * The payment screen gets the pack plus both keys, so it can answer the same listeners this
     * fragment was given.
     */
    override fun onCoinsPackClick(item: ModelCoinsPack) {
        val paymentFragment = NavigationFragment.newInstance(
            PaymentFragment.newInstance(item, requestKey, requestPaymentSuccessKey),
            false
        )

        // parentFragmentManager throws when the fragment is not attached, so the transaction is
        // skipped in that case.
        if (isAdded) {
            parentFragmentManager.showFragment(paymentFragment, tag = "PaymentFragment_TAG")
        }
    }

    /**
     * The tag is what hideLoadingFragment searches for later.
     */
    private fun showLoadingFragment() {
        if (isAdded) {
            parentFragmentManager.showFragment(
                LoadingFragment.newInstance(null),
                tag = "LOADING_FRAGMENT_TAG",
                addToBackStack = false
            )
        }
    }

    private fun hideLoadingFragment() {
        if (isAdded) {
            // The lookup uses the activity's manager, and the pop only happens when a fragment
            // with the loading tag is found there; the pop itself runs on the parent manager.
            if (activity?.supportFragmentManager?.findFragmentByTag("LOADING_FRAGMENT_TAG") != null) {
                parentFragmentManager.popBackStackToRoot()
            }
        }
    }

    override fun provideNavigationView(context: Context): NavigationView =
        super.provideNavigationView(context).apply {
            // This replaces the base navigation icon with a close icon that triggers
            // onNavigationClick.
            setNavigationIcon(R.drawable.ic_close)
            setNavigationOnClickListener(::onNavigationClick)
        }

    override fun provideTitle(context: Context) =
        getString(R.string.shopping_cart_buy_coins)

    companion object {
        private const val REQUEST_KEY = "BuyCoinsFragment_REQUEST_KEY"
        private const val REQUEST_PAYMENT_SUCCESS_KEY = "BuyCoinsFragment_REQUEST_PAYMENT_SUCCESS_KEY"

        // This is the only place the arguments get both keys that the lazy properties require.
        fun newInstance(requestKey: String, requestPaymentSuccessKey: String) =
            BuyCoinsFragment().apply {
                arguments = bundleOf(
                    REQUEST_KEY to requestKey,
                    REQUEST_PAYMENT_SUCCESS_KEY to requestPaymentSuccessKey,
                )
            }
    }
}
