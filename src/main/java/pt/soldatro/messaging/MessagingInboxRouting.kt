/*
 * Sends the inbox's login request to the sign-in activity, passing false to
 * SignInActivity.createIntent.
 */
package pt.soldatro.messaging

import android.content.Context
import com.fenlelia.messaging.core.inbox.ui.InboxRouting
import pt.soldatro.soldatro.login.SignInActivity

class MessagingInboxRouting: InboxRouting {
    /**
     * The context here is non-null, so the call always starts the activity.
     */
    override fun goToLoginScreen(context: Context) {
        context.startActivity(SignInActivity.createIntent(context, false))
    }
}
