package app.attachment2

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.conversation.MessageSender3
import com.fenlelia.messaging.core.common.utils.TemporaryFileProvider
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import fileio.copyToFile
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.IOException
import kotlin.coroutines.CoroutineContext

class GalleryAttachment(
    private val temporaryFileProvider: TemporaryFileProvider,
    private val messageGenerator: MessageSender3,
    private val coroutineContext: CoroutineContext,
) :AttachmentProvider{
    override val requestCode: Int = 300
    override val type: Int = 1
    override val mimeTypes: List<String> = ArrayList()

    override fun createIntent(activity: Activity?): Intent {
        // Joins the types with commas, leaving a trailing comma that is trimmed below. For
        // example, ["image/png", "video/mp4"] builds "image/png,video/mp4," and ends up as
        // "image/png,video/mp4".
        val stringBuilder = StringBuilder()
        for (mimeType in mimeTypes) {
            stringBuilder.append(mimeType).append(",")
        }

        val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
        getContentIntent.type = if (stringBuilder.isNotEmpty()) {
            stringBuilder.substring(
                0,
                stringBuilder.length - 1
            )
        } else {
            "*/*"
        }
        // The same list also goes in as EXTRA_MIME_TYPES, which is an empty array when no types
        // are set.
        getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE)
        getContentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        return getContentIntent

    }


    override fun getPermissions(context: Context): Array<String> {
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else arrayOf()
    }

    /**
     * Resolving types and copying streams run on coroutineContext, not on the caller's context.
     */
    override suspend fun getFiles(context: Context?, intent: Intent?): List<File>  = withContext(
        coroutineContext
    ) {
        if (context == null || intent == null) {
            return@withContext emptyList()
        }
        val generatedFiles = ArrayList<File>()
        try {
            // URIs come only from the "DOCUMENT_PREVIEW_DATA_URI_LIST" extra, read with the typed
            // overload on SDK 33 and up. If the extra is missing, the loop does nothing and the
            // result is empty.
            val uris = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(
                    "DOCUMENT_PREVIEW_DATA_URI_LIST", Uri::class.java
                )
            } else {
                intent.getParcelableArrayListExtra<Uri>(
                    "DOCUMENT_PREVIEW_DATA_URI_LIST"
                )
            }) ?: emptyList()
            for (uri in uris) {
                // A content URI takes its type from the ContentResolver. Any other scheme falls
                // back to the intent's own type, which is then shared by every such URI.
                val mimeType =
                    if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                        context.contentResolver.getType(uri)
                    } else {
                        intent.type
                    }
                val tmp = temporaryFileProvider.createFileForMimeType(mimeType)


                // When openInputStream returns null nothing is copied, but tmp is still added to
                // the result. use closes the stream after copying.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    copyToFile(
                        input, tmp
                    )
                }

                generatedFiles.add(tmp)
            }
        } catch (e: IOException) {
            Timber.tag("MESSAGING_TAG").e(e, "IOException")
            return@withContext emptyList()
        }
        generatedFiles
    }

    override suspend fun createMessage(messageText: String?, intent: Intent?, files: List<File>?, request: ConversationRequest?, data: CreateConversationData?): MessageModel  {
        return messageGenerator.sendMessage(messageText, null, files, request, data)
    }
}
