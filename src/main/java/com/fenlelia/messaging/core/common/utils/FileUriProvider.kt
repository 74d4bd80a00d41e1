package com.fenlelia.messaging.core.common.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Content URIs for the messaging files through the app's FileProvider; null for a file outside
 * the provider's paths.
 */
class FileUriProvider : UriProvider {
    override fun provideUriForFile(context: Context, authority: String, file: File): Uri? = try {
        FileProvider.getUriForFile(context, authority, file)
    } catch (e: IllegalArgumentException) {
        null
    }
}
