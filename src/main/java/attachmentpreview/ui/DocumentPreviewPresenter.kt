/*
 * Builds a preview list of documents from an incoming Intent, reads each one's display name and
 * byte size through the content resolver, and lets the user mark documents for bulk removal before
 * returning the rest. onCreate fills the list from the intent's clip data or data URI, or from the
 * bundle written by onSaveInstanceState under the same key. onResume trims the list to ten. Every
 * method that changes the list ends in refreshViews, which pushes the list, the selection bar and
 * the send button state to the view.
 */
package attachmentpreview.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.OpenableColumns
import app.mvp.Presenter
import com.fenlelia.messaging.core.conversation.ui.attachmentpreview.DocumentPreviewModel
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

class DocumentPreviewPresenter(
    private val data: Intent,
    private val context: Context,
    private val ui: DocumentPreviewView2
) : Presenter {

    /**
     * Holds every loaded document and its selection flag; selection changes are made on these
     * elements in place, so the view and the saved state both see them.
     */
    private var documents: MutableList<DocumentPreviewModel> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // A non-null bundle means the list is restored instead of queried again, so documents
        // trimmed or removed before recreation stay gone.
        if (savedInstanceState == null) {
            val clipData = data.clipData
            if (clipData != null) {
                // If more than one document was sent, we should get them like this
                for (i in 0 until clipData.itemCount) {
                    val uri = clipData.getItemAt(i).uri
                    loadDocument(uri)
                }
            } else {
                // If there is only one document, we should get it like so
                data.data?.let { documentUri ->
                    loadDocument(documentUri)
                }
            }
        } else {
            documents = savedInstanceState.getParcelableArrayList<DocumentPreviewModel>("DOCUMENT_PREVIEW_DATA_URI_LIST")
                as ArrayList<DocumentPreviewModel>
        }
    }

    private fun loadDocument(documentUri: Uri) {
        try {
            val returnCursor = context.contentResolver?.query(documentUri, null, null, null, null)
            // A cursor with no rows adds nothing. Any exception shows an error and skips only this
            // document; documents already loaded are kept.
            returnCursor?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // get name of document
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // Missing columns fall back to an empty name and size 0, which formats as "0"
                    // and counts as within the limit.
                    val documentName = if (nameIndex >= 0) cursor.getString(nameIndex) else ""
                    // get size of document
                    val documentSizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    val documentSize = if (documentSizeIndex >= 0) cursor.getLong(documentSizeIndex) else 0L

                    documents.add(
                        DocumentPreviewModel(
                            uri = documentUri,
                            name = documentName,
                            size = formatSize(documentSize),
                            exceedLimit = exceedsSizeLimit(documentSize)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            ui.showError()
        }
    }

    private fun refreshViews() {
        ui.showDocuments(documents)
        // The selection bar appears only while at least one document is marked, and it shows that
        // count.
        val selectedDocumentAmount = documents.count { it.selectedToBulkDeletion }
        if (selectedDocumentAmount == 0) {
            ui.hideSelectionBar()
        } else {
            ui.showSelectionBar()
            ui.showSelectedCount(selectedDocumentAmount)
        }
        // Send is disabled when no document is within the limit, which includes an empty list.
        if (documents.none { it.exceedLimit.not() }) {
            ui.disableSend()
        } else {
            ui.enableSend()
        }
    }

    // Size limit is 16 MB
    private fun exceedsSizeLimit(size: Long): Boolean {
        // This compares bytes, so anything over 16 MiB is rejected:
        // 16,777,216 bytes is allowed, 16,777,217 is not.
        return size > 16L * 1024 * 1024
    }

    private fun formatSize(size: Long): String = when {
        size <= 0 -> "0"
        else -> {
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            // The base-1024 exponent picks the unit: for 1,536 bytes, log10(1536)/log10(1024) is
            // about 1.06, truncated to 1, giving 1536/1024 = "1.5 KB".
            val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()

            DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
        }
    }

    fun removeSelected() {
        // Removes by equality. An empty result reports an error but still refreshes the view.
        documents.removeAll(documents.filter { it.selectedToBulkDeletion }.toSet())
        if (documents.size == 0) {
            ui.showError()
        }
        refreshViews()
    }

    fun proceedWithSelection() {
        if (documents.count { it.selectedToBulkDeletion } > 0) {
            selectAll()
        } else {
            ui.showError()
        }
    }

    fun onDocumentClicked(document: DocumentPreviewModel) {
        // A plain click toggles only once some document is already selected; the first selection
        // comes through toggleDocument.
        if (documents.count { it.selectedToBulkDeletion } > 0) {
            documents.first { it == document }.selectedToBulkDeletion =
                !document.selectedToBulkDeletion
        }
        refreshViews()
    }

    fun selectAll() {
        documents.forEach { it.selectedToBulkDeletion = false }
        refreshViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val uriList = ArrayList<Parcelable>()
        uriList.addAll(documents)
        outState.putParcelableArrayList("DOCUMENT_PREVIEW_DATA_URI_LIST", uriList)
    }

    fun toggleDocument(document: DocumentPreviewModel) {
        documents.first { it == document }.selectedToBulkDeletion =
            !document.selectedToBulkDeletion
        refreshViews()
    }

    override fun onResume() {
        var showLimitReached = false
        // At most 10 documents are kept
        if (documents.size > 10) {
            showLimitReached = true
            // Keeps the first ten in load order; the rest are dropped from the list for good.
            documents.removeAll(documents.subList(10, documents.size).toSet())
        }
        // The second argument is the number of documents over the size limit.
        ui.showLimitState(showLimitReached, documents.count { it.exceedLimit })
        refreshViews()
    }

    fun returnResult() {
        // We should only send the allowed documents
        val allowedDocuments = documents.filter { !it.exceedLimit }
        // The URIs of documents within the limit go back into the original intent, under the same
        // key used for saved state.
        data.putParcelableArrayListExtra("DOCUMENT_PREVIEW_DATA_URI_LIST", ArrayList(allowedDocuments.map { it.uri }))
        ui.finishWithResult(data)
    }

    interface DocumentPreviewView2 {
        fun showDocuments(documents: List<DocumentPreviewModel>)
        fun showLimitState(limitReached: Boolean, showRemoveDialog: Int)
        fun showSelectedCount(amount: Int)
        fun showSelectionBar()
        fun hideSelectionBar()
        fun finishWithResult(intent: Intent)
        fun disableSend()
        fun showError()
        fun enableSend()
    }
}
