/*
 * Supplies the inbox's toolbar setup: resource IDs for the bulk selection menu, its items, title
 * plural and close icon, and the main toolbar with its menu wired to a ToolbarListener. The class
 * is open, so each provider can be overridden.
 */
package com.fenlelia.messaging.core.inbox.ui

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.fenlelia.messaging.core.R

/**
 * The inbox's own toolbars: the main one with the inbox menu, and the bulk selection one below it.
 */
open class DefaultInboxToolbarRouting : InboxToolbarRouting {

    /**
     * The view must contain mc_inbox_extra_toolbar, otherwise !! throws NullPointerException.
     */
    override fun provideBulkSelectionToolbar(activity: Activity, view: View): Toolbar =
        view.findViewById<Toolbar>(R.id.mc_inbox_extra_toolbar)!!

    override fun provideBulkSelectionMenu(): Int = R.menu.mc_inbox_bulk_mode_menu

    /**
     * A plurals resource, so the title can vary with the number of selected rows.
     */
    override fun provideBulkSelectionToolbarTitle(): Int = R.plurals.mc_inbox_selected_action_bar

    override fun provideMarkAsReadItemId(): Int = R.id.mc_inbox_execute_bulk_mark_as_read

    override fun provideSelectAllItemId(): Int = R.id.mc_inbox_bulk_select_all

    override fun provideDeleteItemId(): Int = R.id.mc_inbox_execute_bulk_delete

    override fun provideCancelSelectionItemId(): Int = R.id.mc_inbox_bulk_delete_cancel_selection

    override fun provideOptionsItemId(): Int = R.id.mc_inbox_bulk_delete_options

    override fun provideDeactivateBulkSelectionIcon(): Int = R.drawable.ic_close_white_24dp

    /**
     * Shows the main toolbar with the inbox menu; each menu item calls its listener method.
     */
    override fun inflateToolbar(activity: Activity, view: View, toolbarListener: ToolbarListener): Toolbar? =
        view.findViewById<Toolbar>(R.id.mc_inbox_toolbar)?.apply {
            // Only runs when mc_inbox_toolbar exists; otherwise the method returns null.
            visibility = View.VISIBLE
            // Clearing first keeps repeated calls from stacking a second copy of the menu items.
            menu.clear()
            inflateMenu(R.menu.mc_inbox_menu)
            setOnMenuItemClickListener {
                // Returns true for the three known items and false for any other, leaving that one
                // unhandled.
                when (it.itemId) {
                    R.id.mc_inbox_activate_bulk_delete -> toolbarListener.onActivateBulkSelectionClicked()
                    R.id.mc_inbox_mark_all_conversations_as_read -> toolbarListener.onMarkAllConversationsAsReadClicked()
                    R.id.mc_inbox_auto_replies_settings -> toolbarListener.onAutoReplyConfigurationClicked()
                    else -> return@setOnMenuItemClickListener false
                }
                true
            }
        }
}
