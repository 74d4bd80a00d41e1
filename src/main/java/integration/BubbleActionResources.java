/*
 * Gives every action type the same bubble drawable, style and offset of -2; all three methods
 * ignore the type argument.
 */
package integration;

import com.fenlelia.messaging.core.R;

public class BubbleActionResources implements ActionResourceProvider {

    @Override
    public int getBubbleIcon(String type) {
        return R.drawable.mc_conversation_integration_action_bubble;
    }

    @Override
    public int getBubbleStyle(String type) {
        return R.style.mcBubbleIntegrationAction;
    }

    @Override
    public int getBubbleOffset(String type) {
        return -2;
    }
}
