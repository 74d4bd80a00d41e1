/*
 * Supplies the inbox's bulk-selection resource IDs and sets up the main inbox toolbar.
 * inflateToolbar finds the main toolbar in the given view, makes it visible, inflates the inbox
 * menu into it and routes three menu item IDs to the ToolbarListener. findExtraToolbar only looks
 * up the second toolbar and does not set it up. setupToolbar and attachMenuListener are open
 * extension functions, so a subclass can change visibility or menu handling while inflateToolbar
 * still calls them in that order.
 */
package app.inbox.ui

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.fenlelia.messaging.core.R

public open class InboxBulkToolbarHelper : ConfigStore {

    override fun inflateToolbar(activity: Activity, view: View, toolbarListener: ToolbarListener): Toolbar =
        view.findViewById<Toolbar>(R.id.mc_inbox_toolbar).setupToolbar(toolbarListener, activity)

    override fun findExtraToolbar(activity: Activity, view: View): Toolbar =
        view.findViewById<Toolbar>(R.id.mc_inbox_extra_toolbar)

    override val actionBarTitleRes: Int
        get() = R.plurals.mc_inbox_selected_action_bar
    override val menuRes: Int
        get() = R.menu.mc_inbox_bulk_mode_menu
    override val bulkDeleteOptionsId: Int
        get() = R.id.mc_inbox_bulk_delete_options
    override val executeBulkDeleteId: Int
        get() = R.id.mc_inbox_execute_bulk_delete
    override val executeMarkAsReadId: Int
        get() = R.id.mc_inbox_execute_bulk_mark_as_read
    override val selectAllId: Int
        get() = R.id.mc_inbox_bulk_select_all
    override val cancelSelectionId: Int
        get() = R.id.mc_inbox_bulk_delete_cancel_selection
    override val closeIconRes: Int
        get() = R.drawable.ic_close_white_24dp

    public open fun Toolbar.setupToolbar(toolbarListener: ToolbarListener, activity: Activity): Toolbar {
        this.setVisibility(View.VISIBLE)
        // Returns the same toolbar instance, so inflateToolbar hands back exactly the view it
        // looked up.
        return attachMenuListener(toolbarListener, activity)
    }

    public open fun Toolbar.attachMenuListener(toolbarListener: ToolbarListener, activity: Activity): Toolbar {
        this.inflateMenu(R.menu.mc_inbox_menu)
        // Returning true marks the click as handled; returning false for any other ID lets other
        // menu handlers receive the event.
        this.setOnMenuItemClickListener {
            val id = it.itemId
            return@setOnMenuItemClickListener when {
                id == R.id.mc_inbox_activate_bulk_delete -> {
                    toolbarListener.onBulkDeleteClicked()
                    true
                }
                id == R.id.mc_inbox_mark_all_conversations_as_read -> {
                    toolbarListener.onMarkAllAsReadClicked()
                    true
                }
                id == R.id.mc_inbox_auto_replies_settings -> {
                    toolbarListener.onAutoRepliesSettingsClicked()
                    true
                }
                else -> false
            }
        }
        return this
    }

}
