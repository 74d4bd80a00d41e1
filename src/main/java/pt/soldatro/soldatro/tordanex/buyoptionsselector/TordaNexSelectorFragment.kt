/*
 * Shows a list of buy options that the user picks by tapping rows, with buttons to save the choice
 * to the cart or go on to payment. The layout and the secondary button depend on the BuyOptionType
 * passed in the arguments. onViewCreated wires the buttons and list first, then observes the view
 * model: options feed the adapter, the can-flags enable buttons, loading toggles a loading
 * fragment, and one-shot action events go to handleAction. Outcomes go back to the caller through
 * setFragmentResult under requestKey, so the fragment must be built with newInstance before any
 * lazy property is read.
 */
package pt.soldatro.soldatro.tordanex.buyoptionsselector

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
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentTordaNexSelectorBinding
import pt.soldatro.analytics.Analytics
import pt.soldatro.analytics.AnalyticsScreenEvent
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.tordanex.buyoptionsselector.knowmore.BuyOptionKnowMoreFragment
import pt.soldatro.soldatro.tordanex.payment.PaymentFragment
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.loading.LoadingFragment
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.uicomponents.components.infobanner.InfoBannerModel
import pt.soldatro.core.R as CoreR

/**
 * Acts as the Observer of the view model's state LiveData and as the adapter's click listener, so
 * list taps and state changes come back into this class.
 */
