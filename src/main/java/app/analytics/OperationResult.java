/*
 * Base for outcomes. Subclasses pick the exception constructor for failure or the no-argument one
 * for success, and the final isSucceeded reports which.
 */
package app.analytics;

public abstract class OperationResult {

    protected Exception exception;
    protected boolean succeeded;

    public OperationResult(Exception exception) {
        this.exception = exception;
        succeeded = false;
    }

    public OperationResult(){
        this.exception = null;
        this.succeeded = true;
    }

    public final boolean isSucceeded() {
        return succeeded;
    }


}
