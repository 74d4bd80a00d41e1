package pt.soldatro.soldatro.base;

/**
 * Interface definition for a callback to be invoked when the back button is pressed.
 */
public interface BackButtonHandler {

    /**
     * @return true, if the back button was handled.
     */
    boolean handleBackButton();
}
