package com.fenlelia.messaging.core.common.ui.utils

/**
 * Implemented by the current item and checked against newItem, once for identity and once for
 * contents. A null newItem is never the same.
 */
interface Diff<T> {
    fun areContentsTheSame(newItem: T?): Boolean

    fun areItemsTheSame(newItem: T?): Boolean
}
