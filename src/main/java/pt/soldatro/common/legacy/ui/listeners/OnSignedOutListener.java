/*
 * Declares an empty interface with no methods to implement.
 */
package pt.soldatro.common.legacy.ui.listeners;

public interface OnSignedOutListener {
}
