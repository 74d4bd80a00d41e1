/*
 * Contract for launching with device, account and invoker strings from a context for a
 * conversation request.
 */
package integration;

import android.content.Context;

import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest;

public interface RequestLauncher {
    void launch(Context context, String device, String account, String invoker, ConversationRequest request);
}
