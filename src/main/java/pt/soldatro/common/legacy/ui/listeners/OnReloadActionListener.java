/*
 * Declares one no-argument callback, onReloadPetitionLaunched, that returns nothing.
 */
package pt.soldatro.common.legacy.ui.listeners;

public interface OnReloadActionListener {
    void onReloadPetitionLaunched();
}
