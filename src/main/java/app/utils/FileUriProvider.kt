/*
 * Builds a Uri for a local file. Above API level 23, it asks FileProvider for a content URI under
 * the given authority. On older versions, or when FileProvider rejects the file, it falls back to
 * a plain file URI.
 */
package app.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import timber.log.Timber
import java.io.File

class FileUriProvider : UriProvider {
    override fun getUri(context: Context, authority: String, file: File): Uri {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                FileProvider.getUriForFile(context, authority, file)
            } catch (e: IllegalArgumentException) {
                // FileProvider throws this when the file lies outside the paths configured for the
                // authority.
                Timber.tag("MESSAGING_TAG").e(e, "Failed to get URI for file using FileProvider")
                Uri.fromFile(file)
            }
        } else Uri.fromFile(file)
    }
}
