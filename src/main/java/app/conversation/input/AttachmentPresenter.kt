/*
 * Maps an attachment's numeric status to exactly one view call: 1 to loading, 2 and 5 to
 * downloaded, 3 to error, 4 to tap-to-download. Any other status calls nothing and leaves the view
 * as it was.
 */
package app.conversation.input

import app.mvp.Presenter
import com.fenlelia.messaging.core.attachment.data.model.Attachment

class AttachmentPresenter(private val ui: AttachmentPresenter.AttachmentView) : Presenter {

    fun renderAttachment(attachment: Attachment) {
        when (attachment.status) {
            1 -> ui.showLoading(attachment)
            2 -> ui.showDownloaded(attachment)
            3 -> ui.showError(attachment)
            4 -> ui.showTapToDownload(attachment)
            5 -> ui.showDownloaded(attachment)
        }
    }

    interface AttachmentView {
        fun showLoading(attachment: Attachment)
        fun showTapToDownload(attachment: Attachment)
        fun showDownloaded(attachment: Attachment)
        fun showError(attachment: Attachment)
    }
}
