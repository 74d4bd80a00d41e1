/*
 * Opens a message's files from an Activity. An image type sends every image file of the message to
 * the preview screen as content URIs with the chosen one selected; any other type goes by
 * ACTION_VIEW to an outside app, with a toast when none can open it.
 */
package com.fenlelia.messaging.core.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import com.fenlelia.messaging.core.conversation.ui.PictureOpenerPreviewActivity
import java.io.File
import java.util.Date

/**
 * Opens the files of a message: pictures in the picture preview, any other file in an app that
 * shows its type.
 */
internal class DefaultFileOpener(
    private val authority: String,
    private val uriProvider: UriProvider,
    private val contentTypeProvider: ContentTypeProvider,
) : FileOpener {

    /**
     * selectedFilePosition indexes files, and mimeType belongs to the selected file and picks the
     * branch.
     */
    override fun execute(
        context: Activity,
        files: List<File>,
        selectedFilePosition: Int,
        mimeType: String,
        messageText: String,
        messageDate: Date,
        messageStatus: Int,
    ) {
        if (contentTypeProvider.isImage(mimeType)) {
            // Keeps each image's index in files and drops images that get no URI, so positions in
            // the preview list can differ from positions in files.
            val imageFiles = files.withIndex().filter { contentTypeProvider.isImage(MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.value.extension)) }
                .mapNotNull { (index, file) -> uriProvider.provideUriForFile(context, authority, file)?.let { index to it } }
            // Converts the selection into a preview index: files [a.pdf, b.jpg, c.png] with
            // selection 2 give images [(1,b),(2,c)] and index 1. A selection with no matching
            // image falls back to 0.
            val intent = Intent(context, PictureOpenerPreviewActivity::class.java)
                .putParcelableArrayListExtra(
                    "PICTURE_OPENER_PREVIEW_IMAGE_LIST",
                    ArrayList(imageFiles.map { it.second }),
                )
                .putExtra("PICTURE_OPENER_PREVIEW_IMAGE_LIST_SELECTED_POSITION", imageFiles.indexOfFirst { it.first == selectedFilePosition }.coerceAtLeast(0))
                .putExtra("PICTURE_OPENER_PREVIEW_MESSAGE_TEXT", messageText)
                .putExtra("PICTURE_OPENER_PREVIEW_MESSAGE_DATE", messageDate)
                .putExtra("PICTURE_OPENER_PREVIEW_MESSAGE_STATUS", messageStatus)
            context.startActivity(intent)
        } else {
            // An out-of-range selection opens nothing.
            val file = files.getOrNull(selectedFilePosition) ?: return
            // The read grant lets the receiving app open the content URI that the provider
            // produced.
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uriProvider.provideUriForFile(context, authority, file), mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Shown when no installed app handles ACTION_VIEW for this type.
                Toast.makeText(context, R.string.mc_file_opener_app_not_found, Toast.LENGTH_LONG).show()
            }
        }
    }
}
