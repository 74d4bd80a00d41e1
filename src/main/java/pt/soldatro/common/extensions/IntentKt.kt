/*
 * Gathers every Uri an Intent carries, in this order: clip data items, then the data Uri, then the
 * EXTRA_STREAM list. Duplicates are kept.
 */
package pt.soldatro.common.extensions

import android.content.Intent
import android.net.Uri

val Intent.allUris
    get (): List<Uri> {
        val uris = mutableListOf<Uri>()
        with(clipData) {
            if (this != null) {
                for (i in 0 until itemCount) {
                    getItemAt(i).uri?.let { uris.add(it) }
                }
            }
        }

        if (data != null) uris.add(data!!)

        if (hasExtra(Intent.EXTRA_STREAM)) {
            getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.let { streamUriList ->
                uris.addAll(streamUriList)
            }
        }
        return uris
    }
