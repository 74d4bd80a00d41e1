package com.fenlelia.messaging.core.inbox.ui

import android.content.Context
import com.fenlelia.messaging.core.R

/**
 * Only goToLoginScreen must be implemented; loginRequiredDisplayed does nothing by default, and
 * the offline bar follows a boolean resource.
 */
interface InboxRouting {
	/**
	 * Callback that indicates that a login is required to load the Inbox data
	 */
	fun loginRequiredDisplayed() {}

	/**
	 * Controls whether an offline bar should be shown on top of the inbox.
	 * By default, returns the content of [R.bool.mc_show_offline_bar_in_inbox].
	 */
	fun shouldShowOfflineBar(context: Context): Boolean = context.resources.getBoolean(R.bool.mc_show_offline_bar_in_inbox)

	/**
	 * Defines the navigation when login is required
	 */
	fun goToLoginScreen(context: Context)
}
