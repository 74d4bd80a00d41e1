/*
 * Gives every provider type the action-bubble drawable, a provider-specific style and an offset of
 * -2; the type argument is ignored throughout.
 */
package integration;

import com.fenlelia.messaging.core.R;

public class ProviderResources implements ProviderResourceProvider {

    @Override
    public int getProviderIcon(String providerType) {
        return R.drawable.mc_conversation_integration_action_bubble;
    }

    @Override
    public int getProviderStyle(String providerType) {
        return R.style.mcBubbleIntegrationProvider;
    }

    @Override
    public int getProviderOffset(String providerType) {
        return -2;
    }
}
