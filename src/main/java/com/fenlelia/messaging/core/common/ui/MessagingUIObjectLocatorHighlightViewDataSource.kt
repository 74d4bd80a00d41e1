/*
 * A factory that builds a HighlightViewDataSource. It reads the highlight provider from
 * MessagingUI at invoke time, so initializeSdk must already have run. Each call also gets a new
 * empty sparse array of weakly held views, keyed by int.
 */
package com.fenlelia.messaging.core.common.ui

import android.view.View
import androidx.collection.SparseArrayCompat
import com.fenlelia.messaging.core.replybar.ui.HighlightViewDataSource
import java.lang.ref.WeakReference

internal object MessagingUIObjectLocatorHighlightViewDataSource : () -> HighlightViewDataSource {
    override fun invoke(): HighlightViewDataSource = HighlightViewDataSource(
            messagingHighlightProvider = MessagingUI.messagingHighlightProvider,
            highlightTypeViewHashMap = SparseArrayCompat<WeakReference<View>>()
    )
}
