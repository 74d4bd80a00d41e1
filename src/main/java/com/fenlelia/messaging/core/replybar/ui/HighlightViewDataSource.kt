/*
 * Keeps weak references to views, keyed by highlight type. A view is stored only when its type
 * matches the highlight model the provider returns at that moment. highlightViewStylePair reads
 * the map against the current model, and clearHighlightTypeViewHashMap empties it. Because the
 * references are weak, a stored view can later read back as null.
 */
package com.fenlelia.messaging.core.replybar.ui

import android.view.View

import androidx.collection.SparseArrayCompat

import com.fenlelia.messaging.core.common.data.utils.MessagingHighlightProvider

import java.lang.ref.WeakReference

class HighlightViewDataSource(
    private val messagingHighlightProvider: MessagingHighlightProvider,
    internal val highlightTypeViewHashMap: SparseArrayCompat<WeakReference<View>> = SparseArrayCompat()
) {
    /**
     * Stores the view only if both the type and the integration name match the current model. A
     * later match for the same type replaces the earlier view.
     */
    fun add(type: Int, integrationName: String, view: View) {
        messagingHighlightProvider.getHighlightModel()
            ?.takeIf { it.highlightType == type && it.integrationName == integrationName }
            ?.let { highlightTypeViewHashMap.put(type, WeakReference(view)) }
    }

    fun add(type: Int, view: View) {
        messagingHighlightProvider.getHighlightModel()
            ?.takeIf { it.highlightType == type }
            ?.let { highlightTypeViewHashMap.put(type, WeakReference(view)) }
    }

    /**
     * Returns null when there is no model. Otherwise the style is always returned, but the view is
     * null if none was registered for that type or its reference was cleared.
     */
    fun highlightViewStylePair(): Pair<View?, Int>? {
        val highlightModel = messagingHighlightProvider.getHighlightModel()
            ?: return null

        return highlightTypeViewHashMap.get(highlightModel.highlightType)
            ?.get() to highlightModel.style
    }

    fun clearHighlightTypeViewHashMap() {
        highlightTypeViewHashMap.clear()
    }
}
