/*
 * Offers location sharing. It opens LocationActivity and builds the message from the intent that
 * activity returns, using LocationMessageCreator. No files or message text are involved.
 */
package app.attachment2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.location.ui.LocationActivity
import location.LocationMessageCreator
import java.io.File

class LocationAttachment(
    private val locationMessageGenerator: LocationMessageCreator
) :AttachmentProvider {
    override val requestCode: Int = 303
    override val type: Int = 2
    override val mimeTypes: List<String> = ArrayList()
    /**
     * Returns null when no activity is given, because the explicit intent needs a Context to name
     * LocationActivity.
     */
    override fun createIntent(activity: Activity?): Intent? {
        return activity?.let { Intent(it, LocationActivity::class.java) }
    }

    override fun getPermissions(context: Context): Array<String> {
        // Fine and coarse location are both requested on every call, whatever the platform
        // version.
        return arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    override suspend fun getFiles(context: Context?, intent: Intent?): List<File> {
        return emptyList()
    }

    override suspend fun createMessage(
        messageText: String?,
        intent: Intent?,
        files: List<File>?,
        request: ConversationRequest?,
        data: CreateConversationData?
    ): MessageModel {
        // Message text and files are ignored. Only the returned intent, request and data reach
        // createLocationMessage.
        return locationMessageGenerator.createLocationMessage(intent, request, data)
    }
}
