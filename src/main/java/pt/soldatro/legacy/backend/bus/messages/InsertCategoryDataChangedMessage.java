/*
 * Result event: the no-argument constructor marks success, and the exception constructor marks
 * failure and keeps the exception.
 */
package pt.soldatro.legacy.backend.bus.messages;

public class InsertCategoryDataChangedMessage implements Message {

    private boolean succeeded;
    private Exception exception;

    public boolean isSucceeded() {
        return succeeded;
    }

    public InsertCategoryDataChangedMessage() {
        exception = null;
        succeeded = true;
    }

    public InsertCategoryDataChangedMessage(Exception exception) {
        this.exception = exception;
        succeeded = false;
    }
}
