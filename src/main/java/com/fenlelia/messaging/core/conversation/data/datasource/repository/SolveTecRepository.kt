package com.fenlelia.messaging.core.conversation.data.datasource.repository

import com.fenlelia.messaging.core.conversation.data.datasource.message.DatabaseDataSource
import com.fenlelia.messaging.core.conversation.data.datasource.solvetec.SolveTecApiClient
import com.fenlelia.messaging.core.conversation.data.model.SolveTec

/**
 * Exposes an API to manage a user trust reputation data
 */
class SolveTecRepository(
    private val databaseSource: DatabaseDataSource,
    private val apiClient: SolveTecApiClient
) {
    /**
     * Requests the trust signals of the partner from the server.
     * Once the server has responded, they are inserted in the
     * database together with the item and partner they belong to.
     */
    suspend fun getSolveTec(itemId: String, itemType: String, partnerId: String): SolveTec =
        apiClient.getSolveTec(partnerId).let { solveTec ->
            databaseSource.populateSolveTec(
                solveTec = solveTec,
                itemId = itemId,
                itemType = itemType,
                partnerId = partnerId
            )
            // Returns the server's value directly instead of reading it back, stored under the
            // given item and partner ids.
            solveTec
        }
}
