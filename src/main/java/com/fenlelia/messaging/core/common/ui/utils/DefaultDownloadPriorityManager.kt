/*
 * Download policy that always forces a download, returning true on every call.
 */
package com.fenlelia.messaging.core.common.ui.utils

class DefaultDownloadPriorityManager : DownloadPriorityManager {
    override fun forceToDownload(): Boolean = true
}
