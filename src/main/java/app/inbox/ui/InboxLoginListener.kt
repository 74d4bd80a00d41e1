package app.inbox.ui

import android.content.Context
import com.fenlelia.messaging.core.R

/**
 *  This interface defines a set of actions to be used by Messaging clients that determine
 *  what will happen, for example, when a user is logged out.
 */
public interface InboxLoginListener {

    /**
     * Callback function to determine if the offline bar should be shown in the inbox.
     */
    public fun isOfflineBarShown(context: Context): Boolean = context.resources.getBoolean(R.bool.mc_show_offline_bar_in_inbox)

    /**
     * Callback function to lead the user to the login screen of the app.
     */
    public fun navigateToLogin(context: Context)

    /**
     * Called when the Login Required screen is displayed
     */
    public fun onLoginRequiredDisplayed()
}
