/*
 * Shows a checkout screen where the user picks a payment method, fills in MB WAY name and phone
 * details or a receipt when needed, and pays either for the cart or for a coins pack. State from
 * PaymentFragmentViewModel flows through onChanged into handleState, which renders the total and
 * the method list. One-shot actions flow through handleAction, which shows errors, opens the
 * result screen or reports success to the caller under the success request key. Input listeners
 * write into the view model and then re-check the finish button, so isPaymentEnabled must see
 * current values. The loading overlay is added and removed by tag across the activity and parent
 * fragment managers.
 */
package pt.soldatro.soldatro.tordanex.payment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentPaymentBinding
import kotlin.math.ceil
import pt.soldatro.analytics.Analytics
import pt.soldatro.analytics.AnalyticsClickEvent
import pt.soldatro.analytics.AnalyticsScreenEvent
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.core.R as LR
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.controllers.transactions.TransactionsController
import pt.soldatro.core.models.ModelCoinsPack
import pt.soldatro.core.models.ReceiptInfo
import pt.soldatro.core.models.ShoppingCartAdDescriptor
import pt.soldatro.core.utils.Formatters
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.tordanex.editreceipt.EditReceiptFragment
import pt.soldatro.soldatro.tordanex.editreceipt.EditReceiptListener
import pt.soldatro.soldatro.tordanex.landaza.LandaZaFragment
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.findFragmentByTagRecursively
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.loading.LoadingFragment
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.backend.network.ApiErrorResponse
import pt.soldatro.uicomponents.components.alert.CJAlertComponent
import pt.soldatro.uicomponents.components.paymentmethods.CJPaymentMethodsComponentListener
import pt.soldatro.uicomponents.components.paymentmethods.CJPaymentMethodsComponentModel
import pt.soldatro.uicomponents.components.paymentmethods.CJPaymentMethodsComponentUIModel

/**
 * Acts as its own state observer, its payment method component listener and the receipt editor's
 * listener, so each of those callbacks lands back in this class.
 */
