/*
 * Contract for a screen that presents a mapped UiError to the user.
 */
package com.oblera.baseui.error;

public interface ErrorUI {

    void showError(UiError error);
}
