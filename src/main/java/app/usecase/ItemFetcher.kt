/*
 * Sends a message draft for an ad ID through the repository and returns its ApiResult unchanged,
 * suspending while it runs.
 */
package app.usecase

import ads.model.ApiResult
import ads.model.MessageDraft
import app.ad.remote.AdRepository

class ItemFetcher(private val repository: AdRepository) {

    suspend fun fetchItem(draft: MessageDraft, adId: String):
            ApiResult = repository.sendMessage(draft, adId)
}
