/*
 * Callback for a dialog being confirmed or dismissed.
 */
package app.dialog2;

public interface DialogListener {
    void onConfirmed();

    void onDismiss();
}
