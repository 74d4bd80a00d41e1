/*
 * Sets the avatar's visibility from showAvatar. Only when showAvatar is true does it look up the
 * partner for the request and pass the profile picture URL to the view.
 */
package app.conversation.input

import app.mvp.CoroutinePresenter
import app.session.PartnerFlowProvider
import com.fenlelia.messaging.core.conversation.ui.model.ConversationFooterModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

// Displays the partner avatar/profile image.
open class PartnerAvatarPresenter(
    coroutineContext: CoroutineContext,
    private val showAvatar: Boolean,
    private val loadPartnerFromDatabase: PartnerFlowProvider,
    private val ui: PartnerAvatarView
) : CoroutinePresenter(coroutineContext) {

    interface PartnerAvatarView {
        fun showAvatarUrl(url: String?)
        fun setAvatarVisible(isVisible: Boolean)
    }

    open fun loadPartnerAvatar(model: ConversationFooterModel) {
        ui.setAvatarVisible(showAvatar)

        if (showAvatar) {
            launch {
                // Takes only the first value the partner flow emits and then stops collecting. If
                // the flow ends without a value, or the URL is missing, showAvatarUrl receives
                // null.
                val url = loadPartnerFromDatabase.getPartnersForRequest(model.request).firstOrNull()?.profilePictureUrl
                ui.showAvatarUrl(url)
            }
        }
    }
}
