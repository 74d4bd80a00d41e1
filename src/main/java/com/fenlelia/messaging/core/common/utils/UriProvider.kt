package com.fenlelia.messaging.core.common.utils

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Maps a file to a Uri under a given authority and may return null.
 */
interface UriProvider {
    fun provideUriForFile(context: Context, authority: String, file: File): Uri?
}
