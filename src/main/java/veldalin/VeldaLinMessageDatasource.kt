/*
 * Persists which conversations have had sharing confirmed, as one string set in SharedPreferences.
 * Each entry joins partner id, item id and item type with semicolons, for example p9;42;ad. The
 * entry does not include the user id.
 */
package veldalin

import android.content.SharedPreferences
import androidx.core.content.edit
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

class VeldaLinMessageDatasource(
    private val sharedPreferences: SharedPreferences,
) {

    private fun conversationKey(conversationRequest: ConversationRequest): String =
        conversationRequest.partnerId + ";" + conversationRequest.itemId + ";" + conversationRequest.itemType

    fun isConfirmed(conversationRequest: ConversationRequest): Boolean {
        if (conversationRequest.hasNoItemTypeItemIdAndPartnerId) return false
        // A missing set reads as empty, so nothing counts as confirmed before the first save.
        val confirmedSet = sharedPreferences.getStringSet(CONFIRMED_MESSAGE_SHARE_KEY, null).orEmpty()
        return confirmedSet.contains(conversationKey(conversationRequest))
    }

    fun saveConfirmation(conversationRequest: ConversationRequest) {
        if (conversationRequest.hasNoItemTypeItemIdAndPartnerId) return
        // The copy is needed because the set returned by getStringSet must not be modified in
        // place.
        val mutableConfirmedSet =
            sharedPreferences.getStringSet(CONFIRMED_MESSAGE_SHARE_KEY, null).orEmpty().toMutableSet()
        mutableConfirmedSet.add(conversationKey(conversationRequest))
        sharedPreferences.edit {
            putStringSet(CONFIRMED_MESSAGE_SHARE_KEY, mutableConfirmedSet)
        }
    }

    private companion object {
        const val CONFIRMED_MESSAGE_SHARE_KEY: String = "CONFIRM_MESSAGE_SHARE_KEY"
    }
}
