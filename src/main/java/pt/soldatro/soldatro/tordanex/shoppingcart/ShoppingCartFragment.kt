/*
 * Shows a shopping cart screen that is driven by the state stream of a view model. onViewCreated
 * registers the fragment as observer, sets up the list and the static texts, and asks for the cart
 * only on a fresh start, so a recreated view relies on the state the view model already holds.
 * Each state goes through handleState, which shows or hides a loading overlay in the parent
 * fragment manager and switches between the empty and content layouts. Delete clicks from the
 * adapter go back to the view model, and the two request keys from newInstance are used for the
 * close result and handed to the payment screen.
 */
package pt.soldatro.soldatro.tordanex.shoppingcart

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentShoppingCartBinding
import pt.soldatro.core.models.ShoppingCartAdDescriptor
import pt.soldatro.core.utils.Formatters
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.tordanex.payment.PaymentFragment
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.loading.LoadingFragment
import pt.soldatro.soldatro.views.NavigationView

class ShoppingCartFragment : BaseFragmentV2(), Observer<ShoppingCartStates>, OnClickListener {

    /**
     * Holds the binding only between onCreateView and onDestroyView; reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: FragmentShoppingCartBinding? = null
    private val binding get() = _binding!!
    private var adapter: ShoppingCartAdapter? = null
    private val viewModel: ShoppingCartFragmentViewModel by viewModels { ShoppingCartFragmentViewModel.Factory(this) }
    /**
     * Read lazily from the arguments; requireNotNull throws if the fragment was not built through
     * newInstance.
     */
    private val requestKey: String by lazy {
        requireNotNull(arguments?.getString(REQUEST_KEY))
    }

    private val requestPaymentSuccessKey: String by lazy {
        requireNotNull(arguments?.getString(REQUEST_PAYMENT_SUCCESS_KEY))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops view references while the fragment instance outlives its
        // view, for example on the back stack.
        _binding = null
    }

    override fun onChanged(state: ShoppingCartStates) {
        handleState(state)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentShoppingCartBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData dispatches only once the view lifecycle is started, which is after this method
        // returns, so the list and texts are set up before the first state arrives.
        viewModel.getState().observe(viewLifecycleOwner, this)
        setupRecyclerView()
        bindViews()
        // A saved state means the fragment is being recreated, so no second load is started and
        // the view model's current state is shown again.
        if(savedInstanceState == null){
            viewModel.loadShoppingCart()
        }
    }

    override fun provideNavigationView(context: Context): NavigationView =
        super.provideNavigationView(context).apply {
            setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            setNavigationOnClickListener {
                // Closing sends an empty bundle under requestKey, leaving the reaction to whoever
                // listens for that key.
                setFragmentResult(requestKey, bundleOf())
            }
        }

    override fun provideTitle(context: Context): String = getString(R.string.shopping_cart_title)

    private fun handleState(state: ShoppingCartStates) {
        when (state) {
            is ShoppingCartStates.Loading -> showLoadingFragment()
            is ShoppingCartStates.Failed -> {
                hideLoadingFragment()
                showEmptyState()
            }
            is ShoppingCartStates.Success -> {
                hideLoadingFragment()
                // An empty ad list is shown like a failure, and the adapter and total are left
                // untouched.
                if(state.shoppingCart.ads.isEmpty()){
                    showEmptyState()
                    return
                }
                // Every success builds a new adapter, so a deletion redraws the whole list from
                // the new state.
                adapter = ShoppingCartAdapter(state.shoppingCart.ads, true, this)
                binding.recyclerView.adapter = adapter
                adapter?.notifyDataSetChanged()
                binding.totalValue.text = Formatters.formatPriceWithEuro((state.shoppingCart.total))
                showContentState()
            }
        }
    }

