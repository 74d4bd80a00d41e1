/*
 * Lets the user attach a location instead of files. provideIntentToOpenPicker opens the in-app
 * LocationActivity, and the data Intent given to generateMessage is handed to
 * GenerateLocationMessage. No files are involved, so extractAttachment yields nothing and
 * mimeTypes stays empty.
 */
package com.fenlelia.messaging.core.attachment.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.utils.RequestCodes
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.location.data.usecase.GenerateLocationMessage
import com.fenlelia.messaging.core.location.ui.LocationActivity
import java.io.File

class MessagingLocationAttachmentProvider(
    private val generateLocationMessage: GenerateLocationMessage,
) : AttachmentProvider {

    override val requestCode: Int = RequestCodes.LOCATION_ATTACHMENT_REQUEST_CODE
    override val type: Int = ATTACHMENT_TYPE_LOCATION
    override val mimeTypes: MutableList<String> = mutableListOf()

    override suspend fun generateMessage(
        messageText: String,
        data: Intent?,
        files: List<File>?,
        request: ConversationRequest,
        createConversationData: CreateConversationData?
    ): MessageModel {
        // messageText and files are ignored; only data, request and createConversationData reach
        // the use case.
        return generateLocationMessage.execute(
                data,
                request,
                createConversationData
            )
    }

    override suspend fun extractAttachment(context: Context?, data: Intent?): List<File> {
        // Always empty, because the location reaches generateMessage through the data Intent
        // rather than through files.
        return emptyList()
    }

    override fun getRequiredPermissions(context: Context): Array<String> {
        // Fine and coarse location are requested together on every API level.
        return arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    override fun provideIntentToOpenPicker(context: Context): Intent {
        // Explicit intent to the in-app LocationActivity, so mimeTypes plays no part here.
        return Intent(context, LocationActivity::class.java)
    }

    override fun provideOptionToDisplay(context: Context?): String? {
        // A null context gives null instead of a label.
        return context?.resources?.getString(R.string.mc_location_attachment_provider_message)
    }

}
