/*
 * Adds item details from an ad provider to conversation results, running on the injected coroutine
 * context. Distinct item ids are requested in one batch, and the returned items are indexed by the
 * same extractor. Each conversation is then copied with its matching item's fields, or marked
 * hasItem = false. If the provider fails, the batch is empty, so every conversation is marked
 * without an item, but cancellation is rethrown.
 */
package com.fenlelia.messaging.core.common.data.repositories.source

import com.fenlelia.messaging.core.common.data.AdProvider
import com.fenlelia.messaging.core.common.data.utils.ItemInformationExtractor
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.model.ItemDataUi
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class FetchAds internal constructor(
    private val adsProvider: AdProvider<*>,
    private val itemInformationExtractor: ItemInformationExtractor,
    private val coroutineContext: CoroutineContext
) {

    suspend fun execute(conversations: List<ConversationResult>): List<ConversationResult> {
        val conversationWithItem = withContext(coroutineContext) {
            // Duplicates are dropped so each item is requested once; conversations with item ids
            // a, a, b request [a, b].
            val itemIds = conversations.map { itemInformationExtractor.itemId(it) }.distinct()
            // Failures fall back to no ads, but cancellation is propagated
            val adsFetched = try {
                Result.success(adsProvider.provideAds(itemIds).orEmpty())
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                Result.failure(e)
            }.getOrDefault(emptyList())

            // If two fetched items share an id, associateBy keeps the last one.
            val adsWithId = adsFetched.associateBy { itemInformationExtractor.itemId(it) }
            conversations.map { mapToConversationWithItem(it, adsWithId) }
        }
        return conversationWithItem
    }

    private fun mapToConversationWithItem(
        it: ConversationResult,
        adsFetchedWithIds: Map<String, ItemDataUi>
    ): ConversationResult {
        // A conversation whose id has no fetched item keeps its own data, with only hasItem
        // cleared.
        val adItem = adsFetchedWithIds.get(itemInformationExtractor.itemId(it))
            ?: return it.copyItem(hasItem = false)
        return it.copyItem(
            adItem.price,
            adItem.image,
            adItem.name,
            adItem.integrationNames,
            adItem.categoryIds,
            adItem.ownerId,
            adItem.ownerType,
            hasItem = true,
            adItem.customParameters
        )
    }
}
