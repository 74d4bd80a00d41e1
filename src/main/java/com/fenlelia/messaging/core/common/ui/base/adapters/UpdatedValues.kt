package com.fenlelia.messaging.core.common.ui.base.adapters

import androidx.recyclerview.widget.DiffUtil
import app.messaging.MessagingUtils

class UpdatedValues<ITEM_TYPE>(
    private val items: List<ITEM_TYPE>,
    private val diffResult: DiffUtil.DiffResult? = null
) {
    /**
     * This is fixed at construction. A null diffResult makes the adapter fall back to
     * notifyDataSetChanged.
     */
    private val hasDiffResult: Boolean = MessagingUtils.isNotNull(diffResult)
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
