/*
 * Returns one fixed style, colour or drawable resource id from each getter and ignores the subtype
 * argument, so every system message is drawn the same way. The class is open, so a subclass can
 * override any getter to vary by subtype.
 */
package com.fenlelia.messaging.core.conversation.ui.systemmessage

import com.fenlelia.messaging.core.R

/**
 * One set of resources for every subtype; a subclass may choose per subtype.
 */
open class DefaultMessagingSystemMessageResourceProvider : MessagingSystemMessageResourceProvider {
    override fun getHeaderStyle(subType: String): Int = R.style.mcConversationSystemMessageHeader

    override fun getTextStyle(subType: String): Int = R.style.mcConversationSystemMessageText

    override fun getSubTextStyle(subType: String): Int = R.style.mcConversationSystemMessageSubText

    override fun getLinkStyle(subType: String): Int = R.style.mcConversationSystemMessageLink

    override fun getImageColor(subType: String): Int = R.color.mc_system_message_image_color

    override fun getLinearLayoutBackgroundDrawable(subType: String): Int = R.drawable.mc_conversation_system_message_background

    override fun getLinkBackgroundDrawable(subType: String): Int = R.drawable.mc_conversation_system_message_link_background
}
