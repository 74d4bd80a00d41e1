/*
 * Maps an attachment's status code to one of four views: 1 shows progress, 2 or 5 show content, 3
 * shows an error, and 4 shows tap-to-download. Any other code leaves the view unchanged.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.common.ui.base.Presenter

class FileAttachmentPresenter(
    private val ui: Ui
) : Presenter {

    fun initView(
        attachment: Attachment
    ) = when (attachment.status) {
        1 -> ui.showDownloadingProgress(attachment)
        2, 5 -> ui.showContent(attachment)
        3 -> ui.showErrorLoading(attachment)
        4 -> ui.showTapToDownload(attachment)
        else -> Unit
    }

    interface Ui {
        fun showContent(
            attachment: Attachment
        )

        fun showDownloadingProgress(
            attachment: Attachment
        )

        fun showErrorLoading(
            attachment: Attachment
        )

        fun showTapToDownload(
            attachment: Attachment
        )
    }
}
