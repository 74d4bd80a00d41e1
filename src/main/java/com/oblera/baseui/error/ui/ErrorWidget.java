/*
 * Contract for a view component that presents a UiError, with the same single method as ErrorUI.
 */
package com.oblera.baseui.error.ui;

import com.oblera.baseui.error.UiError;

public interface ErrorWidget {

    void showError(UiError error);
}
