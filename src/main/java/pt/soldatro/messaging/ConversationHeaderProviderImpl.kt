/*
 * Supplies the conversation screen with one fixed safety-advice header and passes taps on it to a
 * listener. The title, message and link text never change after construction, and a tap reaches
 * the listener only when one is set.
 */
package pt.soldatro.messaging

import android.view.View
import com.fenlelia.messaging.core.common.ui.utils.ConversationHeaderProvider
import com.fenlelia.messaging.core.conversation.data.model.ConversationItem
import com.fenlelia.messaging.core.conversation.ui.model.ConversationHeaderModel
import pt.soldatro.uicomponents.extensions.createWeak

internal class ConversationHeaderProviderImpl : ConversationHeaderProvider {

    /**
     * Nullable, so a header click made while no listener is set does nothing.
     */
    var listener by createWeak<ConversationHeaderProviderListener>()

    private var safetyTitle = "Conselhos de segurança"
    private var safetyMessage = "Mantenha a sua conversa no chat do SoldaTro, e realize negócios com segurança. Não partilhe cópia do seu cartão de cidadão, o email ou telefone e, principalmente, códigos de contas bancárias ou do MB Way."
    private var learnMoreText = "Clique para saber mais."

    override fun onHeaderClicked(view: View?, conversationHeaderModel: ConversationHeaderModel?) {
        listener?.onHeaderClick()
    }

    /**
     * Ignores the item, conversation id and partner id, so every conversation gets the same
     * header, and it never returns null.
     */
    override suspend fun provideConversationHeaderModel(
        conversationItem: ConversationItem?,
        conversationId: String?,
        partnerId: String?,
    ): ConversationHeaderModel? =
        ConversationHeaderModel(safetyTitle, safetyMessage, learnMoreText)
}
