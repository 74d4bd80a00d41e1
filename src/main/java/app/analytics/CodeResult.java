/*
 * Result2 carrying a single integer code that is fixed at construction.
 */
package app.analytics;

public class CodeResult implements Result2 {

    private final int code;

    public CodeResult(int code){
        this.code = code;
    }

}
