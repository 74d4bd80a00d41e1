/*
 * Handles conversation navigation: item links open MessagingItemDetailActivity or close the
 * current screen, login opens SignInActivity, and partner profile navigation does nothing.
 */
package messaging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.conversation2.ConversationNavigator
import partner.PartnerParams
import pt.soldatro.soldatro.login.SignInActivity
import pt.soldatro.messaging.MessagingItemDetailActivity

class MessagingNavigator : ConversationNavigator {
    override fun goToItemView(
        context: Context?,
        itemType: String,
        itemId: String,
        itemTitle: String?,
        itemPrice: String?,
        itemImageUrl: String?
    ) {
        // Navigation happens only when the context is an Activity; other contexts are ignored.
        val activity = (context as? Activity)
        activity?.let {
            // When the current activity was started with SHOULD_POP_ON_AD_NAVIGATION set, it is
            // finished instead of stacking another detail screen.
            if (activity.intent.getBooleanExtra("SHOULD_POP_ON_AD_NAVIGATION", false)) {
                activity.finish()
            } else {
                // Only itemId is forwarded, inside a bundle under EXTRAS_ARGUMENTS with
                // DISABLE_MESSAGING_NAVIGATION set; the title, price and image are not used.
                val intent = Intent(activity, MessagingItemDetailActivity::class.java).also {
                    val arguments = Bundle()
                    arguments.putString("AD_ID", itemId)
                    arguments.putBoolean("DISABLE_MESSAGING_NAVIGATION", true)
                    it.putExtra("EXTRAS_ARGUMENTS", arguments)
                }
                activity.startActivity(intent)
            }
        }
    }

    override fun goToPartnerProfile(context: Context?, conversationInfo: PartnerParams) {}

    override fun goToLoginScreen(context: Context?) {
        context?.let {
            context.startActivity(SignInActivity.createIntent(context, false))
        }
    }

}
