package integration;

import com.fenlelia.messaging.core.conversation.data.model.message.Message;
import com.fenlelia.messaging.core.integration.data.model.IntegrationAction;

import java.util.Map;

/**
 * Each getter is null-safe: a null receiver, a null map or a missing key all give null.
 */
public final class MessageAttributesKt {

    /**
     * Reads "header" from the message's type attributes.
     */
    public static final String getHeader(Message $this$header) {

        Map<String, String> typeAttributes;

        if ($this$header != null) {
            typeAttributes = $this$header.getTypeAttributes();
        } else {
            typeAttributes = null;
        }

        if (typeAttributes != null) {
            return typeAttributes.get("header");
        } else {
            return null;
        }
    }

    /**
     * Reads "image" from the message's type attributes.
     */
    public static final String getImage(Message $this$image) {
        Map<String, String> typeAttributes;

        if ($this$image != null) {
            typeAttributes = $this$image.getTypeAttributes();
        } else {
            typeAttributes = null;
        }

        if (typeAttributes != null) {
            return typeAttributes.get("image");
        } else {
            return null;
        }
    }

    /**
     * Reads "scope" from the message's type attributes.
     */
    public static final String getScope(Message $this$scope) {

        Map<String, String> typeAttributes;

        if ($this$scope != null) {
            typeAttributes = $this$scope.getTypeAttributes();
        } else {
            typeAttributes = null;
        }

        if (typeAttributes != null) {
            return typeAttributes.get("scope");
        } else {
            return null;
        }
    }

    /**
     * Reads "label" from the message's type attributes.
     */
    public static final String getLabel(Message $this$label) {

        Map<String, String> typeAttributes;

        if ($this$label != null) {
            typeAttributes = $this$label.getTypeAttributes();
        } else {
            typeAttributes = null;
        }

        if (typeAttributes != null) {
            return typeAttributes.get("label");
        } else {
            return null;
        }
    }

    /**
     * Reads "link" from the message's type attributes.
     */
    public static final String getLink(Message $this$link) {

        Map<String, String> typeAttributes;

        if ($this$link != null) {
            typeAttributes = $this$link.getTypeAttributes();
        } else {
            typeAttributes = null;
        }

        if (typeAttributes != null) {
            return typeAttributes.get("link");
        } else {
            return null;
        }
    }

    /**
     * Reads "subText" from the message's type attributes, with case-sensitive key matching.
     */
    public static final String getSubText(Message $this$subText) {

        Map<String, String> typeAttributes;

        if ($this$subText != null) {
            typeAttributes = $this$subText.getTypeAttributes();
        } else {
            typeAttributes = null;
        }

        if (typeAttributes != null) {
            return typeAttributes.get("subText");
        } else {
            return null;
        }
    }

    /**
     * Reads "text" from the message's type attributes.
     */
    public static final String getText(Message $this$text) {

        Map<String, String> typeAttributes;

        if ($this$text != null) {
            typeAttributes = $this$text.getTypeAttributes();
        } else {
            typeAttributes = null;
        }

        if (typeAttributes != null) {
            return typeAttributes.get("text");
        } else {
            return null;
        }
    }

    /**
     * Reads "presentationStyleMobile" from the message's type attributes.
     */
    public static final String getPresentationStyleMobile(Message presentationStyleMobile) {
        String result;

        Map<String, String> typeAttributes;

        if (presentationStyleMobile != null) {
            typeAttributes = presentationStyleMobile.getTypeAttributes();
        } else {
            typeAttributes = null;
        }

        if (typeAttributes != null) {
            result = typeAttributes.get("presentationStyleMobile");
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Uses the same key as the message getter, but reads the action's extraInfo instead of type
     * attributes.
     */
    public static final String getActionPresentationStyle(IntegrationAction actionPresentationStyle) {
        String result;

        Map<String, String> extraInfo;

        if (actionPresentationStyle != null) {
            extraInfo = actionPresentationStyle.getExtraInfo();
        } else {
            extraInfo = null;
        }

        if (extraInfo != null) {
            result = extraInfo.get("presentationStyleMobile");
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Reads "style" from the action's extraInfo, not from the message.
     */
    public static final String getActionStyle(IntegrationAction actionStyle) {
        String result;

        Map<String, String> extraInfo;

        if (actionStyle != null) {
            extraInfo = actionStyle.getExtraInfo();
        } else {
            extraInfo = null;
        }

        if (extraInfo != null) {
            result = extraInfo.get("style");
        } else {
            result = null;
        }

        return result;
    }
}
