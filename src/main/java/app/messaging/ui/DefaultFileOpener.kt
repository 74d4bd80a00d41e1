/*
 * Opens attachment files in a viewer. When the given MIME type is an image type, it sends all
 * image files to the in-app picture preview activity, along with the message text, date and
 * status. For any other type, it asks the package manager for activities that handle the type,
 * then starts an ACTION_VIEW intent on the selected file. A toast appears when no handler exists
 * or starting one fails.
 */
package app.messaging.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import com.fenlelia.messaging.core.common.utils.FileOpener
import com.fenlelia.messaging.core.common.utils.UriProvider
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.ui.PictureOpenerPreviewActivity
import java.io.File
import java.util.Date

/**
 * Default implementation of the [FileOpener] interface.
 */
internal class DefaultFileOpener(
    private val authority: String,
    private val uriProvider: UriProvider,
    private val contentTypeProvider: ContentTypeProvider,
) : FileOpener {

    override fun openFiles(
        context: Activity,
        files: List<File>,
        selectedPosition: Int,
        mimeType: String,
        messageText: String,
        messageDate: Date,
        messageStatus: Int,
    ) {
        // The branch is picked by the mimeType argument alone, not by the types of the individual
        // files.
        if (contentTypeProvider.isImage(mimeType)) {
            val intent = Intent(context, PictureOpenerPreviewActivity::class.java)

            // Drops every file whose extension does not map to an image MIME type, so the preview
            // list can be shorter than files.
            val imageFiles = files.toMutableList().apply {
                val nonImageFiles = files.filter { file ->
                    val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                    !contentTypeProvider.isImage(type)
                }
                removeAll(nonImageFiles)
            }

            intent.putParcelableArrayListExtra(
                "PICTURE_OPENER_PREVIEW_IMAGE_LIST",
                ArrayList(imageFiles.map { uriProvider.getUri(context, authority, it) })
            )
            // Remaps the selection into the filtered list. For example, with files a.jpg, b.pdf
            // and c.png and selectedPosition 2, c.png is at index 1 among the images, so 1 is
            // sent. If the selected file was filtered out, indexOf gives -1 and the original
            // position is kept.
            intent.putExtra(
                "PICTURE_OPENER_PREVIEW_IMAGE_LIST_SELECTED_POSITION",
                files.getOrNull(selectedPosition)
                    ?.let { imageFiles.indexOf(it) }
                    ?.takeIf { it >= 0 } ?: selectedPosition
            )
            intent.putExtra("PICTURE_OPENER_PREVIEW_MESSAGE_TEXT", messageText)
            intent.putExtra("PICTURE_OPENER_PREVIEW_MESSAGE_DATE", messageDate)
            intent.putExtra("PICTURE_OPENER_PREVIEW_MESSAGE_STATUS", messageStatus)
            context.startActivity(intent)
        } else {
            val intent = Intent().apply {
                // Lets the receiving app read the content URI that is attached later.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                type = mimeType
            }

            val packageManager = context.packageManager
            // The query uses only the MIME type, since no action or data has been set yet.
            val list = packageManager.queryIntentActivities(intent, 0)

            if (list.size > 0) {
                try {
                    // A selectedPosition outside files throws here, and only
                    // ActivityNotFoundException is caught below.
                    val uri: Uri? = if ("file" == Uri.fromFile(files[selectedPosition]).scheme) {
                        uriProvider.getUri(context, authority, files[selectedPosition])
                    } else {
                        null
                    }

                    intent.setDataAndType(uri, mimeType)
                    intent.action = Intent.ACTION_VIEW
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        context,
                        R.string.mc_file_opener_app_not_found,
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                Toast.makeText(
                    context,
                    R.string.mc_file_opener_app_not_found,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
