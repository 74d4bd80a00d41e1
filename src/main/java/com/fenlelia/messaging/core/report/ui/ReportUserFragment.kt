/*
 * Shows a form for reporting another user and hands the input to a view model built from the
 * PARTNER_ID, ITEM_ID and ITEM_TYPE values in its saved-state extras. The submit button passes the
 * chosen reason and the details text to the view model. The fragment then collects the view
 * model's UI state and uses it to toggle the progress and form views, set the reason error, and
 * fill the reasons adapter. A send result opens a one-time dialog. On success the user may choose
 * to block the partner, which returns the partner id to the calling activity with
 * BLOCK_USER_RESULT_CODE before the activity finishes.
 */
package com.fenlelia.messaging.core.report.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.utils.RequestCodes
import com.fenlelia.messaging.core.common.utils.viewModel
import com.fenlelia.messaging.core.databinding.McReportUserFragmentBinding
import com.fenlelia.messaging.core.report.ui.ReportUserState.SendStatus
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ReportUserFragment : Fragment(R.layout.mc_report_user_fragment) {

    /**
     * All three keys must be present or the `!!` throws. ITEM_TYPE is read as Any and then cast,
     * so a value that is not a String throws at creation as well.
     */
    private val viewModel: ReportUserViewModel by viewModel(coroutineContext = MessagingUI.objectLocator.provideMainContext()) { extras ->
        MessagingUI.objectLocator.provideReportUserViewModel(
            extras.scope,
            extras.handle,
            extras.handle.get<String>("PARTNER_ID")!!,
            extras.handle.get<String>("ITEM_ID")!!,
            extras.handle.get<Any>("ITEM_TYPE")!! as String
        )
    }

    /**
     * This flag is not saved in the instance state, so a recreated fragment starts at false again
     * and can show the dialog a second time.
     */
    private var isDialogDisplayed = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = McReportUserFragmentBinding.bind(view)
        with(binding) {
            setupToolbar(binding)

            val reasonsAdapter = ReportUserReasonsAdapter(requireContext())
            mcReportUserReasonsAutocomplete.setAdapter(reasonsAdapter)

            // Submit report
            mcReportUserSubmitButton.setOnClickListener {
                // Empty or null fields are sent as empty strings. Whether a reason is missing is
                // reported back through isReasonRequiredError rather than checked here.
                viewModel.submitReport(
                    mcReportUserReasonsAutocomplete.text?.toString().orEmpty(),
                    mcReportUserDetailsInput.text?.toString().orEmpty()
                )
            }

            val requiredFieldError = getString(R.string.mc_report_user_required_field_error)

            // Collection pauses below STARTED and is cancelled with the view's lifecycle scope.
            // Because of this, every view update below runs only while this binding is alive.
            viewModel.uiState.flowWithLifecycle(lifecycle).onEach { state ->
                mcReportUserProgress.isVisible = state.isLoading
                mcReportUserFormGroup.isVisible = state.displayForm

                mcReportUserReasons.error = if (state.isReasonRequiredError) requiredFieldError else null

                // The adapter ignores a list equal to its current one, so doing this on every
                // state emission only redraws when the reasons actually change.
                reasonsAdapter.submitList(state.reasons)

                updateSendStatus(state.sendStatus)

                if (state.finishWithError) {
                    finishWithError()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun displaySuccessDialog(partnerIdToBlock: String?) {
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.mc_report_user_submit_result_dialog_title)
            .setCancelable(false)

        // If there is a partner id, the dialog offers Block, which finishes with the id as a
        // result, and Cancel, which finishes with no result. Otherwise it shows a single OK
        // button.
        val dialogBuilder: AlertDialog.Builder = if (partnerIdToBlock != null) {
            builder.setMessage(R.string.mc_report_user_submit_result_dialog_success_message_block_user)
                .setPositiveButton(R.string.mc_report_user_submit_result_dialog_block_button) { _, _ ->
                    finish(partnerIdToBlock)
                }
                .setNegativeButton(R.string.mc_report_user_submit_result_dialog_cancel_button) { _, _ -> finish() }
        } else {
            builder.setMessage(R.string.mc_report_user_submit_result_dialog_success_message)
                .setPositiveButton(R.string.mc_dialog_ok) { _, _ -> finish() }
        }

        dialogBuilder.show()
    }

    private fun displayFailureDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.mc_report_user_submit_result_dialog_title)
            .setMessage(R.string.mc_report_user_submit_result_dialog_error_message)
            .setPositiveButton(R.string.mc_dialog_ok) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    private fun setupToolbar(binding: McReportUserFragmentBinding) {
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(binding.mcInboxToolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * A result is set only when an id is given. Without one, the activity finishes with whatever
     * result it already had, which is RESULT_CANCELED if none was set.
     */
    private fun finish(partnerIdToBlock: String? = null) {
        partnerIdToBlock?.let {
            activity?.setResult(RequestCodes.BLOCK_USER_RESULT_CODE, Intent().putExtra("PARTNER_ID", it))
        }

        activity?.finish()
    }

    internal fun finishWithError() {
        Toast.makeText(context, R.string.mc_generic_error_message, Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * For example, if Success("p1") arrives, the success dialog opens and the flag is set. Any
     * later emission, including a Failure, then returns early and shows nothing.
     */
    internal fun updateSendStatus(sendStatus: SendStatus?) {
        // The result dialog is shown only once
        if (isDialogDisplayed || sendStatus == null) return

        isDialogDisplayed = true

        when (sendStatus) {
            is SendStatus.Success -> displaySuccessDialog(sendStatus.partnerId)
            is SendStatus.Failure -> displayFailureDialog()
        }
    }

    companion object {
        /**
         * The bundle is stored as the fragment's arguments without any changes, and a null bundle
         * is allowed.
         */
        fun newInstance(bundle: Bundle?) = ReportUserFragment().apply {
            arguments = bundle
        }
    }
}
