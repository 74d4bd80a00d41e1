/*
 * Clears the reply-bar highlight by delegating to the repository.
 */
package conversation

import com.fenlelia.messaging.core.replybar.data.datasource.HighlightRepository

class HighlightCleaner(private val highlightRepository: HighlightRepository) {
    fun clear() {
        highlightRepository.clearHighlight()
    }
}
