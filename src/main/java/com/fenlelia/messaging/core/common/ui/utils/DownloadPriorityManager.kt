/*
 * Single-answer policy telling callers whether a download must be forced.
 */
package com.fenlelia.messaging.core.common.ui.utils

interface DownloadPriorityManager {

    fun forceToDownload(): Boolean
}
