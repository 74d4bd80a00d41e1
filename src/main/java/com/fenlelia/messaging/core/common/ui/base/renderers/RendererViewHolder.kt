package com.fenlelia.messaging.core.common.ui.base.renderers

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row that shows one item.
 */
abstract class RendererViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun initialise(item: T)
}
