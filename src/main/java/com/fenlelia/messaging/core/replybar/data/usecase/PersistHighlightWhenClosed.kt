/*
 * Records that the reply-bar highlight was closed so it stops showing.
 */
package com.fenlelia.messaging.core.replybar.data.usecase

import com.fenlelia.messaging.core.replybar.data.datasource.HighlightRepository

class PersistHighlightWhenClosed(
    private val highlightRepository: HighlightRepository
) {

    fun execute() {
        highlightRepository.persistHighlight()
    }
}
