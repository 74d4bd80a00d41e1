/*
 * Outcome of a filter data change: the no-argument constructor means success, while the exception
 * constructor means failure and stores the error.
 */
package pt.soldatro.legacy.backend.bus.messages;

public class SearchFilterDataChangedMessage implements Message {
    private Exception error;
    private boolean success;

    public SearchFilterDataChangedMessage() {
        this.error = null;
        this.success = true;
    }

    public SearchFilterDataChangedMessage(Exception error) {
        this.error = error;
        this.success = false;
    }
}
