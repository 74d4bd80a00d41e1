/*
 * Binds one document row. It shows the name, and either the formatted size or a size-limit message
 * in warning colours. When the document is marked for deletion, a selection marker replaces the
 * icon. Long clicks and plain clicks go to the presenter, which updates its list and redraws the
 * rows.
 */
package attachmentpreview.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.messaging.ui.itemContext
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.ui.attachmentpreview.DocumentPreviewModel

class DocumentPreviewViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val documentPreviewDialogPresenter: DocumentPreviewPresenter
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.mc_document_preview_item, parent, false)
) {
    private val layout: LinearLayout = itemView.findViewById(R.id.mc_document_preview_linear_layout)
    private val imageView: ImageView = itemView.findViewById(R.id.mc_document_preview_image_view)
    private val selectedView: ImageView = itemView.findViewById(R.id.mc_document_preview_selected)
    private var nameView: TextView = itemView.findViewById(R.id.mc_document_preview_name)
    private var sizeView: TextView = itemView.findViewById(R.id.mc_document_preview_size)

    fun bind(document: DocumentPreviewModel) {
        nameView.text = document.name

        // The 16 passed here is the argument for the message text; it must match the presenter's
        // byte limit check for the two to agree.
        if (document.exceedLimit) {
            // Size limit in MB
            sizeView.text =
                itemContext.getString(R.string.mc_document_preview_document_exceeds_size_limit,
                    16)
            sizeView.setTextColor(
                ContextCompat.getColor(
                    itemContext,
                    R.color.mc_document_preview_exceed_limit_size_color
                )
            )
            nameView.setTextColor(
                ContextCompat.getColor(
                    itemContext,
                    R.color.mc_document_preview_exceed_limit_name_color
                )
            )
        } else {
            // Colours are set in both branches because a recycled holder keeps the colours of
            // whatever row it last showed.
            sizeView.text = document.size
            sizeView.setTextColor(ContextCompat.getColor(itemContext,
                R.color.mc_document_preview_size_color))
            nameView.setTextColor(ContextCompat.getColor(itemContext,
                R.color.mc_document_preview_name_color))
        }

        // The icon and the selection marker swap, so exactly one of them is visible.
        if (document.selectedToBulkDeletion) {
            imageView.visibility = View.GONE
            selectedView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.VISIBLE
            selectedView.visibility = View.GONE
        }

        // Listeners are replaced on every bind so they capture the document now shown in this row.
        // Returning true consumes the long click, so no plain click follows it.
        layout.setOnLongClickListener {
            documentPreviewDialogPresenter.toggleDocument(document)
            true
        }
        layout.setOnClickListener {
            documentPreviewDialogPresenter.onDocumentClicked(document)
        }
    }
}
