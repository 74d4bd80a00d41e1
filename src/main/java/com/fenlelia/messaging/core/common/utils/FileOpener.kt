/*
 * Declares one operation that takes an Activity, a file list with a selected index, and a
 * message's MIME type, text, date and status.
 */
package com.fenlelia.messaging.core.common.utils

import android.app.Activity
import java.io.File
import java.util.Date

interface FileOpener {
    fun execute(
        context: Activity,
        files: List<File>,
        selectedFilePosition: Int,
        mimeType: String,
        messageText: String,
        messageDate: Date,
        messageStatus: Int
    )
}
