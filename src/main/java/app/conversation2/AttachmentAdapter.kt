/*
 * Renders a message's file attachments as a RecyclerView list, one row per attachment. submitList
 * swaps in a new list and lets DiffUtil report the changes, while the incoming flag picks the in
 * or out row layout and the icon tint when rows are created. Each row hands its attachment to an
 * AttachmentPresenter built around it, and that presenter sets the row's look through the show
 * callbacks. Taps and long presses on a row go back to the shared MessagePresenter.
 */
package app.conversation2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.model.MessageWithAttachment
import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import app.messaging.ui.ResourceProvider
import app.messaging.ui.itemContext
import app.conversation.input.AttachmentPresenter
import app.conversation.input.MessagePresenter

internal class AttachmentAdapter(
    private val messagePresenter: MessagePresenter<MessageWithAttachment, *>,
    private val contentTypeProvider: ContentTypeProvider,
    private val uiOptions: ResourceProvider
) : RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder>() {

    private val attachments: MutableList<Attachment> = mutableListOf()
    /**
     * Read only when a row is created, so it has to be set before rows are laid out; rows already
     * built keep the layout and tint they were made with.
     */
    var incoming: Boolean = false

    override fun onBindViewHolder(
        holder: AttachmentViewHolder,
        position: Int
    ) = holder.bind(attachments[position])

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AttachmentViewHolder {
        val layout =
            if (incoming) R.layout.mc_conversation_message_file_in else R.layout.mc_conversation_message_file_out
        val v = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return AttachmentViewHolder(
            itemView = v,
            messagePresenter = messagePresenter,
            contentTypeProvider = contentTypeProvider,
            uiOptions = uiOptions,
            incoming = incoming
        )
    }

    /**
     * The diff runs before the backing list is replaced because the callback is given this same
     * mutable list, and clearing it first would make the diff compare against an empty list.
     * Updates are dispatched only once the list holds newList, so the counts the RecyclerView sees
     * match the new contents.
     */
    fun submitList(newList: List<Attachment>) {
        val diffResult = DiffUtil.calculateDiff(
            AdapterDiffCallback(
                attachments,
                newList
            )
        )
        attachments.clear()
        attachments.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = attachments.size

    @Suppress("TooManyFunctions")
    class AttachmentViewHolder(
        itemView: View,
        private val messagePresenter: MessagePresenter<MessageWithAttachment, *>,
        private val contentTypeProvider: ContentTypeProvider,
        private val uiOptions: ResourceProvider,
        private val incoming: Boolean
    ) : RecyclerView.ViewHolder(itemView), AttachmentPresenter.AttachmentView {

        private val fileIcon: ImageView = itemView.findViewById(R.id.mc_message_file)
        private val errorIcon: ImageView = itemView.findViewById(R.id.mc_message_document_downloading_error)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.mc_progress_wheel)
        private val titleView: TextView = itemView.findViewById(R.id.mc_message_document_title)
        private val subtitleView: TextView = itemView.findViewById(R.id.mc_message_document_subtitle)

        /**
         * Built with this holder as its view, so it lives as long as the holder and serves
         * whichever attachment the holder is rebound to.
         */
        private val actionHelper = AttachmentPresenter(this)

        /**
         * Shared base for the idle states: hides the spinner and error badge left over from an
         * earlier state, sets the title from the formatted content type and tints the file icon by
         * direction.
         */
        private fun bindFileInfo(
            attachment: Attachment
        ) {
            progressBar.isVisible = false
            errorIcon.isVisible = false

            // The string resource is used as a format pattern, with the formatted content type as
            // its only argument.
            titleView.text = itemContext.getString(R.string.mc_message_file_text).format(
                contentTypeProvider.formatContentType(attachment.contentType)
            )
            fileIcon.setImageResource(uiOptions.getFileIconRes())
            fileIcon.setColorFilter(
                ContextCompat.getColor(
                    itemContext,
                    if (incoming) {
                        R.color.mc_file_message_in_icon_color
                    } else {
                        R.color.mc_file_message_out_icon_color
                    }
                )
            )
        }

        override fun showLoading(
            attachment: Attachment
        ) {
            progressBar.isVisible = true
            errorIcon.isVisible = false
            // Clears the file icon so only the spinner shows; this path skips bindFileInfo, so any
            // tint from a previous state stays on the icon.
            fileIcon.setImageDrawable(null)
            titleView.text = itemContext.getString(R.string.mc_message_file_text).format(
                contentTypeProvider.formatContentType(attachment.contentType)
            )
            subtitleView.setText(R.string.mc_message_file_downloading)
        }

        override fun showTapToDownload(
            attachment: Attachment
        ) {
            bindFileInfo(attachment)
            subtitleView.setText(R.string.mc_message_file_tap_to_download)
        }

        override fun showDownloaded(
            attachment: Attachment
        ) {
            bindFileInfo(attachment)
            subtitleView.setText(R.string.mc_message_tap_to_open)
        }

        override fun showError(
            attachment: Attachment
        ) {
            // bindFileInfo has to run first because it hides the error badge and sets the normal
            // icon, and the lines after it override both.
            bindFileInfo(attachment)
            subtitleView.setText(R.string.mc_message_file_tap_to_download)
            fileIcon.setImageResource(uiOptions.getErrorIconRes())
            errorIcon.isVisible = true
        }

        /**
         * Listeners are set again on every bind because holders are reused across positions.
         */
        fun bind(attachment: Attachment) {
            itemView.setOnClickListener {
                // The position is read at tap time rather than captured at bind time, so it stays
                // correct after items move.
                messagePresenter.onIndexChanged(bindingAdapterPosition)
            }
            itemView.setOnLongClickListener {
                messagePresenter.attachView(itemView)
                // Returning true consumes the long press, so no ordinary click fires after it.
                true
            }
            actionHelper.renderAttachment(attachment)
        }
    }
}
