/*
 * Hosts a screen where the user types a report message and submits it from a toolbar menu item,
 * passing the text to ReportViewModel, which is built from the two string arguments that
 * newInstance stores. The fragment observes three streams from the view model: loading shows or
 * hides a loading fragment, submitEnabled toggles the menu item, and actions picks which alert
 * dialog to show. Each alert sends its button result back through parentFragmentManager under its
 * own request key, and the matching handler either closes the report through listener or
 * resubmits. The view binding exists only between onCreateView and onDestroyView, so binding must
 * only be used within that window.
 */
package pt.soldatro.soldatro.report

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentReportBinding
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.loading.LoadingFragment
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.utils.Utils
import pt.soldatro.uicomponents.components.alert.CJAlertComponent
import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponentListener
import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponentState
import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponentUIModel

class ReportFragment : BaseFragmentV2(), CJMessageSectionComponentListener {

    private var _binding: FragmentReportBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding: FragmentReportBinding
        get() = _binding!!

    /**
     * The factory lambda runs on the first read of viewModel, which happens in onViewCreated, so
     * the arguments are read then; a missing argument becomes an empty string.
     */
    private val viewModel: ReportViewModel by viewModels {
        ReportViewModel.Factory(readListId(arguments), readReportOption(arguments))
    }

    private val successAlert by lazy {
        CJAlertComponent.newInstance(
            REQUEST_SUCCESS_KEY,
            getString(R.string.report_ad_successfully_submitted_title),
            getString(R.string.report_ad_successfully_submitted_message),
            getString(
                pt.soldatro.core.R.string.cj_alert_positive_button_text,
            ),
        )
    }

    /**
     * Built once on first use; if context is null at that moment, the lazy value stays null for
     * the rest of this fragment's life and the alert is never shown.
     */
    private val tryAgainAlert: CJAlertComponent? by lazy {
        context?.let {
            CJAlertComponent.createTryAgainAlert(
                it,
                REQUEST_TRY_AGAIN_KEY,
            )
        }
    }

    private val unrecoverableErrorAlert: CJAlertComponent? by lazy {
        context?.let {
            CJAlertComponent.createRetryLaterAlert(
                it,
                REQUEST_RETRY_LATER_KEY,
            )
        }
    }

    /**
     * Assigned in provideNavigationView; until then the submitEnabled observer writes to null and
     * has no effect.
     */
    private var menuItem: MenuItem? = null

