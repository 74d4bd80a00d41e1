/*
 * Keeps a partner's block state in step between a remote client and the local conversation store,
 * asking or telling the remote side first and then copying that result into the local partner
 * record.
 */
package app.block

import app.conversation.repository.ConversationRepository
import app.session.ConversationSource
import net.ixtemex.ApiClient

open class BlockRepository(
    private val databaseDataSource: ConversationRepository,
    private val blockApiClient: ApiClient,
) : ConversationSource {
    override fun closeSession() {
        databaseDataSource.closeSession()
    }

    open suspend fun setBlocked(
        userId: String,
        partnerId: String,
        blocked: Boolean,
    ) {
        if (blocked) {
            blockApiClient.send(userId, partnerId)
        } else {
            blockApiClient.remove(userId, partnerId)
        }
        // Reached only after the remote call returns; if send or remove throws, the local blocked
        // flag is left as it was.
        databaseDataSource.updatePartner(partnerId = partnerId, isBlocked = blocked)
    }

    open suspend fun isBlocked(
        userId: String,
        partnerId: String,
    ): Boolean {
        val blocked = blockApiClient.exists(userId, partnerId)
        databaseDataSource.updatePartner(partnerId = partnerId, isBlocked = blocked)
        return blocked
    }
}
