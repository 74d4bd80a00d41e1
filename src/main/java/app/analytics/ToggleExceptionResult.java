/*
 * Success or failure outcome. The no-argument form succeeds, and the exception form fails even for
 * a null exception.
 */
package app.analytics;

public class ToggleExceptionResult implements Result2 {

    private Exception exception;
    private boolean succeeded;

    public ToggleExceptionResult(Exception exception) {
        this.exception = exception;
        this.succeeded = false;
    }

    public ToggleExceptionResult(){
        this.exception = null;
        this.succeeded = true;
    }

    public boolean isSucceeded() {
        return succeeded;
    }
}