class PaymentFragment : BaseFragmentV2(),
    Observer<PaymentState>,
    CJPaymentMethodsComponentListener,
    EditReceiptListener {

    private var viewBinding: FragmentPaymentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because viewBinding is null there.
     */
    private val binding get() = viewBinding!!

    /**
     * The factory gets this fragment as owner, so the view model is scoped to this fragment and
     * survives configuration changes with it.
     */
    private val viewModel: PaymentFragmentViewModel by viewModels {
        PaymentFragmentViewModel.Factory(
            owner = this,
        )
    }
    /**
     * Activity-scoped, so the coin balance it refreshes after a credits payment is shared with
     * other fragments of the same activity.
     */
    private val sharedViewModel: PaymentSharedViewModel by activityViewModels()

    /**
     * Set only through newInstance and not saved in arguments, so after recreation this is null
     * and the view model's own copy is relied on instead.
     */
    private var coinsPack: ModelCoinsPack? = null

    /**
     * Lazy with requireNotNull, so an instance built without newInstance throws
     * IllegalArgumentException on first use rather than at creation.
     */
    private val requestKey by lazy {
        requireNotNull(arguments?.getString(REQUEST_KEY))
    }
    private val requestPaymentSuccessKey by lazy {
        requireNotNull(arguments?.getString(REQUEST_PAYMENT_SUCCESS_KEY))
    }

    /**
     * Title follows the view model's coins-pack flag, not the local field, so it stays right after
     * recreation.
     */
    override fun provideTitle(context: Context): String = if (viewModel.hasCoinsPack()) {
        getString(R.string.payment_coins_title)
    } else {
        getString(R.string.payment_title)
    }

    override fun provideNavigationView(context: Context): NavigationView {
        return super.provideNavigationView(context).apply {
            setNavigationIcon(LR.drawable.ic_close)
            setNavigationOnClickListener {
                this@PaymentFragment.context?.hideSoftInput(this@PaymentFragment.view)
                // Closing sends an empty bundle under the caller's request key; whatever dismisses
                // this screen is left to the caller's listener.
                setFragmentResult(requestKey, bundleOf())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root view
        // itself.
        viewBinding = FragmentPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance lives on the back stack.
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.paymentStateLiveData.observe(viewLifecycleOwner, this)
        // handleAction runs only when consumeContent yields a non-null value, so actions are not
        // meant to be replayed when a new view re-subscribes.
        viewModel.actionsLiveData.observe(viewLifecycleOwner) { action ->
            action?.consumeContent()
                ?.let { handleAction(it) }
        }
        Analytics.service.track(AnalyticsScreenEvent.TordaNexPayementPage)
        // On a fresh start the coins pack is pushed into the view model and the receipt load
        // begins; on a restore only the overlay is shown, and handleState removes it on the next
        // Failed, Success or CoinsSuccess state.
        if (savedInstanceState == null) {
            viewModel.coinsPack.value = coinsPack
            viewModel.loadReceiptInfo()
        } else {
            showLoadingFragment()
        }
        setupListeners()
        listenResults()
    }

    /**
     * The editor's listener is a plain field assigned in onReceiptClicked, so a recreated
     * PaymentFragment must reattach itself by finding the editor as the content of the first child
     * of the tagged NavigationFragment.
     */
    override fun reconnectListeners() {
        (activity?.supportFragmentManager
            ?.findFragmentByTagRecursively("EditReceiptFragment_TAG")
            ?.childFragmentManager?.fragments
            ?.firstOrNull() as? NavigationFragment)?.contentFragment
            ?.let { it as? EditReceiptFragment }
            ?.listener = this
    }

    override fun onChanged(state: PaymentState) {
        handleState(state)
    }

    /**
     * Selecting a method stores its code, toggles the MB WAY inputs, switches between receipt and
     * coins message, and re-evaluates the finish button, in that order.
     */
    override fun onMethodSelected(method: CJPaymentMethodsComponentModel) {
        context?.hideSoftInput(view)
        viewModel.selectedPaymentMethod.value = method.code
        if (method.code == transactionsController.mbWayPaymentMethod) showMbWayFields()
        else hideMbWayFields()
        updateReceiptVisibility()
        updateFinishButton()
    }

    override fun onReceiptConfirmed(receiptInfo: ReceiptInfo) {
        viewModel.onReceiptConfirmed(receiptInfo)
    }

    private fun handleState(state: PaymentState) {
        when (state) {
            is PaymentState.Loading -> showLoadingFragment()
            is PaymentState.Failed -> {
                hideLoadingFragment()
            }
            is PaymentState.Success -> {
                hideLoadingFragment()
                val paymentModel = state.shoppingCart
                // Example: a total of 3.0 passes the ceil check and becomes Int 3, giving the
                // plural text with "3"; 2.5 stays Float and gives "2.5"; 1.0 becomes Int 1 and
                // matches the singular case.
                paymentModel?.totalPrice?.toFloat()?.let { totalPrice ->
                    binding.totalValue.text = Formatters.formatPrice(totalPrice)
                    // Whole amounts are shown without decimals
                    val coins = if (totalPrice == ceil(totalPrice.toDouble()).toFloat()) {
                        totalPrice.toInt()
                    } else {
                        totalPrice
                    }
                    binding.coinsMessageTextView.text = if (coins == 1) {
                        getString(R.string.payment_coins_message_singular)
                    } else {
                        String.format(getString(R.string.payment_coins_message_plural), coins.toString())
                    }
                }
                // The credits option is enabled only when both values exist and credits cover the
                // total, e.g. 10 credits against a total of 12 gives false.
                val coinsPaymentEnabled = paymentModel?.availableCredits.let { availableCredits ->
                    paymentModel?.totalPrice.let { totalPrice ->
                        availableCredits != null && totalPrice != null && availableCredits >= totalPrice
                    }
                }
                // A missing cart model still calls showPaymentMethods, which then sets up the
                // component with an empty list.
                val paymentMethods = paymentModel?.paymentMethods ?: emptyList()
                showPaymentMethods(paymentMethods, coinsPaymentEnabled, paymentModel?.availableCredits)
            }
            is PaymentState.CoinsSuccess -> {
                hideLoadingFragment()
                binding.totalValue.text =
                    Formatters.formatPrice(state.coins.amount)
                // Buying a coins pack always shows the credits option disabled and without a
                // balance.
                showPaymentMethods(state.coins.paymentMethods, false)
            }
        }
    }

    private fun showPaymentMethods(
        paymentMethods: List<String>,
        coinsPaymentEnabled: Boolean,
        availableCredits: Float? = null,
    ) {
        // Only the three codes known to the transactions controller are mapped; any other code
        // from the backend is dropped by mapNotNull, and the previously selected code is marked as
        // selected again.
        val paymentMethodsModel = paymentMethods.mapNotNull { code ->
            when (code) {
                transactionsController.mbWayPaymentMethod -> {
                    CJPaymentMethodsComponentModel(
                        code = code,
                        icon = R.drawable.ic_mb_way,
                        isSelected = code == viewModel.selectedPaymentMethod.value,
                        isEnabled = true,
                    )
                }
                transactionsController.mbPaymentMethod -> {
                    CJPaymentMethodsComponentModel(
                        code = code,
                        icon = R.drawable.ic_mb,
                        isSelected = code == viewModel.selectedPaymentMethod.value,
                        isEnabled = true,
                    )
                }
                // Only this option carries the available credits and can be disabled; the MB and
                // MB WAY options are always enabled.
                transactionsController.creditPaymentMethod -> {
                    CJPaymentMethodsComponentModel(
                        code = code,
                        icon = LR.drawable.ic_coins_payment,
                        isSelected = code == viewModel.selectedPaymentMethod.value,
                        isEnabled = coinsPaymentEnabled,
                        credits = availableCredits,
                    )
                }
                else -> null
            }
        }
        binding.cjPaymentMethodsComponent.setup(CJPaymentMethodsComponentUIModel(paymentMethodsModel))
        // Posting defers the scroll until after the component has laid out the items it was just
        // given.
        binding.cjPaymentMethodsComponent.post {
            binding.cjPaymentMethodsComponent.scrollToSelected()
        }
    }

    private fun setupListeners() {
        binding.cjPaymentMethodsComponent.setListener(this)
        binding.receiptView.changeData.setOnClickListener { onReceiptClicked() }
        binding.finishPaymentButtonComponent.setOnClickListener { onPayClicked() }
        // Only the class bits are replaced, so the existing flags are kept.
        binding.mbWayNumberInputComponent.editTextView.inputType =
            (binding.mbWayNumberInputComponent.editTextView.inputType and InputType.TYPE_MASK_CLASS.inv()) or InputType.TYPE_CLASS_NUMBER
        binding.mbWayNumberInputComponent.editTextView.setSingleLine(true)
        binding.mbWayNameInputComponent.editTextView.setSingleLine(true)
        // Each keystroke re-runs validation and refreshes the finish button, so the button tracks
        // the field contents live.
        binding.mbWayNameInputComponent.editTextView.addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The name is only validated; the receipt holds the name that is sent.
                    viewModel.validateName(binding.mbWayNameInputComponent)
                    updateFinishButton()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            }
        )
        binding.mbWayNumberInputComponent.editTextView.addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The typed phone digits are stored in the amount field of mbWayInfo; input
                    // that does not parse as an Int, including an empty field, stores null.
                    viewModel.mbWayInfo.value?.amount = s.toString().toIntOrNull()
                    viewModel.validatePhone(binding.mbWayNumberInputComponent)
                    updateFinishButton()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            }
        )
        // Sets the initial button state before the view model has seen any input.
        updateFinishButton()
        // The selected method survives in the view model across recreation, so the visible
        // sections are rebuilt from it; with nothing selected, the receipt, MB WAY inputs and
        // coins message all start hidden.
        if (viewModel.selectedPaymentMethod.value == null) {
            hideReceipt()
            hideMbWayFields()
            binding.coinsMessageTextView.visibility = GONE
        } else {
            updateReceiptVisibility()
            if (viewModel.selectedPaymentMethod.value == transactionsController.mbWayPaymentMethod) {
                // This click event is tracked here only when setup finds MB WAY already selected;
                // onMethodSelected does not track it.
                Analytics.service.track(AnalyticsClickEvent.TordaNexMbWayClick)
                showMbWayFields()
            } else {
                hideMbWayFields()
            }
        }
    }

    private fun onReceiptClicked() {
        // Opens the editor with the current receipt, or with an empty ReceiptInfo when none has
        // been loaded, wrapped in a NavigationFragment under the tag that reconnectListeners
        // searches for.
        EditReceiptFragment.newInstance(
            viewModel.receiptInfo.value ?: ReceiptInfo()
        ).apply {
            listener = this@PaymentFragment
        }.let {
            NavigationFragment.newInstance(it, false)
        }.let {
            parentFragmentManager.showFragment(
                fragment = it,
                tag = "EditReceiptFragment_TAG",
            )
        }
    }

    private fun onPayClicked() {
        viewModel.pay()
    }

    private fun handleAction(action: PaymentAction) {
        when (action) {
            is PaymentAction.ShowLoading -> showLoadingFragment()
            is PaymentAction.Error -> {
                hideLoadingFragment()
                // The message is null unless the error is an ApiErrorResponse with a description;
                // showAlert then falls back to the generic retry-later alert.
                val message = (action.error as? ApiErrorResponse)?.errorModel?.description
                context?.let {
                    showAlert(
                        it,
                        message,
                        getString(R.string.error_dialog_title),
                        ERROR_REQUEST_KEY,
                        getString(R.string.button_ok),
                    )
                }
            }
            is PaymentAction.PaymentSuccess -> {
                viewModel.updateShoppingCartCount()
                hideLoadingFragment()
                // What happens after a successful payment depends on the method that was selected
                // when pay was called.
                when (viewModel.selectedPaymentMethod.value) {
                    transactionsController.mbPaymentMethod -> {
                        val shoppingCartAdDescriptors = mutableListOf<ShoppingCartAdDescriptor>()
                        Analytics.service.track(AnalyticsScreenEvent.TordaNexMbPage)
                        // For a coins pack the result list is the payment details header followed
                        // by one Coin entry whose price falls back to 0f; for a cart, the cart
                        // descriptors are copied and the header is put in front of them.
                        if (viewModel.hasCoinsPack()) {
                            shoppingCartAdDescriptors.add(
                                0,
                                ShoppingCartAdDescriptor.HeaderPaymentDetails(
                                    viewModel.getPaymentDetails(action.checkout),
                                    false
                                )
                            )
                            shoppingCartAdDescriptors.add(
                                ShoppingCartAdDescriptor.Coin(
                                    viewModel.coinsPack.value?.title,
                                    viewModel.coinsPack.value?.price ?: 0f,
                                )
                            )
                        } else {
                            // If the cart descriptors are null, nothing is added, and the result
                            // screen opens with an empty list.
                            viewModel.shoppingCartAdDescriptors.value?.filterIsInstance<ShoppingCartAdDescriptor>()?.let {
                                shoppingCartAdDescriptors.addAll(it)
                                shoppingCartAdDescriptors.add(
                                    0,
                                    ShoppingCartAdDescriptor.HeaderPaymentDetails(
                                        viewModel.getPaymentDetails(action.checkout),
                                        false
                                    )
                                )
                            }
                        }
                        // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the
                        // activity's whole back stack before the result screen is shown.
                        activity?.supportFragmentManager?.popBackStack(
                            null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                        LandaZaFragment.newInstance(
                            shoppingCartAdDescriptors,
                            null,
                            null,
                            null,
                            requestPaymentSuccessKey
                        ).let {
                            NavigationFragment.newInstance(it, false)
                        }.also {
                            // The guard avoids parentFragmentManager throwing once clearing the
                            // back stack has detached this fragment.
                            if (isAdded) {
                                parentFragmentManager.showFragment(
                                    fragment = it,
                                    tag = "LandaZaFragment_TAG"
                                )
                            }
                        }
                    }
                    transactionsController.mbWayPaymentMethod -> {
                        context?.hideSoftInput(view)
                        activity?.supportFragmentManager?.popBackStack(
                            null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                        // Only cart payments report success to the caller here; for a coins pack
                        // this branch just clears the back stack.
                        if (!viewModel.hasCoinsPack()) {
                            setFragmentResult(requestPaymentSuccessKey, bundleOf())
                        }
                    }
                    transactionsController.creditPaymentMethod -> {
                        // Refreshes the shared coin balance so other screens show what is left
                        // after paying with credits.
                        sharedViewModel.updateCoins()
                        Analytics.service.track(AnalyticsScreenEvent.TordaNexCoinsPage)
                        viewModel.shoppingCartAdDescriptors.value?.let { list ->
                            val newList = list.filterIsInstance<ShoppingCartAdDescriptor>().toMutableList()
                            // Uses the first element of checkout.credit parsed as a Float; a
                            // missing or unparsable value is passed as null.
                            val formattedCoins = viewModel.formatCredits(
                                getString(R.string.mb_detail_coins_message),
                                getString(R.string.mb_detail_coin_singular),
                                getString(R.string.mb_detail_coins_plural),
                                action.checkout.credit?.firstOrNull()?.toFloatOrNull(),
                            )
                            activity?.supportFragmentManager?.popBackStack(
                                null,
                                FragmentManager.POP_BACK_STACK_INCLUSIVE
                            )
                            // Unlike the MB branch, this path has no isAdded check and opens the
                            // result screen only when cart descriptors exist.
                            LandaZaFragment.newInstance(
                                newList,
                                formattedCoins,
                                null,
                                null,
                                requestPaymentSuccessKey
                            ).let {
                                NavigationFragment.newInstance(it, false)
                            }.also {
                                parentFragmentManager.showFragment(
                                    fragment = it,
                                    tag = "LandaZaFragment_TAG"
                                )
                            }
                        }
                    }
                }
            }
            is PaymentAction.ReceiptInfoChanged -> {
                // Refreshes the receipt card with the confirmed data, then pops the top activity
                // back stack entry, which closes the receipt editor.
                showReceiptInfo()
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    private fun showAlert(
        context: Context,
        message: String?,
        title: String,
        requestKey: String,
        positiveText: String? = null,
        negativeText: String? = null,
        neutralText: String? = null,
    ) {
        // A dialog with our request key and buttons is built only when a message exists; otherwise
        // the component's own retry-later alert is used.
        val dialog: DialogFragment = message?.let {
            CJAlertComponent.newInstance(
                requestKey,
                title,
                it,
                positiveText,
                negativeText,
                neutralText
            )
        } ?: CJAlertComponent.createRetryLaterAlert(context)
        dialog.show(parentFragmentManager, null)
    }

    private fun listenResults() {
        // Tied to the view lifecycle, so the listener is dropped with the view; a neutral button
        // result leaves this screen by popping the parent back stack.
        parentFragmentManager.setFragmentResultListener(
            ERROR_REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            if (CJAlertComponent.isNeutralResult(bundle)) {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * The name input, the number input and their divider are always shown together.
     */
    private fun showMbWayFields() {
        binding.mbWayNameInputComponent.visibility = VISIBLE
        binding.mbWayNumberInputComponent.visibility = VISIBLE
        binding.dividerMbWayDataView.visibility = VISIBLE
    }

    private fun showReceiptInfo() {
        binding.receiptView.root.visibility = VISIBLE
        binding.receiptView.receiptData.nameValue.text = viewModel.receiptInfo.value?.name
        // Shows the tax id as text, or clears the field when no receipt or id is present.
        binding.receiptView.receiptData.nifValue.text =
            viewModel.receiptInfo.value?.taxId?.toString()
    }

    private fun updateFinishButton() {
        // Called after each method change and keystroke, so the button always reflects the view
        // model's current check.
        binding.finishPaymentButtonComponent.isEnabled = viewModel.isPaymentEnabled()
    }

    private fun hideLoadingFragment() {
        // Pops the parent manager to its root only when the activity's manager finds a fragment
        // with the loading tag, so calling this with no overlay shown does nothing.
        activity
            ?.supportFragmentManager
            ?.findFragmentByTag("LOADING_FRAGMENT_TAG")
            ?.let { parentFragmentManager.popBackStackToRoot() }
    }

    private fun showLoadingFragment() {
        // parentFragmentManager throws when the fragment is detached, so the overlay is skipped in
        // that case; it is added without a back stack entry.
        if (isAdded) {
            LoadingFragment.newInstance(null)
                .also {
                    parentFragmentManager.showFragment(
                        fragment = it,
                        tag = "LOADING_FRAGMENT_TAG",
                        addToBackStack = false,
                    )
                }
        }
    }

    private fun updateReceiptVisibility() {
        // Any selection other than credits, including none, shows the receipt and hides the coins
        // message; credits do the reverse.
        if (viewModel.selectedPaymentMethod.value != transactionsController.creditPaymentMethod) {
            showReceiptInfo()
            binding.coinsMessageTextView.visibility = GONE
        } else {
            hideReceipt()
            binding.coinsMessageTextView.visibility = VISIBLE
        }
    }

    /**
     * Mirrors showMbWayFields, hiding the same three views together.
     */
    private fun hideMbWayFields() {
        binding.mbWayNameInputComponent.visibility = GONE
        binding.mbWayNumberInputComponent.visibility = GONE
        binding.dividerMbWayDataView.visibility = GONE
    }

    private fun hideReceipt() {
        binding.receiptView.root.visibility = GONE
    }

    private fun setCoinsPack(coinsPack: ModelCoinsPack?) {
        // Stored only on this instance, so the value is lost if the system recreates the fragment
        // from its arguments.
        this.coinsPack = coinsPack
    }

    companion object {
        private const val REQUEST_KEY = "PaymentFragment_REQUEST_KEY"
        private const val REQUEST_PAYMENT_SUCCESS_KEY = "PaymentFragment_REQUEST_PAYMENT_SUCCESS_KEY"
        /**
         * Resolved once when the companion object is initialised and shared by every instance; all
         * payment method codes are compared against this controller.
         */
        private val transactionsController: TransactionsController =
            Container.controllers.transactionsController

        private const val ERROR_REQUEST_KEY = "PAYMENT_ERROR_REQUEST_KEY"

        /**
         * The two request keys go into arguments so they survive recreation, while the coins pack
         * is set directly on the instance.
         */
        fun newInstance(
            coinsPack: ModelCoinsPack?,
            requestKey: String,
            requestPaymentSuccessKey: String,
        ) = PaymentFragment().apply {
            setCoinsPack(coinsPack)
            arguments = bundleOf(
                REQUEST_KEY to requestKey,
                REQUEST_PAYMENT_SUCCESS_KEY to requestPaymentSuccessKey,
            )
        }
    }
}