    private fun bindViews() {
        val text = SpannableStringBuilder(getString(R.string.buy_options_selector_bottom_message1))
        text.append(getString(R.string.buy_options_selector_bottom_message2))
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.classifieds.example/ajuda-rules?section=regra")
                )
                startActivity(intent)
            }
        }
        // Only the second message part is clickable
        text.setSpan(
            clickableSpan,
            text.length - getString(R.string.buy_options_selector_bottom_message2).length,
            text.length,
            0
        )
        // The span was set while the text still ended with part two, so for parts of 10 and 5
        // characters it covers 10 to 15 and this third part starts after it.
        text.append(getString(R.string.buy_options_selector_bottom_message3))
        // Without LinkMovementMethod the span is drawn but taps never reach onClick.
        binding.bottomMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.bottomMessage.setText(text, TextView.BufferType.SPANNABLE)
        binding.totalLabel.text = getString(R.string.shopping_cart_total)

        binding.paymentButton.text = getString(R.string.shopping_cart_pay)
        binding.cartButtons.seeMyAdsButton.text = getString(R.string.shopping_cart_see_my_ads)
        binding.cartButtons.buyCoinsButton.text = getString(pt.soldatro.core.R.string.shopping_cart_buy_coins)
        binding.paymentButton.setOnClickListener { showPaymentFragment() }
    }

    private fun showPaymentFragment() {
        val paymentFragment = PaymentFragment.newInstance(
            null,
            requestKey = requestKey,
            requestPaymentSuccessKey = requestPaymentSuccessKey
        )
        // Both request keys are passed unchanged to the payment screen, which is shown wrapped in
        // a NavigationFragment.
        val fragment = NavigationFragment.newInstance(paymentFragment, false)
        parentFragmentManager.showFragment(
            fragment,
            tag = "PaymentFragment_TAG",
        )
    }

    private fun showEmptyState() {
        binding.emptyLayout.visibility = View.VISIBLE
        // The cart buttons are hidden in the empty state and also in the content state.
        binding.cartButtons.root.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.totalLayout.visibility = View.GONE
        binding.divider.visibility = View.GONE
        binding.bottomMessage.visibility = View.GONE
    }

    private fun showContentState() {
        binding.emptyLayout.visibility = View.GONE
        binding.cartButtons.root.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.totalLayout.visibility = View.VISIBLE
        binding.divider.visibility = View.VISIBLE
        binding.bottomMessage.visibility = View.VISIBLE
    }

    private fun setupRecyclerView() {
        // A grid with a span count of 1 and vertical orientation lays items out as a single-column
        // list.
        binding.recyclerView.layoutManager = GridLayoutManager(
            binding.recyclerView.context,
            1,
            LinearLayoutManager.VERTICAL,
            false
        )
        // A null item animator turns off change animations when a new adapter replaces the list.
        binding.recyclerView.itemAnimator = null
    }

    override fun onAdDeleteClick(ad: ShoppingCartAdDescriptor.Ad) {
        // The view model removes the ad and emits a new state, which handleState renders.
        viewModel.removePacks(ad)
    }

    private fun showLoadingFragment() {
        // The overlay is added without a back stack entry, so hideLoadingFragment removes it.
        parentFragmentManager.showFragment(
            LoadingFragment.newInstance(null),
            tag = "LOADING_FRAGMENT_TAG",
            addToBackStack = false
        )
    }

    private fun hideLoadingFragment() {
        // The tag is looked up in the activity's fragment manager, and only when it is found is
        // the parent manager popped back to its root.
        if (activity?.supportFragmentManager?.findFragmentByTag("LOADING_FRAGMENT_TAG") != null) {
            parentFragmentManager.popBackStackToRoot()
        }
    }

    companion object {
        private const val REQUEST_KEY = "ShoppingCartFragment_REQUEST_KEY"
        private const val REQUEST_PAYMENT_SUCCESS_KEY =
            "ShoppingCartFragment_REQUEST_PAYMENT_SUCCESS_KEY"

        /**
         * Both keys are stored in the arguments here, because the lazy properties require them to
         * be present.
         */
        fun newInstance(
            requestKey: String, requestPaymentSuccessKey: String
        ) = ShoppingCartFragment().apply {
            arguments = Bundle().apply {
                putString(REQUEST_KEY, requestKey)
                putString(REQUEST_PAYMENT_SUCCESS_KEY, requestPaymentSuccessKey)
            }
        }
    }
}
