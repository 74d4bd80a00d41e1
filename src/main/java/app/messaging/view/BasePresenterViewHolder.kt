/*
 * Holds one presenter that a subclass sets once for a holder of Message items. Reading it before
 * setMessagePresenter throws, because it is a lateinit, so callers check hasPresenter first.
 */
package app.messaging.view

import android.view.View
import app.mvp.Presenter
import app.viewholder.BindableViewHolder
import com.fenlelia.messaging.core.conversation.data.model.message.Message

abstract class BasePresenterViewHolder<T : Message, P : Presenter>(
    itemView: View,
) : BindableViewHolder<T>(itemView) {

    private lateinit var messagePresenter: P

    fun getMessagePresenter(): P = messagePresenter

    fun hasPresenter(): Boolean = ::messagePresenter.isInitialized

    protected fun setMessagePresenter(value: P) {
        messagePresenter = value
    }
}
