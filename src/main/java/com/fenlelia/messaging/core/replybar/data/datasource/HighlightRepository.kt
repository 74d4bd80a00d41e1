/*
 * Passes highlight queries and the dismissal straight through to the given data source.
 */
package com.fenlelia.messaging.core.replybar.data.datasource

class HighlightRepository(private val dataSource: HighlightDataSource) {

    fun hasToShowHighlight(): Boolean {
        return dataSource.hasToShowHighlight()
    }

    fun persistHighlight() {
        dataSource.persistHighlight()
    }
}
