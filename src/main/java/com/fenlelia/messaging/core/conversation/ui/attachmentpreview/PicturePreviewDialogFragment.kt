package com.fenlelia.messaging.core.conversation.ui.attachmentpreview

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.fenlelia.messaging.core.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Shows the picked picture before it is sent, with a text to send along. Confirming hands the
 * picker's result back to the parent fragment.
 */
class PicturePreviewDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val data = requireArguments().getParcelable<Intent>(ATTACHMENT_PREVIEW_DATA_INTENT)
        val context = requireContext()
        val pictures = data?.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } } ?: listOfNotNull(data?.data)
        val imageView = ImageView(context).apply {
            adjustViewBounds = true
            setImageURI(pictures.firstOrNull() ?: Uri.EMPTY)
        }
        val messageText = EditText(context).apply { setHint(R.string.mc_conversation_reply_hint) }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The picture takes the room the text field leaves, so the field always shows.
            addView(imageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(messageText)
        }
        return MaterialAlertDialogBuilder(context)
            .setView(content)
            .setPositiveButton(R.string.mc_send) { _, _ ->
                if (data != null) {
                    // The picture provider reads the picked pictures from this extra.
                    data.putParcelableArrayListExtra(PICTURE_PREVIEW_DATA_URI_LIST, ArrayList(pictures))
                    (parentFragment as? AttachmentPreviewListener)?.onAttachmentConfirmed(messageText.text.toString(), data)
                }
            }
            .setNegativeButton(R.string.mc_dialog_cancel, null)
            .create()
    }

    private companion object {
        const val ATTACHMENT_PREVIEW_DATA_INTENT = "ATTACHMENT_PREVIEW_DATA_INTENT"
        const val PICTURE_PREVIEW_DATA_URI_LIST = "PICTURE_PREVIEW_DATA_URI_LIST"
    }
}
