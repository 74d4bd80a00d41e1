/*
 * Declares one no-argument callback, onSignedIn, that returns nothing.
 */
package pt.soldatro.common.legacy.ui.listeners;

public interface OnSignedInListener {
    void onSignedIn();
}
