package com.fenlelia.messaging.core.inbox.ui

import android.app.Activity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.annotation.PluralsRes
import androidx.appcompat.widget.Toolbar

/**
 * Provides the toolbars, menu and resources used by the inbox.
 */
interface InboxToolbarRouting {

	/**
	 * Provide the bulk selection Toolbar.
	 *
	 * @param activity Activity where the toolbar should be added
	 * @param view Root view of Toolbar
	 * @return Bulk selection Toolbar
	 */
	fun provideBulkSelectionToolbar(activity: Activity, view: View): Toolbar


	/**
	 * The menu which gonna be inflated in bulk selection toolbar
	 *
	 * @return Menu resource
	 */
	@MenuRes
	fun provideBulkSelectionMenu(): Int

	/**
	 * Text shown when user enters in Bulk selection mode
	 *
	 * @return Plural resource
	 */
	@PluralsRes
	fun provideBulkSelectionToolbarTitle(): Int

	/**
	 * Identifier of action on Toolbar in the menu from bulk selection mode
	 * which marks all selected users or conversations as read
	 *
	 * @return Menu item identifier
	 */
	@IdRes
	fun provideMarkAsReadItemId(): Int

	/**
	 * Identifier of action on Toolbar in the menu from bulk selection mode
	 * which selects all users or conversations from list
	 *
	 * @return Menu item identifier
	 */
	@IdRes
	fun provideSelectAllItemId(): Int

	/**
	 * Identifier of action on Toolbar in the menu from bulk selection mode
	 * which deletes all selected users or conversations
	 *
	 * @return Menu item identifier
	 */
	@IdRes
	fun provideDeleteItemId(): Int

	/**
	 * Identifier of action on Toolbar in the menu from bulk selection mode
	 * which deactivate the bulk selection mode
	 *
	 * @return Menu item identifier
	 */
	@IdRes
	fun provideCancelSelectionItemId(): Int

	/**
	 * Identifier of action on Toolbar in the menu from bulk selection mode
	 * which will collapse/expand the options menu
	 *
	 * @return Menu item identifier
	 */
	@IdRes
	fun provideOptionsItemId(): Int

	/**
	 * Icon of button which marks when user can deactivate bulk selection mode.
	 *
	 * @return Drawable resource
	 */
	@DrawableRes
	fun provideDeactivateBulkSelectionIcon(): Int

	/**
	 * Inflate toolbar.
	 *
	 * @param activity Current activity
	 * @param view Root [View] which provide the [Toolbar]
	 * @param toolbarListener [ToolbarListener] Listener to be triggered when an action is pressed on the toolbar
	 * @return Toolbar inflated or null
	 */
	fun inflateToolbar(
		    activity: Activity,
		    view: View,
		    toolbarListener: ToolbarListener
	): Toolbar?
}
