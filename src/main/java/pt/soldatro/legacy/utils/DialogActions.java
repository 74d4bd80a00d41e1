package pt.soldatro.legacy.utils;

/**
 * Callbacks of a confirmation dialog's buttons.
 */
public final class DialogActions {

    private DialogActions() {
    }

    public interface PositiveListener {
        void onPositiveAction();
    }
}
