/*
 * Declares a single no-argument callback, onDismiss, that returns nothing.
 */
package pt.soldatro.common.legacy.ui.listeners;

public interface DismissCallback {

    public void onDismiss();
}
