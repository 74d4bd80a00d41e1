/*
 * Routes actions from the messaging library's conversation screen back into the app. Opening an
 * item either closes the current activity or starts the item detail screen, depending on how that
 * activity was launched. A login request starts the sign-in activity, and a partner profile
 * request does nothing.
 */
package pt.soldatro.messaging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenlelia.messaging.core.conversation.data.datasource.ConversationInfo
import com.fenlelia.messaging.core.conversation.ui.ConversationRouting
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.soldatro.login.SignInActivity

@ExperimentalSerializationApi
@InternalSerializationApi
class MessagingConversationRouting: ConversationRouting {
    override fun goToItemView(
        context: Context?,
        itemType: String,
        itemId: String,
        itemTitle: String?,
        itemPrice: String?,
        itemImageLink: String?
    ) {
        // A null context, or one that is not an Activity, makes the whole call do nothing.
        val activity = context as? Activity
        if(activity != null) {
            // When the current activity was started with SHOULD_POP_ON_AD_NAVIGATION set to true,
            // finishing it returns to the screen beneath instead of stacking another detail screen
            // on top.
            if ((context as Activity).intent.getBooleanExtra("SHOULD_POP_ON_AD_NAVIGATION", false)) {
                context.finish()
            } else {
                val intent = Intent(activity, MessagingItemDetailActivity::class.java)
                val bundle = Bundle()
                bundle.putString("AD_ID", itemId)
                bundle.putBoolean("DISABLE_MESSAGING_NAVIGATION", true)
                // The ad id and the navigation flag travel inside one nested bundle under
                // EXTRAS_ARGUMENTS, not as top-level extras.
                intent.putExtra("EXTRAS_ARGUMENTS", bundle)

                activity.startActivity(intent)
            }
        }
    }

    override fun goToLoginScreen(context: Context?) {
        context?.startActivity(SignInActivity.createIntent(context, false))
    }

    override fun goToPartnerProfile(context: Context?, conversationInfo: ConversationInfo) {
        // Partner profiles are not opened from conversations.
    }

}
