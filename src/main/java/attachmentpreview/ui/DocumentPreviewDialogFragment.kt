/*
 * Shows picked documents in a non-cancelable dialog where the user can select them, delete them in
 * bulk and send them. The fragment gets its presenter from the shared object locator in onCreate.
 * It then builds the dialog, binds the list and toolbars, and only after that resumes the
 * presenter. From then on the presenter drives the UI through the DocumentPreviewView2 callbacks
 * below. Confirmed results go to the parent fragment, which must implement
 * AttachmentPreviewListener.
 */
package attachmentpreview.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.messaging.isNotNullOrEmpty
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.conversation.ui.attachmentpreview.AttachmentPreviewListener
import app.mvp.PresenterCompatFragment
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.ui.attachmentpreview.DocumentPreviewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

/**
 * Allows to show a gallery of a certain documents.
 */
class DocumentPreviewDialogFragment : PresenterCompatFragment(), DocumentPreviewPresenter.DocumentPreviewView2 {

    private lateinit var toolbar: Toolbar
    private lateinit var extraToolbar: Toolbar
    private lateinit var sendButton: FloatingActionButton
    private lateinit var documentAdapter: DocumentPreviewAdapter
    private lateinit var conversationFragment: AttachmentPreviewListener
    private lateinit var documentPreviewDialogPresenter: DocumentPreviewPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment must implement AttachmentPreviewListener; a failed cast is rethrown
        // with a message stating that rule.
        try {
            conversationFragment = parentFragment as AttachmentPreviewListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Calling fragment must implement AttachmentPreviewListener interface")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = context ?: return
        // Without a context or this intent argument, onCreate stops here and the presenter is
        // never created, even though the dialog setup below uses it.
        val intent = arguments?.getParcelable<Intent>("ATTACHMENT_PREVIEW_DATA_INTENT") ?: return
        documentPreviewDialogPresenter =
            MessagingUI.getInstance().objectLocator.provideDocumentPreviewPresenter(intent, context, this)
        addPresenter(documentPreviewDialogPresenter)
        documentPreviewDialogPresenter.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        val activity = activity
        // Falls back to the default dialog when the fragment has no context or activity.
        return if (context != null && activity != null) {
            createDialog(context, activity)
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    @SuppressLint("InflateParams")
    private fun createDialog(context: Context, activity: FragmentActivity): Dialog {
        // Because the dialog is not cancelable, it stays up until dismiss is called through
        // showError. Back presses go to the presenter through DocumentPreviewDialog.
        setCancelable(false)
        return DocumentPreviewDialog(context, this, R.style.mcDocumentPreviewDialog).also { dialog ->
            val rootView = activity.getLayoutInflater().inflate(R.layout.mc_document_preview, null)
            // Views must be bound before the toolbar setup and before onResume. Both of those use
            // the lateinit fields, and the presenter may call showDocuments or the other view
            // methods that touch them.
            bindViews(rootView)
            setupToolbar()
            setupExtraToolbar()
            documentPreviewDialogPresenter.onResume()
            dialog.setContentView(rootView)
        }
    }

    private fun bindViews(rootView: View) {
        toolbar = rootView.findViewById(R.id.mc_document_preview_toolbar)
        sendButton = rootView.findViewById(R.id.mc_document_preview_send_button)
        extraToolbar = rootView.findViewById(R.id.mc_document_preview_extra_toolbar)

        documentAdapter = DocumentPreviewAdapter(documentPreviewDialogPresenter)
        rootView.findViewById<RecyclerView>(R.id.mc_document_preview_recycler_view).apply {
            layoutManager = LinearLayoutManager(
                this@DocumentPreviewDialogFragment.context,
                RecyclerView.VERTICAL,
                false
            )
            adapter = documentAdapter
        }

        sendButton.setOnClickListener {
            // Tapping send only hands control to the presenter; this fragment does nothing else on
            // that click.
            documentPreviewDialogPresenter.returnResult()
        }
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_document_preview_close)
        // Closing from the main toolbar dismisses the dialog without calling the listener.
        toolbar.setNavigationOnClickListener {
            showError()
        }
    }

    private fun setupExtraToolbar() {
        extraToolbar.apply {
            setNavigationIcon(R.drawable.ic_document_preview_extra_toolbar_close)
            setNavigationOnClickListener {
                documentPreviewDialogPresenter.selectAll()
            }

            inflateMenu(R.menu.mc_document_preview_bulk_mode_menu)

            // Only the bulk-delete item is handled; returning false for any other item leaves it
            // to default handling.
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.mc_document_preview_execute_bulk_delete) {
                    documentPreviewDialogPresenter.removeSelected()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun showDocuments(documentPreviewModel: List<DocumentPreviewModel>) {
        documentAdapter.updateDocuments(documentPreviewModel)
    }

    /**
     * Also makes the selection toolbar visible. For example, a count of 3 gives the plural title
     * for 3 and a visible delete item, while a count of 0 hides delete. If the activity is gone,
     * the title is null.
     */
    override fun showSelectedCount(count: Int) {
        extraToolbar.isVisible = true

        val title = activity?.resources?.getQuantityString(
            R.plurals.mc_document_preview_selected_action_bar,
            count,
            count
        )
        extraToolbar.setTitle(title)
        extraToolbar.setTitleTextColor(ResourcesCompat.getColor(resources, R.color.mc_extra_toolbar_text_color, null))

        extraToolbar.menu?.findItem(R.id.mc_document_preview_execute_bulk_delete)?.isVisible = count > 0
    }

    override fun showLimitState(showLimitWarning: Boolean, notSentAttachmentsCount: Int) {
        var message = if (showLimitWarning) {
            context?.getString(R.string.mc_document_preview_document_exceed_limit, 10, 10)
        } else {
            ""
        }

        // With a warning and 2 unsent attachments, the message is the warning text, then " - ",
        // then the not-sent text. With no warning, only the not-sent text is used, without a
        // separator.
        if (notSentAttachmentsCount > 0) {
            if (message.isNotNullOrEmpty()) {
                message += " - "
            }
            message += context?.getString(
                R.string.mc_document_preview_document_not_sent,
                notSentAttachmentsCount
            )
        }

        // Nothing is shown when neither part applies, for example with no warning and a count of
        // 0.
        if (message.isNotNullOrEmpty()) {
            Snackbar.make(sendButton, message!!, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Swaps the toolbars so that only one is visible at a time; hideSelectionBar swaps them back.
     */
    override fun showSelectionBar() {
        extraToolbar.isVisible = true
        toolbar.isVisible = false
    }

    override fun hideSelectionBar() {
        extraToolbar.isVisible = false
        toolbar.isVisible = true
    }

    /**
     * The send button is hidden rather than disabled, so it cannot be tapped until enableSend
     * shows it again.
     */
    override fun disableSend() {
        sendButton.hide()
    }

    override fun enableSend() {
        sendButton.show()
    }

    override fun showError() {
        dismiss()
    }

    override fun finishWithResult(data: Intent) {
        // The listener receives an empty string as the first argument plus the presenter's data,
        // and the dialog is dismissed afterwards.
        conversationFragment.onAttachmentConfirmed("", data)
        showError()
    }

    internal class DocumentPreviewDialog(
        context: Context,
        private val fragment: DocumentPreviewDialogFragment,
        themeResId: Int,
    ) : Dialog(context, themeResId) {

        /**
         * The back press is replaced by a call to the presenter's proceedWithSelection; super is
         * not called, so the default dismissal does not run.
         */
        override fun onBackPressed() {
            fragment.documentPreviewDialogPresenter.proceedWithSelection()
        }
    }
}
