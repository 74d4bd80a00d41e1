package com.oblera.baseui.error;

import com.oblera.baseui.R;

/**
 * UIError object for mapping fatal errors to user-readable errors.
 *
 */
public class UiError {

    /**
     * Android string resource id, the generic error text unless a subclass or caller replaces it.
     */
    protected int messageId = R.string.hl_generic_error;

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
