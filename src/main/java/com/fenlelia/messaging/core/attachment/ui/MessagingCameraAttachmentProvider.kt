/*
 * Camera attachment source. The picker Intent asks the camera app to write its photo to a new
 * temporary file, passed as a URI from UriProvider, and that file is remembered in mutable state.
 * extractAttachment later returns whatever file that state holds, so provideIntentToOpenPicker has
 * to run first on the same instance, and each new picker call replaces the remembered file.
 * Messages are built by delegating to GenerateMessage with no template.
 */
package com.fenlelia.messaging.core.attachment.ui

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.utils.PermissionChecker
import com.fenlelia.messaging.core.common.utils.RequestCodes
import com.fenlelia.messaging.core.common.utils.TemporaryFileProvider
import com.fenlelia.messaging.core.common.utils.UriProvider
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateMessage
import java.io.File
import java.io.IOException
import timber.log.Timber

class MessagingCameraAttachmentProvider(
    private val uriProvider: UriProvider,
    private val authority: String,
    private val temporaryFileProvider: TemporaryFileProvider,
    private val cameraFileExtension: String,
    private val generateMessage: GenerateMessage
) : AttachmentProvider {

    @AttachmentType
    override val type = ATTACHMENT_TYPE_CAMERA
    /**
     * Stays empty, and provideIntentToOpenPicker sets no type on its intent.
     */
    override val mimeTypes: MutableList<String> = mutableListOf()
    override val requestCode: Int = RequestCodes.CAMERA_ATTACHMENT_REQUEST_CODE
    /**
     * Set by provideIntentToOpenPicker and read by extractAttachment. It is not cleared after
     * extraction, so extracting again without a new picker call returns the same file.
     */
    private var temporaryFile: File? = null

    /**
     * Returns the file created for the most recent intent, or an empty list if none was
     * created for it. Neither data nor the file's contents are checked.
     */
    override suspend fun extractAttachment(context: Context?, data: Intent?): List<File> = listOfNotNull(
        temporaryFile
    )

    override suspend fun generateMessage(
        messageText: String,
        data: Intent?,
        files: List<File>?,
        request: ConversationRequest,
        createConversationData: CreateConversationData?
    ): MessageModel? = generateMessage.execute(
        messageText = messageText,
        templateId = null,
        files = files,
        request = request,
        createConversationData = createConversationData
    )

    /**
     * On API 31 (S) and lower the array holds READ_EXTERNAL_STORAGE. CAMERA is added only when
     * PermissionChecker.execute returns true for it, so on API 33 with that check false the result
     * is an empty array.
     */
    override fun getRequiredPermissions(context: Context): Array<String> {
        val list = listOfNotNull(
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
                READ_EXTERNAL_STORAGE
            } else {
                null
            },
            if (PermissionChecker.execute(context, CAMERA)) CAMERA else null
        )
        return list.toTypedArray()
    }

    override fun provideIntentToOpenPicker(context: Context): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If file creation throws IOException, the intent goes out without EXTRA_OUTPUT and
        // temporaryFile is cleared.
        try {
            val file = temporaryFileProvider.provideTemporaryFileWithExtension(cameraFileExtension)
            temporaryFile = file
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                uriProvider.provideUriForFile(context, authority, file)
            )
        } catch (e: IOException) {
            // Cleared so that extractAttachment cannot return a file left over from an earlier
            // capture.
            temporaryFile = null
            Timber.tag("MESSAGING_TAG").e(e, "provideIntentToOpenPicker(..) IOException ")
        }
        return intent
    }

    override fun provideOptionToDisplay(context: Context?): String? {
        // Returns null when context is null.
        return context?.resources?.getString(R.string.mc_camera_attachment_provider_message)
    }
}
