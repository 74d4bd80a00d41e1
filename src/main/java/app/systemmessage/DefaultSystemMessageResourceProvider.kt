/*
 * Supplies the default text styles, drawables and image color for system messages. Every method
 * ignores its subtype and returns one fixed resource, so all subtypes look the same here. The
 * class is open, so a subclass can override single methods to vary the look by subtype.
 */
package app.systemmessage

import com.fenlelia.messaging.core.R

open class DefaultSystemMessageResourceProvider : SystemMessageResourceProvider {

    override fun getSubTextStyle(subType: String): Int {
        return R.style.mcConversationSystemMessageSubText
    }

    override fun getTextStyle(subType: String): Int {
        return R.style.mcConversationSystemMessageText
    }

    override fun getBackgroundRes(subType: String): Int {
        return R.drawable.mc_conversation_system_message_background
    }

    override fun getHeaderStyle(subType: String): Int {
        return R.style.mcConversationSystemMessageHeader
    }

    override fun getImageColor(subType: String): Int {
        return R.color.mc_system_message_image_color
    }

    override fun getLinkBackgroundRes(subType: String): Int {
        return R.drawable.mc_conversation_system_message_link_background
    }

    override fun getLinkStyle(subType: String): Int {
        return R.style.mcConversationSystemMessageLink
    }
}
