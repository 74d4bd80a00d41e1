/*
 * Makes sure an attachment file is in the disk cache, downloading it through the API client when
 * the cache has no copy or a download is forced.
 */
package com.fenlelia.messaging.core.attachment.data

import com.fenlelia.messaging.core.attachment.data.download.DownloadFileApiClient
import com.fenlelia.messaging.core.attachment.data.download.DownloadFileDiskCacheDataSource
import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

internal class DownloadFileRepository(
    private val diskCacheDataSource: DownloadFileDiskCacheDataSource,
    private val apiClient: DownloadFileApiClient,
) {
    suspend fun fetchFile(
        userId: String,
        attachment: Attachment,
        message: MessageModel,
        forceToDownload: Boolean
    ): Boolean {
        if (forceToDownload || diskCacheDataSource.getFile(attachment, message) == null) {
            // The network call returns a pair whose first and second parts are passed, in that
            // order, to the cache's populate.
            apiClient.fetchFile(userId, attachment, message).let { network -> diskCacheDataSource.populate(network.first, network.second) }
        }
        // Every path that completes returns true; a failure can only show up as an exception
        // thrown by the calls above.
        return true
    }
}
