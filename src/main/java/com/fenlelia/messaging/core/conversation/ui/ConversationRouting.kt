/*
 * Declares the navigation hooks that the conversation screen calls to leave itself. It also has
 * two defaults read from boolean resources, which decide whether to show the offline bar and
 * whether to open the keyboard. NullConversationRouting is a fallback that only logs each
 * navigation request under one tag and keeps those resource-backed defaults.
 */
package com.fenlelia.messaging.core.conversation.ui

import android.content.Context
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.datasource.ConversationInfo
import timber.log.Timber

/**
 * Routing interface, so consumers can handle the navigation out of the conversation screen in the way they want.
 */
interface ConversationRouting {
    /**
     * Navigate to the Item screen.
     */
    fun goToItemView(
        context: Context?,
        itemType: String,
        itemId: String,
        itemTitle: String?,
        itemPrice: String?,
        itemImageLink: String?
    )

    fun goToPartnerProfile(context: Context?, conversationInfo: ConversationInfo)

    fun goToLoginScreen(context: Context?)

    fun shouldShowOfflineBar(context: Context): Boolean = context.resources.getBoolean(R.bool.mc_show_offline_bar_in_conversation)

    /**
     * Unlike shouldShowOfflineBar, this accepts a null context and then answers false.
     */
    fun openKeyboardForNewConversation(context: Context?): Boolean {
        return context?.resources?.getBoolean(R.bool.mc_open_keyboard_new_conversation) ?: false
    }

    class NullConversationRouting : ConversationRouting {
        override fun goToItemView(
            context: Context?,
            itemType: String,
            itemId: String,
            itemTitle: String?,
            itemPrice: String?,
            itemImageLink: String?
        ) {
            // Only the item id is logged; the other arguments are ignored.
            Timber.tag("MESSAGING_TAG").d("goToItemView: itemId: $itemId")
        }

        override fun goToPartnerProfile(context: Context?, conversationInfo: ConversationInfo) {
            Timber.tag("MESSAGING_TAG").d("goToPartnerProfile: conversationInfo: $conversationInfo")
        }

        override fun goToLoginScreen(context: Context?) {
            Timber.tag("MESSAGING_TAG").d("goToLoginScreen")
        }
    }
}
