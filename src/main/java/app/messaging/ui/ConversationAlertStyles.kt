/*
 * Supplies the resources for conversation alerts. Every getter ignores its type argument and
 * returns one fixed color or style resource, so all alert types look the same unless a subclass
 * overrides a getter.
 */
package app.messaging.ui

import com.fenlelia.messaging.core.R

open class ConversationAlertStyles : AlertStyleProvider {
    override fun getBackgroundColor(type: String): Int {
        return R.color.mc_conversation_alert_background_color
    }

    override fun getTextStyle(type: String): Int {
        return R.style.mcConversationAlertTextStyle
    }

    override fun getActionStyle(type: String): Int {
        return R.style.mcConversationAlertActionStyle
    }

    override fun getTitleStyle(type: String): Int {
        return R.style.mcConversationAlertTitleStyle
    }
}
