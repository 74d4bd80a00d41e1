package com.fenlelia.messaging.core.conversation.data.datasource.dao.model

import com.fenlelia.messaging.core.attachment.data.model.Attachment
import java.io.File
import java.util.Date

/**
 * A file of a message, stored as JSON in messages.attachments. uriInfo is the local file once it
 * is picked or downloaded; remotePath the object path on the attachment server. Status: 5
 * created, 1 downloading, 2 cached, 4 remote only.
 */
data class AttachmentModel(
    override val id: String,
    var uriInfo: File? = null,
    override var contentType: String? = null,
    override var remotePath: String? = null,
    override var status: Int = 5,
    override val updateAt: Date = Date(),
) : Attachment {

    override val localPath: String get() = uriInfo?.path.orEmpty()

    override var orGenerateFile: File?
        get() = uriInfo
        set(value) {
            uriInfo = value
        }

    override fun configureFile(file: File?) {
        uriInfo = file
    }

    override fun hasFile(): Boolean = uriInfo != null
}
