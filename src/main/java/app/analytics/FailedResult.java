/*
 * The no-argument form records success. The exception form records failure even if the exception
 * passed is null.
 */
package app.analytics;

public class FailedResult implements Result2 {

    private Exception exception;
    private boolean succeeded;

    public FailedResult(Exception exception) {
        this.exception = exception;
        this.succeeded = false;
    }

    public FailedResult(){
        this.exception = null;
        this.succeeded = true;
    }

}
