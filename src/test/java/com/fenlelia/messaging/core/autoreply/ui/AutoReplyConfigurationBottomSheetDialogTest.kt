/*
 * Drives the automatic-reply sheet through the UI, with two accounts taking turns on one device.
 * The buyer account writes about an ad so that the seller's inbox lists a conversation. The seller
 * then configures the reply, the buyer writes again and must receive it, and the seller turns it
 * off. openSheet() is the shared entry point: it waits for the inbox toolbar's settings item to
 * become visible, invokes it and waits for the sheet's switch. On the way, a custom schedule with
 * no day is refused before the Always schedule is saved.
 */
package com.fenlelia.messaging.core.autoreply.ui

import android.app.Activity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.fenlelia.messaging.core.Chat
import com.fenlelia.messaging.core.R
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import start.App
import start.HostRunner

/**
 * From the inbox's menu the seller with a conversation switches the automatic reply on (a custom schedule
 * needs a day; "Always" with a message is saved), the inbox shows its bar, a buyer who writes
 * gets the reply, and the seller switches it off again.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoReplyConfigurationBottomSheetDialogTest {

    private fun openSheet(root: Activity): View {
        val toolbar = App.shown(root, R.id.mc_inbox_toolbar) as Toolbar
        // The settings item can appear after the inbox loads, so the test waits for it before
        // invoking it.
        assertTrue(App.until { toolbar.menu.findItem(R.id.mc_inbox_auto_replies_settings)?.isVisible == true })
        toolbar.menu.performIdentifierAction(R.id.mc_inbox_auto_replies_settings, 0)
        App.settle()
        // The sheet's views are looked up in the current window, not in the activity.
        val sheet = App.window(root)
        assertTrue(App.until { sheet.findViewById<View>(R.id.mc_auto_reply_toggle_switch)?.isShown == true })
        return sheet
    }

    @Test
    fun theSellersAutomaticReplyAnswersTheBuyer() {
        val root = App.launch()
        App.signIn(root, "ana@example.com", "ana12345")
        App.close(Chat.writeAbout(root, "Moradia T4 em Canidelo", "Auto: a moradia tem garagem?"), root)
        Chat.switchTo(root, "bruno@example.com", "bruno12345")
        Chat.inbox(root, "Ana Silva")
        var sheet = openSheet(root)
        assertEquals(listOf("Automatic replies", "Reply automatically to new messages", "Automatic replies"), App.texts(root).take(3))
        App.tap(sheet.findViewById(R.id.mc_auto_reply_toggle_switch))
        val schedule = sheet.findViewById<AutoCompleteTextView>(R.id.mc_auto_reply_schedule_auto_complete_text)
        // With filter false the text is set without opening the suggestion list, as if the item
        // had been picked from it.
        schedule.setText(root.getString(R.string.mc_auto_reply_schedule_item_custom_title), false) // picked from the drop-down
        App.settle()
        val days = sheet.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mc_auto_reply_timeframe_recycler_view)
        // Seven rows, one for each day of the week, must be laid out before a day can be tapped.
        assertTrue("no days to choose from", App.until { days.childCount == 7 && days.getChildAt(0).isShown })
        App.tap(sheet.findViewById(R.id.mc_auto_reply_submit_button))
        // Submitting the custom schedule with no day switched on is refused with this message.
        assertTrue(App.texts(root).toString(), App.until { App.find(root, "Choose at least one day.") != null })
        App.picture(root, "64-no-day")
        App.tap(root, root.getString(R.string.mc_dialog_ok))
        App.tap(days.getChildAt(0).findViewById(R.id.mc_auto_reply_toggle_switch)) // Monday, with its default hours
        App.tap(days.getChildAt(0))
        // Tapping the day's row opens its hours, which show the defaults of 9:00 AM to 6:00 PM;
        // cancelling leaves them unchanged.
        assertTrue(App.texts(root).toString(), App.until { App.find(root, "9:00 AM") != null && App.find(root, "6:00 PM") != null })
        App.tap(root, root.getString(R.string.mc_dialog_cancel))

        // The message typed next, saved with Always, is the text the buyer must receive.
        schedule.setText(root.getString(R.string.mc_auto_reply_schedule_item_always_title), false)
        App.type(sheet.findViewById<TextInputLayout>(R.id.mc_auto_reply_message_text_input).editText!!, "Auto: estou de férias até dia 20")
        App.picture(sheet, "64-sheet")
        assertEquals(TextInputLayout.END_ICON_DROPDOWN_MENU, sheet.findViewById<TextInputLayout>(R.id.mc_auto_reply_schedule_text_input).endIconMode) // its box with the drop-down's arrow
        App.tap(sheet.findViewById(R.id.mc_auto_reply_submit_button))
        val bar = App.shown(root, R.id.mc_inbox_auto_reply_bar)
        // Saving closes the sheet, and the inbox bar names the saved schedule.
        assertEquals("Always", bar.findViewById<TextView>(R.id.mc_auto_reply_bar_time_text).text.toString())

        Chat.switchTo(root, "ana@example.com", "ana12345")
        val buyer = Chat.writeAbout(root, "Moradia T4 em Canidelo", "Auto: tem painéis solares?")
        // The reply shows up in the buyer's open conversation.
        assertTrue(App.texts(buyer).toString(), App.until { App.find(buyer, "Auto: estou de férias até dia 20") != null })
        App.close(buyer, root)

        Chat.switchTo(root, "bruno@example.com", "bruno12345")
        Chat.inboxTab(root)
        sheet = openSheet(root)
        App.tap(sheet.findViewById(R.id.mc_auto_reply_toggle_switch))
        App.tap(sheet.findViewById(R.id.mc_auto_reply_submit_button))
        // Turning the switch off and submitting hides the inbox bar again.
        assertTrue(App.until { !root.findViewById<View>(R.id.mc_inbox_auto_reply_bar).isShown })
    }
}
