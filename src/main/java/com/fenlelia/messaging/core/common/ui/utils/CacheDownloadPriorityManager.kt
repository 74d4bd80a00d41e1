/*
 * Download policy that never forces a download, returning false on every call.
 */
package com.fenlelia.messaging.core.common.ui.utils

class CacheDownloadPriorityManager : DownloadPriorityManager {
    override fun forceToDownload(): Boolean = false
}
