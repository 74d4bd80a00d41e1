/*
 * Collects every URI an intent carries: first the clip data items, then the data field, then an
 * EXTRA_STREAM list. Duplicates across these sources are kept.
 */
package app.keyboard

import android.content.Intent
import android.net.Uri

fun Intent.getUris(): List<Uri> {
    val list = mutableListOf<Uri>()
    clipData?.let {
        for (i in 0 until it.itemCount) {
            it.getItemAt(i).uri?.let { uri -> list.add(uri) }
        }
    }
    data?.let { list.add(it) }
    if (hasExtra(Intent.EXTRA_STREAM)) {
        getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.let {
            list.addAll(it)
        }
    }
    return list
}