    var listener: ReportFragmentListener? by weakOfOrNull()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The character limit of 1024 also appears in showAction, so both places must be changed
        // together.
        binding.reportMessageSection.render(
            CJMessageSectionComponentUIModel(
                hint = context?.getString(R.string.report_ad_page_message_hint).orEmpty(),
                maxCharacters = 1024,
                notice = context?.getString(R.string.report_ad_page_message_notice).orEmpty(),
                state = CJMessageSectionComponentState.Enabled,
            ),
        )
        binding.reportMessageSection.setListener(this)

        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) showLoadingFragment() else hideLoadingFragment()
        }

        viewModel.submitEnabled.observe(viewLifecycleOwner) {
            menuItem?.isEnabled = it
        }
        // The event payload is cast to ReportAction, so a parcelable of any other type throws
        // ClassCastException.
        viewModel.actions.observe(viewLifecycleOwner) { event ->
            event?.parcelable?.let { showAction(it as ReportAction) }
        }

        registerResultListeners()
    }

    override fun provideNavigationView(context: Context): NavigationView =
        super
            .provideNavigationView(context)
            .apply {
                menuItem =
                    this.menu
                        .add(R.string.report_ad_page_message_submit)
                        .apply {
                            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                            setOnMenuItemClickListener {
                                onSubmitMenuClicked()
                            }
                        }
            }

    override fun provideTitle(context: Context) = context.getString(R.string.report_ad_title)

    /**
     * The boolean from the message component goes straight to the view model, which decides
     * whether submit is enabled.
     */
    override fun onMaxCharactersReached(reachedMaxCharacters: Boolean) {
        viewModel.updateSubmitEnabled(reachedMaxCharacters)
    }

    override fun onMessageChanged(message: String) {
        return
    }

    private fun handleSuccessResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        // Only a neutral result closes the report; any other result leaves the screen open.
        if (CJAlertComponent.isNeutralResult(bundle)) {
            listener?.onReportClosed()
        }
    }

    private fun handleTryAgainResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        // Resubmits whatever text the message section holds now, without hiding the keyboard as
        // submitReport does.
        if (CJAlertComponent.isNeutralResult(bundle)) {
            tryAgainAlert?.dismiss()
            viewModel.submitReport(binding.reportMessageSection.getMessageText())
        }
    }

    private fun handleRetryLaterResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        // Closes the report whatever the bundle contains.
        listener?.onReportClosed()
    }

    /**
     * These listeners are bound to viewLifecycleOwner, so they are removed when the view is
     * destroyed and added again on the next onViewCreated. The keys must match the ones given to
     * the alerts, or their results never arrive.
     */
    private fun registerResultListeners() {
        parentFragmentManager.setFragmentResultListener(REQUEST_SUCCESS_KEY, viewLifecycleOwner, ::handleSuccessResult)
        parentFragmentManager.setFragmentResultListener(REQUEST_TRY_AGAIN_KEY, viewLifecycleOwner, ::handleTryAgainResult)
        parentFragmentManager.setFragmentResultListener(REQUEST_RETRY_LATER_KEY, viewLifecycleOwner, ::handleRetryLaterResult)
    }

    /**
     * Returning true tells the menu that the click was handled.
     */
    private fun onSubmitMenuClicked(): Boolean {
        submitReport()
        return true
    }

    private fun submitReport() {
        Utils.hideSoftKeyboard(activity)
        viewModel.submitReport(binding.reportMessageSection.getMessageText())
    }

    private fun showAction(action: ReportAction) {
        when (action) {
            // successAlert is created on first use and then shown again as the same instance on
            // later successes.
            ReportAction.Success -> successAlert.show(parentFragmentManager, null)
            ReportAction.RetryableError -> {
                // Renders the same model as onViewCreated but with the Error state, so the text
                // field is marked before the try-again alert is shown.
                binding.reportMessageSection.render(
                    CJMessageSectionComponentUIModel(
                        hint = context?.getString(R.string.report_ad_page_message_hint).orEmpty(),
                        maxCharacters = 1024,
                        notice = context?.getString(R.string.report_ad_page_message_notice).orEmpty(),
                        state = CJMessageSectionComponentState.Error,
                    ),
                )
                tryAgainAlert?.show(parentFragmentManager, null)
            }
            ReportAction.UnrecoverableError -> unrecoverableErrorAlert?.show(parentFragmentManager, null)
            else -> Unit
        }
    }

    private fun readListId(arguments: Bundle?): String = arguments?.getString(LIST_ID_KEY).orEmpty()

    private fun readReportOption(arguments: Bundle?): String = arguments?.getString(REPORT_OPTION_KEY).orEmpty()

    private fun showLoadingFragment() {
        // The loading fragment is not added to the back stack.
        parentFragmentManager.showFragment(
            fragment = LoadingFragment.newInstance(null),
            tag = LOADING_FRAGMENT_TAG,
            addToBackStack = false,
        )
    }

    private fun hideLoadingFragment() {
        // Pops only when the activity's fragment manager holds a fragment with the loading tag, so
        // hiding when nothing is shown does nothing.
        if (activity?.supportFragmentManager?.findFragmentByTag(LOADING_FRAGMENT_TAG) != null) {
            parentFragmentManager.popBackStackToRoot()
        }
    }

    companion object {
        private const val REQUEST_SUCCESS_KEY = "CJAlertComponent_SUCCESS_REQUEST_KEY"
        private const val REQUEST_TRY_AGAIN_KEY = "CJAlertComponent_TRY_AGAIN_REQUEST_KEY"
        private const val REQUEST_RETRY_LATER_KEY = "CJAlertComponent_RETRY_LATER_REQUEST_KEY"

        private const val LIST_ID_KEY = "LIST_ID_KEY"
        private const val REPORT_OPTION_KEY = "REPORT_OPTION_KEY"
        private const val LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG"

        /**
         * The listId and reportKind values are stored under LIST_ID_KEY and REPORT_OPTION_KEY,
         * which readListId and readReportOption later read back.
         */
        fun newInstance(
            listId: String,
            reportKind: String,
        ) = ReportFragment().apply {
            arguments =
                Bundle().apply {
                    putString(LIST_ID_KEY, listId)
                    putString(REPORT_OPTION_KEY, reportKind)
                }
        }
    }
}
