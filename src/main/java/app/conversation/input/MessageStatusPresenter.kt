/*
 * Turns a message's date and numeric status code into text and pushes it to MessageStatusView. The
 * presenter keeps no state besides the formatter and the view.
 */
package app.conversation.input

import android.content.Context
import com.fenlelia.messaging.core.common.data.utils.MessagingElapsedTimeDisplay
import app.mvp.Presenter
import com.fenlelia.messaging.core.R
import java.util.Date

internal class MessageStatusPresenter(
    messagingElapsedTimeDisplay: MessagingElapsedTimeDisplay,
    private val ui: MessageStatusView,
) : Presenter {
    private val elapsedTimeFormatter = messagingElapsedTimeDisplay

    /**
     * The wording comes entirely from the injected MessagingElapsedTimeDisplay.
     */
    fun showElapsedTime(date: Date) {
        // The HTML string is passed on unchanged, so the view receives markup rather than plain
        // text.
        ui.showElapsed(elapsedTimeFormatter.elapsedTimeToHTMLString(date))
    }

    // Status codes: 1 and 5 sending, 2 sent, 3 seen, -1 failed
    fun showStatus(activity: Context, status: Int) {
        // A code outside the listed ones, such as 0 or 4, matches no branch, so the view keeps
        // whatever status text it showed before.
        when (status) {
            1, 5 -> ui.showStatusText(activity.getString(R.string.mc_message_view_sending))
            2 -> ui.showStatusText(activity.getString(R.string.mc_sent))
            3 -> ui.showStatusText(activity.getString(R.string.mc_seen))
            -1 -> ui.showStatusText(activity.getString(R.string.mc_failed))
        }
    }

    /**
     * The UI implements this interface. Each method receives a finished string and only has to
     * display it.
     */
    internal interface MessageStatusView {
        fun showStatusText(status: String)
        fun showElapsed(timeAgo: String)
    }
}
