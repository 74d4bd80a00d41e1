/*
 * Contract for launching an integration action by id, type and scope from a context for a
 * conversation request.
 */
package integration;

import android.content.Context;

import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest;

public interface ActionLauncher {
    void launch(Context context, String actionId, String actionType, String actionScope, ConversationRequest invoker);
}
