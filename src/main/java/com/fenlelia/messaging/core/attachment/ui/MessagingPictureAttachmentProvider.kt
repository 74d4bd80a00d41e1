/*
 * Lets the user pick one or more openable items, copies them into local temporary files and turns
 * those files into a message. provideIntentToOpenPicker builds an ACTION_GET_CONTENT intent
 * filtered by the shared mimeTypes list, so that list must be filled before the intent is built.
 * After the picker returns, extractAttachment reads a Uri list from the result intent and copies
 * each Uri into a file on the injected coroutine context. generateMessage then passes those files
 * to GenerateMessage.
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
import timber.log.Timber
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

private const val MIME_TYPE = "*/*"

/**
 * Class that provides the capability to open a native picker with ACTION_GET_CONTENT
 * and to copy the selected Uris into local temporary files before generating messages
 */
class MessagingPictureAttachmentProvider(
    private val temporaryFileProvider: TemporaryFileProvider,
    private val generateMessage: GenerateMessage,
    private val coroutineContext: CoroutineContext
) : AttachmentProvider {
    override val requestCode: Int = RequestCodes.PICTURE_PICKER_ATTACHMENT_REQUEST_CODE
    override val type: Int = ATTACHMENT_TYPE_PICTURES

    /**
     * Starts empty and is read by provideIntentToOpenPicker, so an empty list means no type
     * filter.
     */
    override val mimeTypes: MutableList<String> = ArrayList()

    override fun getRequiredPermissions(context: Context): Array<String> {
        // Storage permission is only requested up to API 31.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            return arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // From API 32 upward no permission is requested.
        return emptyArray()
    }

    override fun provideOptionToDisplay(context: Context?): String? {
        return context?.resources?.getString(R.string.mc_pictures_attachment_provider_message)
    }

    override fun provideIntentToOpenPicker(context: Context): Intent {
        var mimetypeSting = ""
        for (mimeEntry in mimeTypes) {
            mimetypeSting += "$mimeEntry,"
        }
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            type = if (mimetypeSting.isNotEmpty()) mimetypeSting.substring(0, mimetypeSting.length - 1) else MIME_TYPE
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
    }

    override suspend fun extractAttachment(context: Context?, data: Intent?): List<File> =
        withContext(coroutineContext) {
            // Returns early, before any temporary file is created.
            if (context == null || data == null) return@withContext emptyList()
            try {
                // A result intent without this extra gives an empty list, so no files are
                // produced.
                val uriList = IntentCompat.getParcelableArrayListExtra(
                    data,
                    "PICTURE_PREVIEW_DATA_URI_LIST",
                    Uri::class.java
                ) ?: emptyList()
                val outputFileList = mutableListOf<File>()
                uriList.forEach { selectedDataUri ->
                    val mimeType = if (selectedDataUri.scheme == ContentResolver.SCHEME_CONTENT) {
                        context.contentResolver.getType(selectedDataUri)
                    } else {
                        data.type
                    }
                    val messagingTempFile = temporaryFileProvider.provideTemporaryFileWithMimeType(mimeType)
                    // use closes the stream after copying, even when the copy throws.
                    context.contentResolver.openInputStream(selectedDataUri)?.use { imageInputStream ->
                        imageInputStream.copyToFile(messagingTempFile)
                    }
                    outputFileList.add(messagingTempFile)
                }
                outputFileList
            } catch (ioeErr: IOException) {
                Timber.tag("MESSAGING_TAG").e(ioeErr, "IOException")
                emptyList()
            }
        }

    override suspend fun generateMessage(
        messageText: String,
        data: Intent?,
        files: List<File>?,
        request: ConversationRequest,
        createConversationData: CreateConversationData?
    ): MessageModel? {
        // Only the copied files are forwarded, and the intent is passed as null.
        return generateMessage.execute(messageText, null, files, request, createConversationData)
    }
}
