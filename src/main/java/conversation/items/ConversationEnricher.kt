/*
 * Fills conversations with ad details fetched in one batch from the ad provider. The ids are
 * collected, the ads are fetched and indexed by id, and then each conversation is copied either
 * with the matching ad's fields or marked as not populated. A failed fetch counts as no ads found,
 * while cancellation is rethrown.
 */
package conversation.items

import com.fenlelia.messaging.core.common.data.AdProvider
import app.messaging.ItemIdExtractor
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.model.ItemDataUi
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

public class ConversationEnricher(
    private val adsProvider: AdProvider<*>,
    private val itemInformationExtractor: ItemIdExtractor,
    private val coroutineContext: CoroutineContext,
) {
    public suspend fun enrichConversations(
        conversations: List<ConversationResult>,
    ): List<ConversationResult> {
        return withContext(coroutineContext) {
            // Duplicates are dropped before the fetch. For example, three conversations with ids
            // A, A and B request only A and B.
            val ids: List<String> = conversations.map { itemInformationExtractor.extractId(it) }.distinct()
            // On any other failure the list is empty, so every conversation comes back with
            // isPopulated set to false.
            val adsList = runCatching { adsProvider.fetchAds(ids) }
                .onFailure { if (it is CancellationException) throw it }
                .getOrDefault(listOf())

            // Ads are keyed with extractItemId, while conversations are looked up with extractId,
            // so the two must produce matching strings. If two ads share a key, the later one
            // wins.
            val adsMap: Map<String, ItemDataUi> = adsList.associateBy { itemInformationExtractor.extractItemId(it) }

            return@withContext conversations.map { mergeItemData(it, adsMap) }
        }
    }

    private fun mergeItemData(
        conversation: ConversationResult,
        adsMap: Map<String, ItemDataUi>,
    ): ConversationResult {
        val adDataUi = adsMap[itemInformationExtractor.extractId(conversation)]
        return if (adDataUi != null) {
            conversation.copyItem(
                adPrice = adDataUi.price,
                adImage = adDataUi.image,
                adTitle = adDataUi.name,
                adISOCode = adDataUi.integrationNames,
                adCategoryIds = adDataUi.categoryIds,
                ownerId = adDataUi.ownerId,
                ownerType = adDataUi.ownerType,
                isPopulated = true,
                adCustomFields = adDataUi.customParameters,
            )
        } else {
            // Only the populated flag is set here, and every other field passed to copyItem is
            // left out.
            conversation.copyItem(
                isPopulated = false,
            )
        }
    }
}
