/*
 * Base for presenters that render one message type M into a Ui of type T, inside a coroutine scope
 * built from the given context. Subclasses must handle trash, avatar and content clicks and
 * implement render. Attachment clicks do nothing by default. Every Ui method has a default body,
 * so a view overrides only what it actually shows.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import android.view.View
import androidx.annotation.StringRes
import com.fenlelia.messaging.core.common.ui.base.CoroutineScopePresenter
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import kotlin.coroutines.CoroutineContext

abstract class MessagePresenter<M : Message, T : MessagePresenter.Ui>(coroutineContext: CoroutineContext) :
    CoroutineScopePresenter(coroutineContext) {
    abstract fun onTrashClick()
    abstract fun onAvatarClick()
    abstract fun onContentClick()
    abstract fun onContentLongClick(view: View)
    abstract fun render(message: M)
    /**
     * attachmentPosition is passed through as given; the base does nothing with it.
     */
    open fun onAttachmentClick(attachmentPosition: Int) {
    }

    interface Ui {

        fun showMessage(text: String) {
        }

        /**
         * By default the date counts as hidden.
         */
        fun isMessageDateVisible(): Boolean {
            return false
        }

        fun showAvatar(show: Boolean) {
        }

        /**
         * Delegates to the two-argument overload with false, so a view that overrides only that
         * overload still handles this call.
         */
        fun showMessageStatus(@StringRes stringResource: Int) {
            showMessageStatus(stringResource, false)
        }

        fun showMessageStatus(
            @StringRes stringResource: Int,
            showMessageStatus: Boolean
        ) {
        }

        fun removeStatus() {
        }

        fun showErrorView() {
        }

        fun hideErrorView() {
        }

        fun assignTimeToView(publishedText: String) {
        }

        fun toggleMessageDate(isMessageDateVisible: Boolean) {
        }

        fun toggleMessageStatus(isMessageDateVisible: Boolean) {
        }

        fun setAvatarUrl(url: String?) {
        }
    }
}
