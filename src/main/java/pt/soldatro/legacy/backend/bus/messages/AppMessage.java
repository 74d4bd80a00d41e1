/*
 * Base for result events: the constructor chosen sets success, and only the failing constructor
 * stores an exception.
 */
package pt.soldatro.legacy.backend.bus.messages;

public abstract class AppMessage {

    protected boolean succeeded;
    protected Exception exception;

    public AppMessage() {
        exception = null;
        succeeded = true;
    }

    public AppMessage(Exception exception) {
        this.exception = exception;
        succeeded = false;
    }

    public final boolean isSuccess() {
        return succeeded;
    }

}
