/*
 * Contract for launching an integration provider by id and type at a location, for a conversation
 * request.
 */
package integration;

import android.content.Context;

import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest;

public interface ProviderLauncher {
    void launch(Context context, String providerId, String providerType, String location, ConversationRequest invoker);
}
