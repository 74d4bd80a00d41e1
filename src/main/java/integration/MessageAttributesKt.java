/*
 * Null-safe lookups of named entries in a message's type attributes or in an action's extra info.
 * Each function reads the map from its argument only when the argument is non-null, then returns
 * the value under one fixed key. A null argument, a null map or a missing key all yield null.
 */
package integration;

import com.fenlelia.messaging.core.conversation.data.model.message.Message;
import com.fenlelia.messaging.core.integration.data.model.IntegrationAction;

import java.util.Map;

public final class MessageAttributesKt {

    /**
     * Returns the header entry; for example, type attributes {header=Welcome} give Welcome, while
     * a null message gives null.
     */
    public static final String getHeader(Message message) {

        Map<String, String> typeAttributes;

        // The map is held in a local so the null check and the get act on the same reference.
        if (message != null) {
            typeAttributes = message.getTypeAttributes();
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
     * Same pattern as getHeader, but for the image key; the value is returned as stored, with no
     * parsing.
     */
    public static final String getImage(Message message) {
        Map<String, String> typeAttributes;

        if (message != null) {
            typeAttributes = message.getTypeAttributes();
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
     * Reads the scope key; the lookup uses String equality, so an entry stored as Scope is not
     * found.
     */
    public static final String getScope(Message message) {

        Map<String, String> typeAttributes;

        if (message != null) {
            typeAttributes = message.getTypeAttributes();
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
     * Reads the label key of the message's type attributes.
     */
    public static final String getLabel(Message message) {

        Map<String, String> typeAttributes;

        if (message != null) {
            typeAttributes = message.getTypeAttributes();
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
     * Returns the link entry as a raw string, with no URL validation.
     */
    public static final String getLink(Message message) {

        Map<String, String> typeAttributes;

        if (message != null) {
            typeAttributes = message.getTypeAttributes();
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
     * Looks up subText, matching the camel-case key exactly.
     */
    public static final String getSubText(Message message) {

        Map<String, String> typeAttributes;

        if (message != null) {
            typeAttributes = message.getTypeAttributes();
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
     * Reads the text key of the message's type attributes.
     */
    public static final String getText(Message message) {

        Map<String, String> typeAttributes;

        if (message != null) {
            typeAttributes = message.getTypeAttributes();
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
     * Uses a single result variable but behaves like the getters above, reading
     * presentationStyleMobile.
     */
    public static final String getPresentationStyleMobile(Message message) {
        String result;

        Map<String, String> typeAttributes;

        if (message != null) {
            typeAttributes = message.getTypeAttributes();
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
     * Reads presentationStyleMobile from the action's extra info rather than from message type
     * attributes, so the same key name is looked up in a different map.
     */
    public static final String getActionPresentationStyle(IntegrationAction action) {
        String result;

        Map<String, String> extraInfo;

        if (action != null) {
            extraInfo = action.getExtraInfo();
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
     * Reads the style key from the action's extra info; a null action, a null map or an absent key
     * gives null.
     */
    public static final String getActionStyle(IntegrationAction action) {
        String result;

        Map<String, String> extraInfo;

        if (action != null) {
            extraInfo = action.getExtraInfo();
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
