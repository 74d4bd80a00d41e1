/*
 * Overrides only the inbox intent of the messaging library's default provider, so moving to the
 * inbox opens the app's root activity.
 */
package pt.soldatro.messaging

import android.content.Context
import android.content.Intent
import com.fenlelia.messaging.core.common.ui.utils.DefaultMessagingActivityClassProvider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.soldatro.root.RootActivity

@ExperimentalSerializationApi
@InternalSerializationApi
@ExperimentalCoroutinesApi
class MessagingActivityClassProvider : DefaultMessagingActivityClassProvider() {

    /**
     * The intent comes from RootActivity.createIntent, so any extras or flags it adds apply to
     * this navigation too.
     */
    override fun getInboxActivityIntent(
        context: Context,
    ): Intent = RootActivity.createIntent(context)
}
