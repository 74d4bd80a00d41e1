/*
 * A dialog fragment type with no members of its own.
 */
package pt.soldatro.common.legacy.ui.fragments.dialogs;

public class MultiListSelectionDialog extends CustomDialogFragment {
}
