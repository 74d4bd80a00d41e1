/*
 * Reads and records whether the reply-bar highlight should still show.
 */
package com.fenlelia.messaging.core.replybar.data.datasource

interface HighlightDataSource {
    fun hasToShowHighlight(): Boolean

    fun persistHighlight()
}
