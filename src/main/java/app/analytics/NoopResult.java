/*
 * Empty Result2 with an explicit no-argument constructor; it holds no data.
 */
package app.analytics;

public class NoopResult implements Result2 {

    public NoopResult(){

    }

}
