/*
 * Lets the user pick files through the system content picker and turns the picked items into
 * temporary files and then a message. createIntent builds the picker request. copyToTempFiles
 * later reads the returned URIs from the result intent, on the injected coroutine context, and
 * copies each stream into a file from TemporaryFileProvider. createMessage passes the text and
 * those files to MessageSender3. Callers are expected to build the intent, copy the results, then
 * create the message, in that order.
 */
package app.attachment2

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.conversation.MessageSender3
import timber.log.Timber
import app.messaging.copyToFile
import com.fenlelia.messaging.core.common.utils.TemporaryFileProvider
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import java.io.File
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class ContentAttachmentPicker(
    private val temporaryFileProvider: TemporaryFileProvider,
    private val generateMessage: MessageSender3,
    private val coroutineContext: CoroutineContext
) : AttachmentProvider {

    override val requestCode: Int = 302
    override val type: Int = 0
    override val mimeTypes: List<String> = ArrayList()

    override fun createIntent(activity: Activity): Intent {
        var mimeTypesString = ""
        for (mimeType in mimeTypes) {
            mimeTypesString += "$mimeType,"
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        val type = if (mimeTypesString.isNotEmpty()) mimeTypesString.substring(0, mimeTypesString.length - 1) else "*/*"
        intent.type = type
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        return intent
    }

    /**
     * READ_EXTERNAL_STORAGE is requested only on API level S and below; newer levels need no
     * permission here.
     */
    override fun getRequiredPermissions(context: Context): Array<String> =
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            arrayOf()
        }

    override suspend fun copyToTempFiles(context: Context?, intent: Intent?): List<File?> = withContext(coroutineContext) {
        // A missing context or intent returns an empty list before any file is created.
        if (context == null || intent == null) return@withContext emptyList()

        try {
            val tempFiles = mutableListOf<File?>()
            // URIs come from the "PICTURE_PREVIEW_DATA_URI_LIST" extra, read with the typed API on
            // Tiramisu and later. A missing extra becomes an empty list, so the result is empty.
            val pictureUrisList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra("PICTURE_PREVIEW_DATA_URI_LIST", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<Uri>("PICTURE_PREVIEW_DATA_URI_LIST")
            } ?: arrayListOf()

            pictureUrisList.forEach { contentUri: Uri ->
                val extension = if (contentUri.scheme == ContentResolver.SCHEME_CONTENT) {
                    context.contentResolver.getType(contentUri)
                } else {
                    intent.type
                }

                val temporaryFile = temporaryFileProvider.getTemporaryFile(extension)

                // If no stream opens, nothing is copied but the file is still added to the result;
                // use closes the stream after copying.
                context.contentResolver.openInputStream(contentUri)?.use { inputStream ->
                    inputStream.copyToFile(temporaryFile)
                }

                tempFiles.add(temporaryFile)
            }
            return@withContext tempFiles
        } catch (e: IOException) {
            Timber.tag("MESSAGING_TAG").e(e, "IOException")
        }

        return@withContext emptyList()
    }

    override suspend fun createMessage(
        text: String,
        intent: Intent?,
        list: List<File?>,
        request: ConversationRequest,
        data: CreateConversationData?
    ): MessageModel {
        // The intent is not used; null is passed as the second argument.
        return generateMessage.sendMessage(text, null, list, request, data)
    }

}