class TordaNexSelectorFragment :
    BaseFragmentV2(),
    Observer<TordaNexSelectorState>,
    TordaNexSelectorAdapter.OnClickListener {

    companion object {
        private const val TYPE_KEY: String = "TordaNexSelectorFragment_TYPE_KEY"
        private const val REQUEST_KEY: String = "TordaNexSelectorFragment_REQUEST_KEY"
        private const val REQUEST_PAYMENT_SUCCESS_KEY: String = "TordaNexSelectorFragment_REQUEST_PAYMENT_SUCCESS_KEY"

        /**
         * Public so the caller can read it: the result bundle holds true under this key only when
         * the back-to-listing button was tapped.
         */
        const val REQUEST_BACK_TO_LISTING_KEY: String = "TordaNexSelectorFragment_BACK_TO_LISTING_KEY"

        /**
         * type must be Parcelable because it is read back with getParcelable; requestKey carries
         * every result from this screen, and requestPaymentSuccessKey is only passed on to
         * PaymentFragment.
         */
        fun newInstance(type: BuyOptionType, requestKey: String, requestPaymentSuccessKey: String): TordaNexSelectorFragment {
            return TordaNexSelectorFragment().apply {
                arguments = bundleOf(
                    TYPE_KEY to type,
                    REQUEST_KEY to requestKey,
                    REQUEST_PAYMENT_SUCCESS_KEY to requestPaymentSuccessKey
                )
            }
        }
    }

    private var _binding: FragmentTordaNexSelectorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: FragmentTordaNexSelectorBinding
        get() = _binding!!
    /**
     * Created with the fragment, not the view, so it outlives view recreation and is re-attached
     * to each new RecyclerView in setupRecyclerView.
     */
    private val adapter: TordaNexSelectorAdapter = TordaNexSelectorAdapter(clickListener = this)

    /**
     * Activity-scoped, so the same instance is shared with other fragments of the activity.
     */
    private val deepLinkViewModel: DeepLinkViewModel by activityViewModels {
        DeepLinkViewModel.Factory(
            appHost = getString(R.string.deeplink_general_app_host),
            owner = this
        )
    }

    /**
     * The factory reads buyOptionType, which reads arguments, so the view model must not be
     * touched before arguments are set.
     */
    private val viewModel: TordaNexSelectorViewModel by viewModels {
        TordaNexSelectorViewModel.Factory(owner = this, type = buyOptionType)
    }

    /**
     * requireNotNull throws IllegalArgumentException if the fragment was created without a type
     * argument.
     */
    private val buyOptionType: BuyOptionType by lazy {
        requireNotNull(arguments?.getParcelable(TYPE_KEY))
    }

    private val requestKey: String by lazy { requireNotNull(arguments?.getString(REQUEST_KEY)) }

    private val requestPaymentSuccessKey: String by lazy { requireNotNull(arguments?.getString(REQUEST_PAYMENT_SUCCESS_KEY)) }

    private fun onSecondaryButtonClicked(view: View) {
        viewModel.onAddToCart()
    }

    /**
     * Sends a bundle with REQUEST_BACK_TO_LISTING_KEY set to true, unlike the empty bundle sent on
     * add-to-cart or close, so the listener can tell them apart.
     */
    private fun onBackToListingClicked(view: View) {
        val result = Bundle().apply {
            putBoolean(REQUEST_BACK_TO_LISTING_KEY, true)
        }
        setFragmentResult(requestKey, result)
    }

    private fun onFinishBuyClicked(view: View) {
        viewModel.onFinishBuy()
    }

    /**
     * Disabled buttons are also dimmed to 60% opacity, so state is visible as well as enforced.
     */
    private fun setButtonEnabled(button: View, enabled: Boolean) {
        button.alpha = if (enabled) 1f else 0.6f
        button.isEnabled = enabled
    }

    private fun setupButtons() {
        when (buyOptionType) {
            is BuyOptionType.Normal -> {
                binding.solraNorWarningInfoBannerComponent.visibility = View.GONE
                binding.highlightButtons.secondaryButtonComponent.setOnClickListener(::onSecondaryButtonClicked)
            }
            is BuyOptionType.AdInsertion -> {
                binding.solraNorWarningInfoBannerComponent.visibility = View.VISIBLE
                // If context is null, the AdInsertion styling and the back-to-listing click
                // listener are both skipped.
                context?.let {
                    binding.solraNorWarningInfoBannerComponent.bindModel(
                        InfoBannerModel(it.getString(R.string.buy_options_selector_ad_insert_message)))
                    binding.solraNorWarningInfoBannerComponent.background =
                        ContextCompat.getDrawable(it, CoreR.color.cj_green_turquoise)
                    binding.topMessageTextView.background =
                        ContextCompat.getDrawable(it, CoreR.color.my_ads_highlight_background)
                    binding.topMessageTextView.setTextColor(ContextCompat.getColor(it, CoreR.color.black))
                    binding.highlightButtons.secondaryButtonComponent.text =
                        it.getString(R.string.buy_options_selector_back_to_listing)
                    binding.highlightButtons.secondaryButtonComponent.setOnClickListener(::onBackToListingClicked)
                }
            }
        }
        val bottomMessage1 = getString(R.string.buy_options_selector_bottom_message1)
        val bottomMessage2 = getString(R.string.buy_options_selector_bottom_message2)
        val bottomMessage3 = getString(R.string.buy_options_selector_bottom_message3)

        // The final text is message1 + message2 + message3, with the clickable span placed before
        // message3 is appended so its start is computed from the current length: if message1 has
        // 10 chars and message2 has 5, the span covers 10 to 15.
        val spannableMessage1 = SpannableStringBuilder(bottomMessage1)
        spannableMessage1.append(bottomMessage2)

        // The link covers only the second part of the message
        spannableMessage1.setSpan(
            object : ClickableSpan() {
                // Opens the help page in whatever app handles ACTION_VIEW for a web address.
                override fun onClick(widget: View) {
                    val url = "https://www.marketplace.example/ajuda-rules?section=regra"
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    startActivity(i)
                }
            },
            spannableMessage1.length - bottomMessage2.length, spannableMessage1.length, 0
        )

        // Appended only after setSpan, so the span end still marks the end of message2 and the
        // third part stays unlinked.
        spannableMessage1.append(bottomMessage3)

        // Without LinkMovementMethod, taps on the ClickableSpan are not delivered.
        binding.bottomMessageTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.bottomMessageTextView.setText(spannableMessage1, TextView.BufferType.SPANNABLE)

        binding.highlightButtons.finishBuyButtonComponent.setOnClickListener(::onFinishBuyClicked)

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // No item animator, so submitList updates such as a change of selection redraw at once
        // without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
    }

    private fun setupViewModel() {
        viewModel.state.observe(viewLifecycleOwner, this)
        viewModel.actionEvents.observe(
            viewLifecycleOwner
        ) {
            // consumeContent yields the action once and null afterwards, so an event is not
            // handled again when the view is recreated and re-observes the LiveData.
            it?.consumeContent()?.let { action ->
                handleAction(action)
            }
        }
        // canSaveCart drives the secondary button only in Normal mode; in AdInsertion that button
        // is back-to-listing and its enabled state is left unchanged.
        when (buyOptionType) {
            is BuyOptionType.Normal -> viewModel.canSaveCart.observe(
                viewLifecycleOwner
            ) {
                setButtonEnabled(binding.highlightButtons.secondaryButtonComponent, it)
            }
            is BuyOptionType.AdInsertion -> { /* does nothing */ }
        }
        viewModel.canFinishPurchase.observe(viewLifecycleOwner) {
            setButtonEnabled(binding.highlightButtons.finishBuyButtonComponent, it)
        }
        viewModel.options.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showLoadingFragment()
            } else {
                hideLoadingFragment()
            }
        }
    }

    private fun handleAction(action: TordaNexSelectorAction) {
        when (action) {
            is TordaNexSelectorAction.AddedToCart -> {
                // An empty bundle under requestKey tells the caller the option was saved to the
                // cart.
                setFragmentResult(requestKey, bundleOf())
            }
            is TordaNexSelectorAction.BuyFinished -> {
                // PaymentFragment is wrapped in a NavigationFragment and shown on the parent
                // manager, and it gets both keys so it can report to the same listener.
                val paymentFragment = PaymentFragment.newInstance(null, requestKey, requestPaymentSuccessKey)
                val paymentFragmentV2 = NavigationFragment.newInstance(paymentFragment, false)
                parentFragmentManager.showFragment(
                    fragment = paymentFragmentV2,
                    tag = "PaymentFragment_TAG"
                )
            }
        }
    }

    private fun handleState(state: TordaNexSelectorState) {
        val expiredState = state is TordaNexSelectorState.Failed
    }

    /**
     * The tag check keeps repeated loading=true emissions from stacking several loading fragments;
     * it is shown on the activity's manager without a back-stack entry.
     */
    private fun showLoadingFragment() {
        activity?.supportFragmentManager?.let { manager ->
            if (manager.findFragmentByTag("LOADING_FRAGMENT_TAG") == null) {
                manager.showFragment(
                    fragment = LoadingFragment.newInstance(null),
                    tag = "LOADING_FRAGMENT_TAG",
                    addToBackStack = false
                )
            }
        }
    }

    private fun hideLoadingFragment() {
        activity?.supportFragmentManager?.let {
            val fragment = it.findFragmentByTag("LOADING_FRAGMENT_TAG")
            // Acts only when a loading fragment is attached; a false emission with no loading
            // fragment shown does nothing.
            if (fragment != null && fragment.isAdded) {
                parentFragmentManager.popBackStackToRoot()
            }
        }
    }

    override fun onHeaderClicked(header: BuyOptionDescriptor.Header) {
        // Header fields map onto the know-more screen as text to title, subtext to body text and
        // hint to image address.
        val knowMoreFragment = BuyOptionKnowMoreFragment.newInstance(title = header.text, text = header.subtext, imageUrl = header.hint)
        val knowMoreFragmentV2 = NavigationFragment.newInstance(knowMoreFragment, false)
        parentFragmentManager.showFragment(
            fragment = knowMoreFragmentV2,
            tag = "BuyOptionKnowMoreFragment_TAG"
        )
    }

    override fun onRowClicked(option: BuyOptionDescriptor.Row, position: Int, isSelected: Boolean) {
        // position and isSelected are ignored; the view model decides the selection and pushes new
        // options back through the options LiveData.
        viewModel.selectOption(option)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTordaNexSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Only highlight my ad action is expected from the deeplink
        deepLinkViewModel.expectAction(DeepLinkAction.HighlightMyAd::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        setupViewModel()
        // Tracked on every view creation, including after configuration changes.
        Analytics.service.track(AnalyticsScreenEvent.TordaNexListPage)
        // savedInstanceState is null only on first creation; after recreation the retained view
        // model already holds its data, so it is not fetched again.
        if (savedInstanceState == null) {
            viewModel.getResources()
        }
    }

    override fun provideNavigationView(context: Context): NavigationView {
        val navigationView = super.provideNavigationView(context)
        navigationView.setNavigationIcon(CoreR.drawable.ic_close)

        navigationView.setNavigationOnClickListener {
            // The close icon sends the same empty result as AddedToCart, so the listener receives
            // the same bundle for both.
            setFragmentResult(requestKey, bundleOf())
        }

        return navigationView
    }

    override fun provideTitle(context: Context): String {
        return getString(R.string.buy_options_selector_title)
    }

    override fun onChanged(state: TordaNexSelectorState) {
        // Every state emission is routed to handleState.
        handleState(state)
    }
}
