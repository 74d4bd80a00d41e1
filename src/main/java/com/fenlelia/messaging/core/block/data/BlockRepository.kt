/*
 * Keeps a user's block state for a partner in step between the remote API and the local database.
 * Each change or lookup calls the API first, then writes the result locally under partnerId.
 * closeSession passes through to the database source.
 */
package com.fenlelia.messaging.core.block.data

import com.fenlelia.messaging.core.block.data.datasource.BlockApiClient
import com.fenlelia.messaging.core.common.data.usecase.CloseSession
import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.fenlelia.messaging.core.conversation.data.datasource.message.DatabaseDataSource

@Mockable
open class BlockRepository(
    private val databaseDataSource: DatabaseDataSource,
    private val blockApiClient: BlockApiClient
) : CloseSession {

    suspend fun blockUser(userId: String, partnerId: String, block: Boolean) {
        if (block) {
            blockApiClient.blockUser(userId, partnerId)
        } else {
            blockApiClient.unblockUser(userId, partnerId)
        }
        // This runs only after the API call returns, so if that call throws, local state is left
        // unchanged.
        databaseDataSource.populate(partnerId, block)
    }

    suspend fun isUserBlocked(userId: String, partnerId: String): Boolean {
        val blocked = blockApiClient.isUserBlocked(userId, partnerId)
        // A lookup also refreshes the local record with the server's answer.
        databaseDataSource.populate(partnerId, blocked)
        return blocked
    }

    override fun closeSession() {
        databaseDataSource.closeSession()
    }
}
