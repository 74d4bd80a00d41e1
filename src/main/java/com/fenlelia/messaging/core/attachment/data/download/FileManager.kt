/*
 * Contract for a local file cache keyed by remote path and content type, covering lookup, saving
 * from a stream, existence checks and clearing, and usable as a CloseSession.
 */
package com.fenlelia.messaging.core.attachment.data.download

import com.fenlelia.messaging.core.common.data.usecase.CloseSession
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.Throws

public interface FileManager : CloseSession {

    @Throws(IOException::class)
    public fun getFile(
        remotePath: String,
        contentType: String,
    ): File?

    @Throws(IOException::class)
    public fun save(
        remotePath: String,
        contentType: String,
        data: InputStream,
    ): File

    /**
     * Implementations should derive the same key as getFile and save, so an existence check
     * matches a later lookup.
     */
    public fun exist(remoteType: String, contentType: String): Boolean

    public fun clear(): Boolean
}
