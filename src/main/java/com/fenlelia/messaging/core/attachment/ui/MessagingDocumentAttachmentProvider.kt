/*
 * Turns documents picked in a system content picker into temporary local files and passes them to
 * message generation, as the document-type AttachmentProvider. provideIntentToOpenPicker builds a
 * multi-select picker intent from mimeTypes. The Intent later given to extractAttachment must
 * carry its URIs in the DOCUMENT_PREVIEW_DATA_URI_LIST extra; each one is copied into a file from
 * temporaryFileProvider on coroutineContext. Those files then go to generateMessage, which
 * delegates to GenerateMessage.
 */
package com.fenlelia.messaging.core.attachment.ui

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.IntentCompat
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.data.utils.copyToFile
import com.fenlelia.messaging.core.common.utils.RequestCodes
import com.fenlelia.messaging.core.common.utils.TemporaryFileProvider
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateMessage
import java.io.File
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import timber.log.Timber

class MessagingDocumentAttachmentProvider(
    val temporaryFileProvider: TemporaryFileProvider,
    private val generateMessage: GenerateMessage,
    private val coroutineContext: CoroutineContext,
) : AttachmentProvider {
    override val requestCode: Int = RequestCodes.FILE_PICKER_ATTACHMENT_REQUEST_CODE
    override val type: Int = ATTACHMENT_TYPE_DOCUMENTS
    override val mimeTypes: MutableList<String> = mutableListOf()

    override suspend fun extractAttachment(context: Context?, data: Intent?): List<File> {
        // Copying runs on the injected coroutineContext. A null context or data, or a missing URI
        // list extra, yields an empty list.
        return withContext(coroutineContext) {
            context
                ?.let {
                    data?.run {
                        try {
                            val uriList = IntentCompat.getParcelableArrayListExtra(
                                this,
                                "DOCUMENT_PREVIEW_DATA_URI_LIST",
                                Uri::class.java
                            ).orEmpty()
                            // Each URI gets its own temporary file, in input order. For
                            // non-content URIs the Intent's own type is used as the MIME type for
                            // every such file.
                            uriList.mapTo(arrayListOf(), { uri ->
                                val mimeType = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                                    context.contentResolver.getType(uri)
                                } else {
                                    this.type
                                }
                                val file =
                                    temporaryFileProvider.provideTemporaryFileWithMimeType(mimeType)
                                // If openInputStream returns null, the file is still added to the
                                // result without anything copied into it.
                                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                                    inputStream.copyToFile(file)
                                }
                                file
                            })
                        } catch (e: IOException) {
                            // One IOException on any URI discards the files already made for
                            // earlier URIs and returns an empty list.
                            Timber.tag("MESSAGING_TAG").e(e, "IOException")
                            emptyList()
                        }
                    }
                }
                .orEmpty()
        }
    }

    override suspend fun generateMessage(
        messageText: String,
        data: Intent?,
        files: List<File>?,
        request: ConversationRequest,
        createConversationData: CreateConversationData?
    ): MessageModel? {
        // data is not used, and templateId is always null for documents.
        return generateMessage.execute(
            messageText = messageText,
            templateId = null,
            files = files,
            request = request,
            createConversationData = createConversationData
        )
    }

    override fun getRequiredPermissions(context: Context): Array<String> {
        // Storage read permission is requested only up to API 31 (S); newer versions request no
        // permission.
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            arrayOf()
        }
    }

    override fun provideIntentToOpenPicker(context: Context): Intent {
        // Example: mimeTypes [image/png, application/pdf] builds "image/png,application/pdf,", and
        // the substring below drops the trailing comma.
        var mimeType = ""
        for (mime in mimeTypes) {
            mimeType += "$mime,"
        }
        val getPreviewIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = if (mimeType.isNotEmpty()) {
                mimeType.substring(0, mimeType.length - 1)
            } else {
                MIME_TYPE
            }
            // The full list is also passed as EXTRA_MIME_TYPES, and that array is empty when
            // mimeTypes is.
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            addCategory(Intent.CATEGORY_OPENABLE)
            // Allows several documents at once, matching the URI list read in extractAttachment.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        return getPreviewIntent
    }

    override fun provideOptionToDisplay(context: Context?): String? {
        // A null context gives null instead of a label.
        return context?.resources?.getString(R.string.mc_documents_attachment_provider_message)
    }
}

/**
 * Fallback that matches any content type when mimeTypes is empty.
 */
private const val MIME_TYPE = "*/*"
