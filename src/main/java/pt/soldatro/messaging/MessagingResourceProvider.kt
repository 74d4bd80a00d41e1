/*
 * Uses the library's default image resources without overriding any of them.
 */
package pt.soldatro.messaging

import com.fenlelia.messaging.core.common.ui.utils.DefaultMessagingImageResourceProvider

class MessagingResourceProvider: DefaultMessagingImageResourceProvider()
