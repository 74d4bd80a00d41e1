/*
 * Declares a single no-argument callback, so implementers learn that a contact was selected but
 * not which one.
 */
package pt.soldatro.common.legacy.ui.fragments.dialogs

public interface ContactListener {

    public fun onContactSelected()
}
