/*
 * Feeds a vertical list of document previews. The adapter keeps its own copy of the models and
 * binds each row by position. Every view holder gets the same presenter, so row actions reach it.
 */
package attachmentpreview.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.conversation.ui.attachmentpreview.DocumentPreviewModel

internal class DocumentPreviewAdapter(
    private val documentPreviewDialogPresenter: DocumentPreviewPresenter,
) : RecyclerView.Adapter<DocumentPreviewViewHolder>() {

    /**
     * onBindViewHolder indexes into this list by position, and getItemCount keeps those positions
     * in range.
     */
    private val documents = ArrayList<DocumentPreviewModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentPreviewViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return DocumentPreviewViewHolder(layoutInflater, parent, documentPreviewDialogPresenter)
    }

    override fun getItemCount(): Int {
        return documents.size
    }

    override fun onBindViewHolder(holder: DocumentPreviewViewHolder, position: Int) {
        val document = documents[position]
        holder.bind(document)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateDocuments(newDocuments: List<DocumentPreviewModel>) {
        documents.clear()
        documents.addAll(newDocuments)
        notifyDataSetChanged()
    }
}
