/*
 * Turns a message date and a numeric send-state into display strings and hands them to the
 * injected Ui, which the presenter only ever writes to.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import android.content.Context
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.data.utils.MessagingElapsedTimeDisplay
import com.fenlelia.messaging.core.common.ui.base.Presenter
import java.util.Date

class PictureOpenerPreviewPresenter(
    private val messagingElapsedTimeDisplay: MessagingElapsedTimeDisplay,
    private val ui: Ui
) : Presenter {

    /**
     * The date text comes from elapsedTimeToHTMLString, so the Ui receives HTML-formatted markup
     * rather than a plain date.
     */
    fun transformMessageDateToString(date: Date) {
        ui.showMessageDate(messagingElapsedTimeDisplay.elapsedTimeToHTMLString(date))
    }

    // Maps the outbox message state code to its status label
    fun transformMessageStatusToString(activity: Context, status: Int) {
        // Codes 1 and 5 share the sending label. Any code not listed, such as 0 or 4, makes no Ui
        // call, so whatever label was shown before stays.
        when (status) {
            1, 5 ->
                ui.showMessageStatus(activity.getString(R.string.mc_message_view_sending))
            -1 ->
                ui.showMessageStatus(activity.getString(R.string.mc_failed))
            2 ->
                ui.showMessageStatus(activity.getString(R.string.mc_sent))
            3 ->
                ui.showMessageStatus(activity.getString(R.string.mc_seen))
            else -> {
                // Do nothing here
            }
        }
    }

    interface Ui {
        fun showMessageDate(date: String)

        fun showMessageStatus(status: String)
    }
}
