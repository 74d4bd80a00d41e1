/*
 * Maps an integer status to three checks through exact comparisons.
 */
package app.analytics;

public class StatusResult implements Result2 {

    private int status;

    /**
     * Any value other than 0, 1 or 2 makes all three checks return false.
     */
    public StatusResult(int status){
        this.status = status;
    }

    // 2 = complete, 1 = pending, 0 = idle
    public boolean isComplete() {
        return (this.status == 2);
    }

    public boolean isPending() {
        return (this.status == 1);
    }

    public boolean isIdle() {
        return (this.status == 0);
    }
}
