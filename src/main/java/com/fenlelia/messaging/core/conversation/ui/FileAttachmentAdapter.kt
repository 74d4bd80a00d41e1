/*
 * Shows a message's file attachments as a list of rows, each row giving a file's extension, an
 * icon and a status line. The adapter keeps its own copy of the attachments, which syncList
 * replaces, and it picks an incoming or outgoing row layout when each holder is created. Each
 * holder passes itself as the Ui of its own FileAttachmentPresenter and hands it the attachment on
 * bind. The show* callbacks then draw the matching state. Clicks and long clicks go to the shared
 * MessagePresenter.
 */
package com.fenlelia.messaging.core.conversation.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.common.ui.utils.MessagingImageResourceProvider
import com.fenlelia.messaging.core.common.ui.utils.context
import com.fenlelia.messaging.core.conversation.data.model.MessageWithAttachment
import com.fenlelia.messaging.core.conversation.ui.presenters.FileAttachmentPresenter
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenter

class FileAttachmentAdapter(
    private val messagePresenter: MessagePresenter<MessageWithAttachment, *>,
    private val contentTypeProvider: ContentTypeProvider,
    private val uiOptions: MessagingImageResourceProvider
) : RecyclerView.Adapter<FileAttachmentAdapter.AttachmentViewHolder>() {

    /**
     * Owned list that syncList fills by copying elements from the caller's list, so later changes
     * to that list do not reach the adapter.
     */
    private val items = mutableListOf<Attachment>()

    /**
     * Read only in onCreateViewHolder, so changing it affects only holders created afterwards, not
     * rows already inflated.
     */
    var messageIsDirectionIn = false

    override fun getItemCount(): Int = items.size

    fun syncList(newList: List<Attachment>) {
        // The diff is computed while items still holds the old contents; clearing first would make
        // the old side of the comparison empty.
        val result = DiffUtil.calculateDiff(AdapterDiffCallback(items, newList))
        items.clear()
        items.addAll(newList)
        // Dispatched only after items holds the new list, so rebinds triggered by the updates read
        // current data.
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.initialise(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            if (messageIsDirectionIn) R.layout.mc_conversation_message_file_in else R.layout.mc_conversation_message_file_out,
            parent,
            false
        )

        return AttachmentViewHolder(
            view,
            messagePresenter,
            contentTypeProvider,
            uiOptions,
            messageIsDirectionIn
        )
    }

    class AttachmentViewHolder(
        itemView: View,
        private val messagePresenter: MessagePresenter<MessageWithAttachment, *>,
        private val contentTypeProvider: ContentTypeProvider,
        private val uiOptions: MessagingImageResourceProvider,
        private val messageIsDirectionIn: Boolean
    ) : RecyclerView.ViewHolder(itemView), FileAttachmentPresenter.Ui {

        private val image: ImageView = itemView.findViewById(R.id.mc_message_file)
        private val downloadingError: ImageView = itemView
            .findViewById(R.id.mc_message_document_downloading_error)
        private val progress: ProgressBar = itemView.findViewById(R.id.mc_progress_wheel)
        private val title: TextView = itemView.findViewById(R.id.mc_message_document_title)
        private val subtitle: TextView = itemView.findViewById(R.id.mc_message_document_subtitle)
        val presenter = FileAttachmentPresenter(this)

        fun initialise(attachment: Attachment) {
            // Listeners are set again on every bind; the position is read when the click happens,
            // not when the listener is set.
            itemView.setOnClickListener { messagePresenter.onAttachmentClick(bindingAdapterPosition) }
            itemView.setOnLongClickListener {
                messagePresenter.onContentLongClick(itemView)
                true
            }
            // The presenter gets the attachment; the on-screen state comes from the Ui callbacks
            // below, not from this method.
            presenter.initView(attachment)
        }

        /**
         * Shared base for the non-progress states: it hides the progress and error indicators,
         * sets the title from the MIME type's extension, and tints the file icon by direction. It
         * leaves the subtitle for the caller to set.
         */
        private fun displayFile(attachment: Attachment) {
            progress.visibility = View.GONE
            downloadingError.visibility = View.GONE
            title.text = java.lang.String.format(
                context.getString(R.string.mc_message_file_text),
                contentTypeProvider.getExtensionFromMimeType(attachment.contentType)
            )
            image.setImageResource(uiOptions.attachment)
            image.setColorFilter(
                ContextCompat.getColor(
                    context,
                    if (messageIsDirectionIn) {
                        R.color.mc_file_message_in_icon_color
                    } else {
                        R.color.mc_file_message_out_icon_color
                    }
                )
            )
        }

        override fun showDownloadingProgress(attachment: Attachment) {
            progress.visibility = View.VISIBLE
            downloadingError.visibility = View.GONE
            // Only the drawable is removed; any colour filter set earlier by displayFile stays on
            // the view.
            image.setImageDrawable(null)
            title.text = java.lang.String.format(
                context.getString(R.string.mc_message_file_text),
                contentTypeProvider.getExtensionFromMimeType(attachment.contentType)
            )
            subtitle.setText(R.string.mc_message_file_downloading)
        }

        override fun showTapToDownload(attachment: Attachment) {
            displayFile(attachment)
            subtitle.setText(R.string.mc_message_file_tap_to_download)
        }

        override fun showErrorLoading(attachment: Attachment) {
            displayFile(attachment)
            subtitle.setText(R.string.mc_message_file_tap_to_download)

            // Must run after displayFile, which would otherwise put back the normal icon and hide
            // the error indicator.
            image.setImageResource(uiOptions.attachmentError)
            downloadingError.visibility = View.VISIBLE
        }

        override fun showContent(attachment: Attachment) {
            displayFile(attachment)
            subtitle.setText(R.string.mc_message_tap_to_open)
        }
    }
}
