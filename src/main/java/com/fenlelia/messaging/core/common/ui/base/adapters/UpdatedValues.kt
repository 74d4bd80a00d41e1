/*
 * Pairs a replacement item list with an optional DiffUtil result; DiffableListAdapter dispatches
 * the result when present and otherwise rebinds every row.
 */
package com.fenlelia.messaging.core.common.ui.base.adapters

import androidx.recyclerview.widget.DiffUtil
import com.fenlelia.messaging.core.common.data.utils.isNotNull

class UpdatedValues<ITEM_TYPE>(
    private val items: List<ITEM_TYPE>,
    private val diffResult: DiffUtil.DiffResult? = null
) {
    /**
     * Fixed at construction.
     */
    private val hasDiffResult: Boolean = diffResult.isNotNull()
    fun getDiffResult(): DiffUtil.DiffResult? {
        return diffResult
    }

    fun getItems(): List<ITEM_TYPE> {
        return items
    }

    fun hasDiffResult(): Boolean {
        return hasDiffResult
    }
}
