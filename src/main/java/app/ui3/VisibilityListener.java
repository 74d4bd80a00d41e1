package app.ui3;

/**
 * Visibility hooks, notified when a fragment is shown or hidden.
 */
public interface VisibilityListener {
    void onHide();

    /**
     * ToolbarFragment forwards both calls to its content fragment when that fragment implements
     * this interface.
     */
    void onShow();
}
