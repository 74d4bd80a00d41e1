/*
 * Same two-form outcome as ToggleExceptionResult; isSucceeded is true only for the no-argument
 * constructor.
 */
package app.analytics;

public class ToggleResult implements Result2 {

    private Exception exception;
    private boolean succeeded;

    public ToggleResult(Exception exception) {
        this.exception = exception;
        this.succeeded = false;
    }

    public ToggleResult(){
        this.exception = null;
        this.succeeded = true;
    }

    public boolean isSucceeded() {
        return succeeded;
    }
}
