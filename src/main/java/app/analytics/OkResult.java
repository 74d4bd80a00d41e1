/*
 * Empty Result2 with no fields and only a no-argument constructor.
 */
package app.analytics;

public class OkResult implements Result2 {

    public OkResult(){

    }

}
