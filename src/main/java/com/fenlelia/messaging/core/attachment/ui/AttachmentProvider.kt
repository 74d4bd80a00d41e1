/*
 * Describes one attachment source across a picker round trip. A caller launches the Intent from
 * provideIntentToOpenPicker with requestCode. It then passes the returned Intent to
 * extractAttachment to get files, and hands those files with the message text to generateMessage
 * to build a MessageModel. Permissions come from getRequiredPermissions, and extraction is marked
 * for worker threads.
 */
package com.fenlelia.messaging.core.attachment.ui

import android.content.Context
import android.content.Intent
import androidx.annotation.WorkerThread
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.File

interface AttachmentProvider {
    @AttachmentType
    val type: Int
    val mimeTypes: MutableList<String>
    val requestCode: Int

    @Throws(GooglePlayServicesNotAvailableException::class, GooglePlayServicesRepairableException::class)
    fun provideIntentToOpenPicker(context: Context): Intent?

    fun provideOptionToDisplay(context: Context?): String?

    @WorkerThread
    suspend fun extractAttachment(context: Context?, data: Intent?): List<File>?

    suspend fun generateMessage(
        messageText: String,
        data: Intent?,
        files: List<File>?,
        request: ConversationRequest,
        createConversationData: CreateConversationData?
    ): MessageModel?

    fun getRequiredPermissions(context: Context): Array<String>
}
