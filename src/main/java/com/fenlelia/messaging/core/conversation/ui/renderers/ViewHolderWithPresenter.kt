package com.fenlelia.messaging.core.conversation.ui.renderers

import android.view.View
import com.fenlelia.messaging.core.common.ui.base.Presenter
import com.fenlelia.messaging.core.common.ui.base.renderers.RendererViewHolder

/**
 * A message row whose behaviour lives in its presenter; the presenter is set by the renderer.
 */
abstract class ViewHolderWithPresenter<T, P : Presenter>(itemView: View) : RendererViewHolder<T>(itemView) {
    lateinit var messagePresenter: P

    val isMessagePresenterInitialized: Boolean
        get() = this::messagePresenter.isInitialized
}
