/*
 * Renders the conversation footer avatar. Visibility follows the constructor flag. When the flag
 * is active, a coroutine in this presenter's scope takes the first partner emitted for
 * `model.request` and passes that partner's profile picture URL to the UI.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import com.fenlelia.messaging.core.common.data.usecase.LoadPartnerFromDatabase
import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.fenlelia.messaging.core.common.ui.base.CoroutineScopePresenter
import com.fenlelia.messaging.core.conversation.ui.model.ConversationFooterModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@Mockable
open class FooterPresenter(
    coroutineContext: CoroutineContext,
    private val isAvatarActive: Boolean,
    private val loadPartnerFromDatabase: LoadPartnerFromDatabase,
    private val ui: Ui
) : CoroutineScopePresenter(coroutineContext) {

    open fun render(model: ConversationFooterModel) {
        ui.displayAvatar(isAvatarActive)
        if (isAvatarActive) {
            launch {
                val avatarUrl = loadPartnerFromDatabase
                    .execute(model.request)
                    .firstOrNull()?.profilePictureUrl
                ui.setAvatarUrl(avatarUrl)
            }
        }
    }

    interface Ui {
        fun displayAvatar(display: Boolean)
        fun setAvatarUrl(url: String?)
    }
}
