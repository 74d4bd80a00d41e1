package app.conversation2

import android.content.Context
import com.fenlelia.messaging.core.R
import partner.PartnerParams
import timber.log.Timber

/** Navigation callbacks for actions originating from a conversation screen. */
interface ConversationNavigator {

    /** Returns true if the connection status bar should be visible. */
    fun showOfflineBar(context: Context): Boolean =
        context.resources.getBoolean(R.bool.mc_show_offline_bar_in_conversation)

    /** Launches the login screen. */
    fun goToLoginScreen(context: Context?)

    /** Returns true if the keyboard should be opened automatically for new conversations. */
    fun isKeyboardOpenOnNewConversation(context: Context?): Boolean =
        context?.resources?.getBoolean(R.bool.mc_open_keyboard_new_conversation)
            ?: false

    /** Navigates to the item view. */
    fun goToItemView(
        context: Context?,
        itemType: String,
        itemId: String,
        partnerId: String?,
        conversationId: String?,
        extraTrackingData: String?
    )

    /** Navigates to the partner profile. */
    fun goToPartnerProfile(context: Context?, conversationInfo: PartnerParams)

    /**
     * Fallback implementation that performs no navigation and only logs. Each context argument is
     * ignored, and a null context is accepted.
     */
    class DefaultNavigator : ConversationNavigator {

        override fun goToLoginScreen(context: Context?) {
            Timber.tag("MESSAGING_TAG").i("goToLoginScreen")
        }

        override fun goToItemView(
            context: Context?,
            itemType: String,
            itemId: String,
            partnerId: String?,
            conversationId: String?,
            extraTrackingData: String?
        ) {
            // Only itemId is logged. Type, partner, conversation and tracking data are dropped.
            Timber.tag("MESSAGING_TAG").i("goToItemView: itemId: $itemId")
        }

        override fun goToPartnerProfile(context: Context?, conversationInfo: PartnerParams) {
            // Logs the whole PartnerParams through its string form.
            Timber.tag("MESSAGING_TAG").i("goToPartnerProfile: conversationInfo: $conversationInfo")
        }
    }
}
