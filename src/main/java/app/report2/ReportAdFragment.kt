/*
 * Hosts the screen where a user writes and submits a report message for one listing, backed by a
 * ReportAdViewModel built from the listing id and report option kept in the fragment arguments.
 * The message section reports validity through MessageSectionListener, which drives the enabled
 * state of a submit item added to the toolbar. Tapping that item sends the text to the view model.
 * The view model's loading, disabled and action streams are observed per view lifecycle: loading
 * shows or removes a LoadingFragment, and each consumed action opens one of three alert dialogs.
 * Dialog results come back through result listeners on the parent fragment manager, which either
 * resend the report or call the listener's execute.
 */
package app.report2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.oblera.scm.nextgenapp.R
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.report.ReportAction
import pt.soldatro.legacy.utils.Utils
import pt.soldatro.uicomponents.components.messagesection.MessageSectionModel
import app.messagestate.MessageSectionListener
import app.messagestate.MessageState
import app.ui.binding.ReportBinding
import app.keyboard.weakReference
import app.bootstrap.showFragment
import app.bootstrap.popTopMost
import pt.soldatro.soldatro.loading.LoadingFragment
import alert.AlertDialogFragment
import app.ui2.BackToolbar

class ReportAdFragment : BaseFragment(), MessageSectionListener {

    /**
     * The factory receives listId and reportOption read from the arguments; both become an empty
     * string when the arguments or the key are absent.
     */
    private val viewModel: ReportAdViewModel by viewModels {
        ReportAdViewModel.ReportAdViewModelFactory(listId, reportOption)
    }

    private var binding: ReportBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView, since onDestroyView sets binding back to
     * null and the non-null assertion then throws.
     */
    private val requireBinding get() = binding!!

    /**
     * Built on the first success and reused afterwards; its request key links the dialog's result
     * to the success listener in registerResultListeners.
     */
    private val successAlert: AlertDialogFragment by lazy {
        AlertDialogFragment.create(
            successRequestKey,
            getString(R.string.report_ad_successfully_submitted_title),
            getString(R.string.report_ad_successfully_submitted_message),
            getString(pt.soldatro.core.R.string.cj_alert_positive_button_text)
        )
    }

    /**
     * Nullable because context may be null when first read; lazy keeps whatever value the first
     * read produced, null included, for this fragment instance.
     */
    private val tryAgainAlert: AlertDialogFragment? by lazy {
        context?.let { AlertDialogFragment.createTryAgainAlert(it, tryAgainRequestKey) }
    }

    private val retryLaterAlert: AlertDialogFragment? by lazy {
        context?.let { AlertDialogFragment.createRetryLaterAlert(it, retryLaterRequestKey) }
    }

    /**
     * Stays null until provideNavigationView runs, and the safe calls skip enabled-state updates
     * until then.
     */
    private var submitMenuItem: MenuItem? = null
    /**
     * Delegated to weakReference; ReportFlowCoordinator assigns itself here when it opens or
     * restores the form, and the success and retry-later result paths call its execute.
     */
    var listener: Task? by weakReference()

    companion object {

        // Each alert has its own request key so the three result listeners on the parent fragment
        // manager can tell the dialogs apart.
        private const val successRequestKey = "CJAlertComponent_SUCCESS_REQUEST_KEY"
        private const val tryAgainRequestKey = "CJAlertComponent_TRY_AGAIN_REQUEST_KEY"
        private const val retryLaterRequestKey = "CJAlertComponent_RETRY_LATER_REQUEST_KEY"

        const val LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG"

        private const val LIST_ID_KEY = "LIST_ID_KEY"
        private const val REPORT_OPTION_KEY = "REPORT_OPTION_KEY"
        // Extension properties read the arguments only when the view-model factory runs; a missing
        // bundle or key gives an empty string instead of null.
        private val ReportAdFragment.listId: String
            get() = arguments?.getString(LIST_ID_KEY) ?: ""

        private val ReportAdFragment.reportOption: String
            get() = arguments?.getString(REPORT_OPTION_KEY) ?: ""

        // Both values go into the arguments Bundle, so they are still there after the fragment is
        // recreated and are read again through listId and reportOption.
        fun newInstance(listId: String, reportKind: String) =
            ReportAdFragment().apply {
                arguments = Bundle().apply {
                    putString(LIST_ID_KEY, listId)
                    putString(REPORT_OPTION_KEY, reportKind)
                }
            }
    }

    override fun onMessageChanged(message: String) {
        // no-op
    }

