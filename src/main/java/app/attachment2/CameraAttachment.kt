/*
 * Supplies the camera capture option for attachments. createIntent builds an image-capture intent
 * and reserves a temporary output file in cameraFile, and getFiles later returns that file, so
 * createIntent must run before getFiles. Each launch replaces the file kept from the previous one.
 * The permissions asked for depend on the platform version and on a PermissionChecker result.
 * createMessage passes the text and files to MessageSender3.
 */
package app.attachment2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import app.conversation.MessageSender3
import com.fenlelia.messaging.core.common.ui.utils.PermissionChecker
import com.fenlelia.messaging.core.common.utils.TemporaryFileProvider
import com.fenlelia.messaging.core.common.utils.UriProvider
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import timber.log.Timber
import java.io.File
import java.io.IOException

class CameraAttachment(
    private val uriProvider: UriProvider,
    private val authority: String,
    private val temporaryFileProvider: TemporaryFileProvider,
    private val cameraFileExtension: String,
    private val messageGenerator: MessageSender3,
    private val permissionChecker: PermissionChecker,
) : AttachmentProvider {

    /**
     * Holds state shared between createIntent and getFiles. It stays null until a launch creates a
     * file, and it is reset to null when creating the file or its URI throws IOException.
     */
    private var cameraFile: File? = null

    override val requestCode: Int = 301
    override val type: Int = 3
    override val mimeTypes: List<String> = ArrayList()

    override fun createIntent(activity: Activity?): Intent {
        val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val outputFile: File
        // If creating the file or its URI fails, the error is logged, no file is kept and the
        // intent is returned without EXTRA_OUTPUT.
        try {
            outputFile = temporaryFileProvider.createFile(cameraFileExtension)
            cameraFile = outputFile
            val outputFileUri = uriProvider.getUri(activity, authority, outputFile)

            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
        } catch (e: IOException) {
            cameraFile = null
            Timber.tag("MESSAGING_TAG").e(e, "provideIntentToOpenPicker(..) IOException ")
        }
        return imageCaptureIntent
    }

    override fun getPermissions(context: Context): Array<String> {
        // READ_EXTERNAL_STORAGE is listed only on SDK 31 or lower. CAMERA is listed only when
        // permissionChecker.execute returns true for it. For example, on SDK 33 the array holds
        // just CAMERA when the checker returns true, and it is empty when the checker returns
        // false.
        return listOfNotNull(
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) Manifest.permission.READ_EXTERNAL_STORAGE else null,
            if (permissionChecker.execute(context, Manifest.permission.CAMERA)) Manifest.permission.CAMERA else null
        ).toTypedArray()
    }

    override suspend fun getFiles(context: Context?, intent: Intent?): List<File> {
        // Returns the planned output file even if nothing was written to it. The list is empty
        // when no file was created for the latest launch.
        return listOfNotNull(cameraFile)
    }

    override suspend fun createMessage(
        messageText: String?,
        intent: Intent?,
        files: List<File>?,
        request: ConversationRequest?,
        data: CreateConversationData?
    ): MessageModel {
        // The intent argument is not passed on; null goes in as the second argument.
        return messageGenerator.sendMessage(messageText, null, files, request, data)
    }
}
