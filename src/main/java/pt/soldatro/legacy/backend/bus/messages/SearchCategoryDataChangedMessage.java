/*
 * Reports the outcome of a category data change: the no-argument constructor marks success with no
 * error, and the exception constructor marks failure and keeps the error.
 */
package pt.soldatro.legacy.backend.bus.messages;

public class SearchCategoryDataChangedMessage implements Message {
    private Exception error;
    private boolean success;

    public SearchCategoryDataChangedMessage() {
        this.error = null;
        this.success = true;
    }

    public boolean isSuccess() {
        return success;
    }

    public SearchCategoryDataChangedMessage(Exception error) {
        this.error = error;
        this.success = false;
    }
}