    /**
     * setDisabled inverts the flag it gets, and the disabled observer uses the value as the submit
     * item's enabled state: submit is enabled while the message is within its limit.
     */
    override fun onMessageValidityChanged(isValid: Boolean) {
        viewModel.setDisabled(!isValid)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ReportBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireBinding.reportMessageSection) {
            // The section starts in the Enabled state; a RetryableError rebinds the same hint,
            // 1024 and notice with MessageState.Error.
            bindModel(MessageSectionModel(
                this@ReportAdFragment.context?.getString(R.string.report_ad_page_message_hint) ?: "",
                1024,
                this@ReportAdFragment.context?.getString(R.string.report_ad_page_message_notice) ?: "",
                MessageState.Enabled
            ))
            // Registers this fragment so validity changes reach onMessageValidityChanged and from
            // there the view model's disabled state.
            setListener(this@ReportAdFragment)
        }

        // Loading is shown as a separate LoadingFragment on the parent manager, not inside this
        // layout.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showLoadingFragment()
            } else {
                hideLoadingFragment()
            }
        }

        // The emitted value is assigned directly as the submit item's enabled flag.
        viewModel.disabled.observe(viewLifecycleOwner) { canSubmit ->
            submitMenuItem?.isEnabled = canSubmit
        }

        // handleAction runs only when consumeContent returns a non-null action.
        viewModel.action.observe(viewLifecycleOwner) { action ->
            action?.consumeContent()?.let(::handleAction)
        }

        // The listeners are tied to viewLifecycleOwner, so they are registered again for each new
        // view and removed when the view is destroyed.
        registerResultListeners()
    }

    override fun provideNavigationView(context: Context): BackToolbar {
        // Adds the submit item to the toolbar built by the base class; it is always shown as an
        // action, and the click handler returns true to mark the click as handled.
        return super.provideNavigationView(context).also { navigationView: BackToolbar ->
            submitMenuItem = navigationView.menu.add(R.string.report_ad_page_message_submit)
            submitMenuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            submitMenuItem?.setOnMenuItemClickListener { submitMessage(); true }
        }
    }

    private fun submitMessage() {
        // The keyboard is hidden before the current text of the message section is sent.
        Utils.hideSoftKeyboard(activity)
        viewModel.sendReport(requireBinding.reportMessageSection.getMessageText())
    }

    override fun provideTitle(context: Context): String = context.getString(R.string.report_ad_title)

    private fun handleAction(action: ReportAction) {
        when (action) {
            ReportAction.Success -> {
                successAlert.show(parentFragmentManager, null)
            }
            ReportAction.RetryableError -> {
                // Rebinds the message section in the Error state, then offers the try-again
                // dialog.
                with(requireBinding.reportMessageSection) {
                    bindModel(MessageSectionModel(
                        this@ReportAdFragment.context?.getString(R.string.report_ad_page_message_hint) ?: "",
                        1024,
                        this@ReportAdFragment.context?.getString(R.string.report_ad_page_message_notice) ?: "",
                        MessageState.Error
                    ))
                }
                tryAgainAlert?.show(parentFragmentManager, null)
            }
            ReportAction.UnrecoverableError -> {
                retryLaterAlert?.show(parentFragmentManager, null)
            }
            else -> Unit
        }
    }

    private fun registerResultListeners() {
        // Only a positive answer on the success alert calls execute, which in
        // ReportFlowCoordinator pops the selector back-stack entry.
        parentFragmentManager.setFragmentResultListener(successRequestKey, viewLifecycleOwner) { _, bundle ->
            if (AlertDialogFragment.isPositiveResult(bundle)) {
                listener?.execute()
            }
        }

        // A positive answer dismisses the dialog and resends the current message text; any other
        // answer does nothing.
        parentFragmentManager.setFragmentResultListener(tryAgainRequestKey, viewLifecycleOwner) { _, bundle ->
            if (AlertDialogFragment.isPositiveResult(bundle)) {
                tryAgainAlert?.dismiss()
                viewModel.sendReport(requireBinding.reportMessageSection.getMessageText())
            }
        }

        // Any result from the retry-later alert, positive or not, calls execute.
        parentFragmentManager.setFragmentResultListener(retryLaterRequestKey, viewLifecycleOwner) { _, _ ->
            listener?.execute()
        }
    }

    private fun showLoadingFragment() {
        // With addToBackStack set to false, the loading overlay gets no back-stack entry of its
        // own.
        parentFragmentManager.showFragment(
            LoadingFragment.newInstance(null),
            tag = LOADING_FRAGMENT_TAG,
            addToBackStack = false
        )
    }

    // The loading fragment is looked up in the activity, but removed through the parent fragment manager.
    private fun hideLoadingFragment() {
        // popTopMost runs only when a fragment with the loading tag is found.
        activity?.supportFragmentManager?.findFragmentByTag(LOADING_FRAGMENT_TAG)?.also {
            parentFragmentManager.popTopMost()
        }
    }
}
