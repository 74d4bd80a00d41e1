/*
 * Shows one tab of wallet entries (History, Pending or Invoices) in a grid and opens a detail
 * screen when an entry is tapped. The tab type is held in a field until the first onViewCreated
 * hands it to the fragment's own view model and starts a refresh; after that the view model keeps
 * it. The view model's state LiveData drives renderState, which swaps in a new WalletAdapter on
 * each success. Pull-to-refresh comes in from an activity-scoped shared view model, on the
 * LiveData that matches this tab. Payment details are shown inside a NavigationFragment, and a
 * result on the shared request key pops the stack back to its root.
 */
package pt.soldatro.soldatro.tordanex.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentWalletBinding
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.core.models.ModelWalletDetail
import pt.soldatro.core.models.ModelWalletHistoryDetail
import pt.soldatro.core.models.ModelWalletTypeDetail
import pt.soldatro.core.models.ShoppingCartAdDescriptor
import pt.soldatro.core.models.WalletTabType
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.tordanex.landaza.LandaZaFragment
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.legacy.utils.Utils

class WalletFragment :
    BaseFragmentV2(),
    Observer<WalletStates>,
    OnClickListener {

    /**
     * Scoped to this fragment and built by its Factory with this fragment as owner, so the tab
     * type and state outlive view recreation.
     */
    private val viewModel: WalletFragmentViewModel by viewModels {
        WalletFragmentViewModel.Factory(
            owner = this
        )
    }
    /**
     * Scoped to the activity, so every fragment of that activity gets the same instance and its
     * per-tab events.
     */
    private val sharedViewModel: WalletSharedViewModel by activityViewModels()

    private var _binding: FragmentWalletBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Read only on a first creation, when there is no saved state and the view model has no type
     * yet.
     */
    private var pendingType: ModelWalletTypeDetail? = null
    private var adapter: WalletAdapter? = null

    /**
     * PullToRefresh is the only action handled; it refreshes with preventCache = true.
     */
    private fun handleSharedAction(action: WalletSharedAction) {
        when (action) {
            is WalletSharedAction.PullToRefresh -> {
                viewModel.refresh(preventCache = true)
            }
        }
    }

    fun setType(type: ModelWalletTypeDetail) {
        pendingType = type
    }

    override fun onChanged(state: WalletStates) = renderState(state)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWalletBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views, because the fragment can outlive its view, for example while on the
        // back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, which keeps
        // renderState from touching a null binding.
        viewModel.getWalletState().observe(viewLifecycleOwner, this)
        // On a first creation the pending type is copied into the view model and a refresh starts.
        // Otherwise the view model already holds the type.
        if (savedInstanceState == null && viewModel.getWalletType().value == null) {
            viewModel.getWalletType().value = pendingType
            viewModel.refresh(true)
        } else reconnectListeners()

        // Must run after the type is set, because the span count, padding and span lookup all
        // depend on the tab type.
        setupRecyclerView()

        // Each tab listens only to its own shared LiveData. The safe calls skip a null event and
        // an event whose consumeContent gives nothing back.
        when (viewModel.getWalletType().value?.tabTypeCode) {
            WalletTabType.History -> sharedViewModel.getHistory().observe(viewLifecycleOwner) { it?.consumeContent()?.let(::handleSharedAction) }
            WalletTabType.Pending -> sharedViewModel.getPending().observe(viewLifecycleOwner) { it?.consumeContent()?.let(::handleSharedAction) }
            WalletTabType.Invoices -> sharedViewModel.getInvoices().observe(viewLifecycleOwner) { it?.consumeContent()?.let(::handleSharedAction) }
            else -> Unit
        }

        setNavigationListeners()
    }

    /**
     * Loading empties the current adapter and EmptyResults shows the message. Success replaces the
     * adapter outright and hides the message, and other states are ignored. Loading leaves the
     * empty message as it was.
     */
    private fun renderState(state: WalletStates) {
        when (state) {
            is WalletStates.Loading -> {
                adapter?.clear()
                adapter?.notifyDataSetChanged()
            }
            is WalletStates.Success -> {
                val mItems = state.walletDescriptors
                adapter = WalletAdapter(mItems, this)
                binding.recyclerView.adapter = adapter
                adapter?.notifyDataSetChanged()
                hideEmptyState()
            }
            is WalletStates.EmptyResults -> {
                showEmptyState()
            }
            else -> Unit
        }
    }

    private fun showEmptyState() {
        binding.emptyMessage.apply {
            // The message depends on the tab. Types with no message of their own go to the else
            // branch.
            text = when (viewModel.getWalletType().value?.tabTypeCode) {
                WalletTabType.History -> getString(R.string.wallet_empty_history)
                WalletTabType.Pending -> getString(R.string.wallet_empty_pending)
                WalletTabType.Invoices -> getString(R.string.wallet_empty_invoices)
                else -> ""
            }
            isVisible = true
        }
    }

    private fun hideEmptyState() {
        binding.emptyMessage.isVisible = false
    }

    private fun setNavigationListeners() {
        // Uses the same request key that onPaymentClick passes to LandaZaFragment. When that
        // detail posts a result, the stack is popped back to its root. The listener is removed
        // with this view's lifecycle.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "WalletFragment_REQUEST_KEY_MB_DETAIL",
            viewLifecycleOwner
        ) { _, _ ->
            activity?.supportFragmentManager?.popBackStackToRoot()
        }
    }

    private fun setupRecyclerView() {
        val walletType = viewModel.getWalletType() ?: return

        // History uses 100 spans, so the span sizes below act as percentages of a row. Every other
        // tab gets a single column.
        val spanCount = if (walletType.value?.tabTypeCode == WalletTabType.History) 100 else 1

        if (walletType.value?.tabTypeCode == WalletTabType.History) {
            val context = context ?: return
            // History alone gets a 15 dp inner padding on every side.
            binding.recyclerView.setPadding(
                Utils.dpToPx(context, 15),
                Utils.dpToPx(context, 15),
                Utils.dpToPx(context, 15),
                Utils.dpToPx(context, 15)
            )
        }

        val layoutManager = GridLayoutManager(
                binding.recyclerView.context, spanCount,
                RecyclerView.VERTICAL,
                false
            )

        if (walletType.value?.tabTypeCode == WalletTabType.History) {
            // Spans out of 100 per row, chosen by the item's view type
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // On a large screen, or with no context, each item takes 25, which gives four per
                // row. Otherwise the size comes from the view type. For example, a type 4 item
                // (40) and two type 5 items (25 + 25) make 90, and one type 7 item (10) then fills
                // the row to 100.
                override fun getSpanSize(position: Int): Int {
                    return context?.let {
                        if (it.isLargeScreen()) {
                            25
                        } else {
                            when (adapter?.getItemViewType(position)) {
                                4 -> 40
                                5, 6 -> 25
                                7 -> 10
                                else -> 25
                            }
                        }
                    } ?: 25
                }
            }
        }

        binding.recyclerView.layoutManager = layoutManager
        // Without an animator, the full rebuilds from notifyDataSetChanged show no change
        // animations.
        binding.recyclerView.itemAnimator = null
    }

    companion object {
        /**
         * The type goes through setType into a plain field and is not put in the arguments.
         */
        fun newInstance(
            type: ModelWalletTypeDetail
        ): WalletFragment {
            return WalletFragment().apply {
                setType(
                    type = type
                )
            }
        }
    }

    /**
     * Does nothing when the view model has no tab type. Pending and Invoices put a payment-details
     * header at index 0 of the cart items. Invoices also passes the PDF URL and an invoice label,
     * while other tabs pass null for both. The request key is the one setNavigationListeners
     * listens on, so a result from the detail pops back to root.
     */
    override fun onPaymentClick(payment: ModelWalletDetail) {
        val type = viewModel.getWalletType().value?.tabTypeCode ?: return

        val items = viewModel.buildCartAds(payment).toMutableList()

        var infoLabel: String? = null
        var pdfUrl: String? = null

        when (type) {
            WalletTabType.Pending -> {
                items.add(
                    0,
                    ShoppingCartAdDescriptor.HeaderPaymentDetails(
                        keyValues = viewModel.buildPaymentDetails(type, payment),
                        enabled = true
                    )
                )
            }
            WalletTabType.Invoices -> {
                items.add(
                    0,
                    ShoppingCartAdDescriptor.HeaderPaymentDetails(
                        keyValues = viewModel.buildPaymentDetails(type, payment),
                        enabled = true
                    )
                )
                pdfUrl = payment.params.pdfUrl
                infoLabel = getString(R.string.wallet_invoice)
            }
            else -> Unit
        }

        val detail = LandaZaFragment.newInstance(
            items,
            null,
            pdfUrl,
            infoLabel,
            "WalletFragment_REQUEST_KEY_MB_DETAIL"
        )

        val fragment = NavigationFragment.newInstance(detail, false)

        // parentFragmentManager throws when the fragment is not attached, so a click that arrives
        // after detaching is dropped.
        if (isAdded) {
            parentFragmentManager.showFragment(
                fragment,
                tag = "LandaZaFragment_TAG"
            )
        }
    }

    /**
     * This detail is given no request key, so closing it does not trigger the pop-to-root
     * listener.
     */
    override fun onHistoryDetailClick(history: ModelWalletHistoryDetail) {
        val detail = WalletHistoryDetailFragment.newInstance(history)
        val fragment = NavigationFragment.newInstance(detail, false)

        if (isAdded) {
            parentFragmentManager.showFragment(
                fragment,
                tag = "WalletHistoryDetailFragment_TAG"
            )
        }
    }
}
