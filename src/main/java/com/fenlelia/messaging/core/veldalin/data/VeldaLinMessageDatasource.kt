/*
 * Remembers in SharedPreferences which conversations have shown the confirm-share message, as one
 * string set under a single key. setShown adds a key for the request, isShown checks for it, and
 * clear drops the whole set.
 */
package com.fenlelia.messaging.core.veldalin.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

class VeldaLinMessageDatasource(
    private val sharedPreferences: SharedPreferences,
) {
    /**
     * Joins partnerId, itemId and itemType with semicolons, so partner 7, item 42 and type X give
     * "7;42;X".
     */
    private fun buildKey(conversationRequest: ConversationRequest): String {
        return "${conversationRequest.partnerId};" +
                "${conversationRequest.itemId};" +
                "${conversationRequest.itemType}"
    }

    fun isShown(
        request: ConversationRequest
    ): Boolean {
        return if (request.hasNoItemTypeItemIdAndPartnerId) {
            false
        } else {
            // A missing set reads as empty, so nothing counts as shown before the first setShown.
            val shownItems = sharedPreferences.getStringSet(CONFIRM_SHARE_KEY, null)
                .orEmpty()
            shownItems.contains(buildKey(request))
        }
    }

    fun setShown(
        request: ConversationRequest
    ) {
        if (request.hasNoItemTypeItemIdAndPartnerId) {
            return
        }

        // The stored set is copied before adding because SharedPreferences does not allow changes
        // to the instance that getStringSet returns.
        val shownItems = sharedPreferences
            .getStringSet(CONFIRM_SHARE_KEY, null)
            .orEmpty()
            .toMutableSet() // @Note: Create a new Set is required!
            .also { it.add(buildKey(request)) }

        sharedPreferences.edit {
            putStringSet(CONFIRM_SHARE_KEY, shownItems)
        }
    }

    fun clear(){
        sharedPreferences.edit { remove(CONFIRM_SHARE_KEY) }
    }

    internal companion object {
        /**
         * Key used to store information about which items
         * the modal has been shown.
         *
         * The string follows this pattern:
         *
         * 'partnerId;itemId;itemType'
         */
        private const val CONFIRM_SHARE_KEY = "CONFIRM_MESSAGE_SHARE_KEY"
    }
}
