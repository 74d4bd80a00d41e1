/*
 * Supplies a fixed safety tips header, with Portuguese title, body and action text, for every
 * conversation regardless of item, conversation or partner. Header clicks are forwarded to an
 * optional listener.
 */
package messaging

import android.view.View
import app.messaging.ui.ConversationHeaderRepository
import app.util.DelegateFactory
import com.fenlelia.messaging.core.conversation.data.model.ConversationItem
import com.fenlelia.messaging.core.conversation.ui.model.ConversationHeaderModel

class SafetyTipsHeaderProvider : ConversationHeaderRepository {

    var listener by DelegateFactory.create<ConversationHeaderProviderListener?>()

    private var title = "Conselhos de segurança"
    private var body =
        "Mantenha a sua conversa no chat do Mercado Exemplo, e realize negócios com segurança. " +
                "Não partilhe cópia do seu cartão de cidadão, o email ou telefone e, principalmente, " +
                "códigos de contas bancárias ou do MB Way."
    private var actionText = "Clique para saber mais."

    override suspend fun createHeader(
        item: ConversationItem,
        conversationId: String?,
        partnerId: String?
    ): ConversationHeaderModel {
        // The arguments are ignored, so each conversation gets an equal header built from the
        // three fields.
        return ConversationHeaderModel(title, body, actionText)
    }

    override fun onHeaderClick(view: View, model: ConversationHeaderModel) {
        // With no listener set, the click does nothing.
        listener?.onClick()
    }
}
