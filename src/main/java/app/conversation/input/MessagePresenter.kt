/*
 * Abstract base for presenters that bind one message of type M to an item view of type T, running
 * on the given coroutine context. Subclasses supply setup, teardown, binding and view attach and
 * detach; the order of these calls is not enforced here. showText, hideKeyboard and onIndexChanged
 * have empty defaults, so implementations may ignore them.
 */
package app.conversation.input

import android.view.View
import app.mvp.CoroutinePresenter
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import kotlin.coroutines.CoroutineContext

abstract class MessagePresenter<M : Message, T : MessagePresenter.MessageView>(coroutineContext: CoroutineContext) :
    CoroutinePresenter(coroutineContext) {

    interface MessageView {

        fun updateItem(position: Int, userClick: Boolean)

        fun showDisplayName(name: String?)

        fun setEnabled(enabled: Boolean)

        fun showTitle(title: String)

        fun isAvailable(): Boolean

        fun showContent()

        fun hideContent()

        fun showText(text: String) {}

        fun showPosition(locationVisibility: Int)

        fun setVisible(locationVisibility: Boolean)

        fun hideKeyboard() {}

    }

    abstract fun setUp()

    abstract fun tearDown()

    open fun onIndexChanged(position: Int) {}

    abstract fun bind(message: M)

    abstract fun attachView(itemView: View)

    abstract fun detachView()

}
