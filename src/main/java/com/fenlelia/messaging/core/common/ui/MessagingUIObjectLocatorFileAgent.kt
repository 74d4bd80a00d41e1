package com.fenlelia.messaging.core.common.ui

import com.fenlelia.messaging.core.attachment.data.UploadFileRepository

/**
 * Builds a new repository for every call; nothing is shared between paths.
 */
internal object MessagingUIObjectLocatorFileAgent : (String) -> UploadFileRepository {
    override fun invoke(path: String): UploadFileRepository = UploadFileRepository(path)
}
