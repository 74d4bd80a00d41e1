/*
 * Models an attachment whose identity is its id, with an integer status behind the state checks
 * and an optional local file. The Diff methods let a list update only the rows that changed. A
 * file that is missing on disk while status is 2 makes the attachment count as invalid.
 */
package com.fenlelia.messaging.core.attachment.data.model

import com.fenlelia.messaging.core.common.ui.utils.Diff
import java.io.File
import java.util.Date

interface Attachment : Diff<Attachment> {

    val id: String
    val localPath: String
    val remotePath: String?
    val contentType: String?
    val updateAt: Date

    var status: Int
    var orGenerateFile: File?

    fun configureFile(file: File?)

    fun hasFile(): Boolean

    /**
     * This is true only when a file is set, that file does not exist, and status is 2. A null file
     * gives false.
     */
    fun hasInvalidStatus() = orGenerateFile?.let { !it.exists() && isStatusCached() } ?: false
    fun hasValidStatus(): Boolean = !this.hasInvalidStatus()

    fun isStatusCached() = status == 2
    fun isDownloading() = status == 1
    fun isStatusCreated() = status == 5
    fun isStatusCacheOrCreated() = (isStatusCached() || isStatusCreated())

    override fun areItemsTheSame(other: Attachment?): Boolean {
        return other?.id == id
    }

    /**
     * A record with status 2 never counts as unchanged. If both files are null, the result is also
     * false, because the safe call yields null, which is not equal to true.
     */
    override fun areContentsTheSame(other: Attachment?): Boolean {
        return (other != null
                && other.id == id
                && other.remotePath == remotePath
                && other.localPath == localPath
                && other.contentType == contentType
                && other.orGenerateFile?.equals(orGenerateFile) == true
                // if status is other than CACHED we process the update
                && other.status == status
                && other.status != 2)
    }

}
